/*
 * Sets up the host camera settings screen with true passed as the parent's second constructor
 * argument and every other dependency except the toolbar controller forwarded. On attach, it sets
 * the toolbar title to the internal host title.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import app.discovery.NetworkStateManager;
import app.navigation.Navigator;
import app.navigation.ToolbarController;
import com.welvarel.controller.R;
import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.managers.CameraServiceManager;

/**
 * The internal camera settings
 */
public class CameraSettingsInternalController extends CameraSettingsHostController {
	private final ToolbarController toolbarController;

	public CameraSettingsInternalController(
		String cameraId,
		NetworkStateManager networkStateManager,
		Navigator navigationController,
		CameraServiceManager dataManager,
		CameraScriptPlayer cameraScriptPlayer,
		ToolbarController toolbarController
	) {
		super(
			cameraId, 
			true,
			networkStateManager, 
			navigationController, 
			dataManager, 
			cameraScriptPlayer
		);
		this.toolbarController = toolbarController;
	}

	@Override
	public void onAttach() {
		super.onAttach();
		// This runs after super.onAttach() returns, so the parent's attach work is finished before
		// the title changes.
		this.toolbarController.setTitleRes(R.string.camera_settings_internal_host_title);
	}
}
