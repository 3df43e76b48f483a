/*
 * Parameterless provision methods, one per type. The implementing component decides whether two
 * calls return the same instance, and a caller that needs any of these objects depends only on
 * this interface, not on the component class.
 */
package com.welvarel.controller.ui.activities.camerasettings;

import app.analytics.AnalyticsTracker;
import app.config.RemoteConfigManager;
import app.navigation.Navigator;
import app.navigation.ToolbarController;

import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.managers.CameraServiceManager;

/**
 * The objects of the camera settings graph that its fragment components ask for by type name
 * (DaggerCameraSettingsComponent provides them).
 */
public interface CameraSettingsProvisions {
	ToolbarController getToolbarController();

	Navigator getNavigator();

	AnalyticsTracker getAnalyticsTracker();

	RemoteConfigManager getRemoteConfigManager();

	CameraScriptPlayer getCameraScriptPlayer();

	CameraServiceManager getCameraServiceManager();
}
