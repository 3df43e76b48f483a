/*
 * Lists what the setup fragments' components can read from the setup activity's component:
 * analytics, camera data and configuration, the script player, navigation and toolbar, network
 * state and the database. Several getters return a type whose name differs from the getter's name,
 * such as getCameraSelector returning the CameraSetupNextCallback, so consumers should go by the
 * return type.
 */
package com.welvarel.controller.ui.activities.setup;

import app.analytics.AnalyticsTracker;
import app.camera.action.HookRegistry;
import app.camera.db.schema.DatabaseManager;
import app.discovery.NetworkStateManager;
import app.navigation.Navigator;
import app.navigation.ToolbarController;
import com.welvarel.io.cameras.CameraConfigQueue;
import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.cameras.CameraSetupManager;
import com.welvarel.io.managers.CameraConfigSource;
import com.welvarel.io.managers.CameraServiceManager;

/**
 * What the setup screens' fragment components read from the setup activity's component
 * (CameraSetupComponent extends it; DaggerCameraSetupComponent implements every getter).
 */
public interface CameraSetupBuilder {
  AnalyticsTracker getAnalyticsTracker();

  CameraServiceManager getCameraServiceManager();

  CameraScriptPlayer getCameraScriptPlayer();

  CameraSetupNextCallback getCameraSelector();

  HookRegistry getConnectionHelper();

  CameraIdCallbacks getActivityDelegate();

  ToolbarController getToolbarController();

  NetworkStateManager getNetworkStateManager();

  Navigator getNavigator();

  CameraSetupManager getCameraSetupManager();

  DatabaseManager getDatabaseManager();

  CameraConfigQueue getCameraConfigQueue();

  CameraConfigSource getCameraConfigSource();
}
