package com.welvarel.controller.ui.activities.find;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.analytics.AnalyticsTracker;
import app.discovery.NetworkStateManager;
import app.navigation.Navigator;
import app.navigation.ToolbarController;
import app.navigation.ViewPresenter;
import app.preferences.UserPreferences;

import com.welvarel.controller.R;
import com.welvarel.data.NetworkState;
import com.welvarel.io.managers.CameraServiceManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Presenter of the "find cameras" screen: shows the network the phone is on and, when asked to
 * find cameras, hands the search back to the home screen if the phone is on Wi-Fi, or offers the
 * Wi-Fi settings if it is not.
 */
public final class FindCameraController extends ViewPresenter {

    private final Activity activity;
    private final NetworkStateManager networkStateManager;
    private final Navigator navigationController;
    private final ToolbarController toolbarController;
    private final AnalyticsTracker analyticsTracker;
    private final CameraServiceManager cameraServiceManager;
    private final UserPreferences userPreferences;

    private Subscription wifiSubscription;

    public FindCameraController(Activity activity, NetworkStateManager networkStateManager, Navigator navigationController,
                                ToolbarController toolbarController, AnalyticsTracker analyticsTracker,
                                CameraServiceManager cameraServiceManager, UserPreferences userPreferences) {
        this.activity = activity;
        this.networkStateManager = networkStateManager;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.analyticsTracker = analyticsTracker;
        this.cameraServiceManager = cameraServiceManager;
        this.userPreferences = userPreferences;
    }

    /** Used by {@link DialogDismissAction}. */
    public static Navigator access$getNavigationController$p(FindCameraController controller) {
        return controller.navigationController;
    }

    @Override
    protected void onAttach() {
        toolbarController.setTitleRes(R.string.onboarding_auto_discovery_title);
        toolbarController.showBackButton();
        analyticsTracker.trackScreen("FindCameras");
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.find_cameras_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findCameras();
                }
            });
        }
    }

    @Override
    protected void onDetach() {
        if (wifiSubscription != null) {
            wifiSubscription.unsubscribe();
        }
    }

    /**
     * On Wi-Fi the screen closes with the discovery result, so the home screen starts the search;
     * otherwise the "not on Wi-Fi" dialog offers the Wi-Fi settings.
     */
    public void findCameras() {
        if (wifiSubscription != null) {
            wifiSubscription.unsubscribe();
        }
        wifiSubscription = networkStateManager.observeNetworkState()
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetworkState>() {
                    @Override
                    public void call(NetworkState networkState) {
                        if (networkState instanceof NetworkState.Connected.Wifi) {
                            navigationController.finishWithResult(Activity.RESULT_OK, Navigator.intents.discoveryIntent());
                        } else {
                            showNoWifiDialog();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        analyticsTracker.trackFindCamerasFailed("FindCameras", false);
                        timber.log.Timber.w(error, "Find cameras: no network state");
                    }
                });
    }

    private void showNoWifiDialog() {
        analyticsTracker.trackFindCamerasFailed("FindCameras", false);
        final DialogDismissAction openWifiSettings = new DialogDismissAction(this);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.find_cameras_dialog_no_wifi_title)
                .setMessage(R.string.find_cameras_dialog_no_wifi_message)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(R.string.find_cameras_dialog_no_wifi_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openWifiSettings.invoke((Dialog) dialog);
                    }
                })
                .show();
    }
}
