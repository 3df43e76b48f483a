/*
 * Adds a settings entry to the video player's toolbar and opens the current camera's settings when
 * it is tapped. setup() inflates the menu before the settings item is ever looked up.
 * onMenuItemClick compares the tapped item with that item and, on a match, takes the first camera
 * result the injected Observable emits and passes its camera to the Navigator.
 */
package com.welvarel.controller.ui.activities.player;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.navigation.Navigator;
import app.navigation.ToolbarController;
import com.welvarel.controller.R;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.ui.activities.player.VideoPlayerOverlayController;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerMenuController extends VideoPlayerOverlayController
        implements View.OnSystemUiVisibilityChangeListener, Toolbar.OnMenuItemClickListener {
    private final Navigator navigationController;
    private final Observable<CameraServiceManager.CameraAndFeaturesResult> cameraObservable;

    public PlayerMenuController(Navigator navigationController,
            Observable<CameraServiceManager.CameraAndFeaturesResult> cameraObservable,
            ToolbarController toolbarController) {
        super(toolbarController);
        Intrinsics.checkParameterIsNotNull(navigationController, "navigationController");
        Intrinsics.checkParameterIsNotNull(cameraObservable, "cameraObservable");
        Intrinsics.checkParameterIsNotNull(toolbarController, "toolbarController");
        this.navigationController = navigationController;
        this.cameraObservable = cameraObservable;
    }

    /**
     * Looks the item up again on each call rather than caching it. The Kotlin check throws if the
     * menu has no action_settings item, which is why setup() must inflate player_menu first.
     */
    private final MenuItem settingsItem() {
        MenuItem findMenuItem = getToolbarController().findMenuItem(R.id.action_settings);
        Intrinsics.checkExpressionValueIsNotNull(findMenuItem, "toolbarController.findMe\u2026tem(R.id.action_settings)");
        return findMenuItem;
    }

    @Override
    protected void setup() {
        getToolbarController().inflateMenu(R.menu.player_menu);
        settingsItem().setVisible(true);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        if (Intrinsics.areEqual(item, settingsItem())) {
            // take(1) limits each tap to one navigation even if the Observable keeps emitting.
            // observeOn moves the call onto the Android main thread, and IgnoreErrorAction
            // swallows errors.
            this.cameraObservable.take(1).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new Action1<CameraServiceManager.CameraAndFeaturesResult>() {
                @Override
                public final void call(CameraServiceManager.CameraAndFeaturesResult result) {
                    PlayerMenuController.this.navigationController.openCameraSettings(result.getCamera());
                }
            }, IgnoreErrorAction.INSTANCE);
            // True marks the click as handled; any other item returns false and is left to other
            // listeners.
            return true;
        }
        return false;
    }
}
