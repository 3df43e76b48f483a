/*
 * Specialises CameraSettingsHostController by passing false as the base class's second constructor
 * argument. It also sets the toolbar title to the external host title each time the controller
 * attaches.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import app.discovery.NetworkStateManager;
import app.navigation.Navigator;
import app.navigation.ToolbarController;
import com.welvarel.controller.R;
import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.managers.CameraServiceManager;
import kotlin.jvm.internal.Intrinsics;

public final class ExternalHostController extends CameraSettingsHostController {
    private final ToolbarController toolbarController;

    public ExternalHostController(String cameraId, NetworkStateManager networkStateManager, Navigator navigationController, CameraServiceManager dataManager, CameraScriptPlayer cameraScriptPlayer, ToolbarController toolbarController) {
        // Java requires the superclass call to come first, so the null checks below run only after
        // the superclass constructor has already received the arguments.
        super(cameraId, false, networkStateManager, navigationController, dataManager, cameraScriptPlayer);
        Intrinsics.checkParameterIsNotNull(cameraId, "cameraId");
        Intrinsics.checkParameterIsNotNull(networkStateManager, "networkStateManager");
        Intrinsics.checkParameterIsNotNull(navigationController, "navigationController");
        Intrinsics.checkParameterIsNotNull(dataManager, "dataManager");
        Intrinsics.checkParameterIsNotNull(cameraScriptPlayer, "cameraScriptPlayer");
        Intrinsics.checkParameterIsNotNull(toolbarController, "toolbarController");
        this.toolbarController = toolbarController;
    }


    @Override
    public void onAttach() {
        // The base attach work runs first and the title is set afterwards, so if the base onAttach
        // sets a title, this one replaces it.
        super.onAttach();
        toolbarController.setTitleRes(R.string.camera_settings_external_host_title);
    }
}
