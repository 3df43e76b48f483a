/*
 * Declares the two injection targets and the accessors that the application and services pull from
 * the graph, on top of the provisions inherited from AppProvisions. ServiceLookup.getParentService
 * casts the application's system service to this type. Some accessors are aliases: in
 * AppComponentImpl, getWorldCameraManager and worldCameraManager, getCameraScriptPlayer and
 * getCameraScriptPlayer2, and getFirebaseCameraRepository and getCameraRepository each read one
 * memoized provider.
 */
package app.di;

import app.analytics.AnalyticsTracker;
import app.camera.action.HookRegistry;
import app.camera.db.schema.DatabaseManager;
import app.cameras.data.FirebaseCameraRepository;
import app.config.AppRating;
import app.config.BaseApplication;
import app.config.RemoteConfigManager;
import app.discovery.NetworkStateManager;
import app.preferences.UserPreferences;

import com.squareup.moshi.Moshi;
import com.welvarel.app.services.ConfigureCameraService;
import com.welvarel.io.cameras.CameraConfigQueue;
import com.welvarel.io.cameras.CameraScriptManager;
import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.cameras.CameraSetupManager;
import com.welvarel.io.managers.CameraConfigSource;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.CameraSettingsRepository;
import com.welvarel.io.managers.OwlrServiceManager;
import com.welvarel.io.managers.WorldCameraManager;

import okhttp3.OkHttpClient;

public interface ServiceComponent extends
    AppProvisions {

  /**
   * Called for the application object; AppComponentImpl fills eight of its members, some at once
   * and some through Lazy.
   */
  void inject(BaseApplication mainApplication);

  void inject(ConfigureCameraService configureCameraService);

  /**
   * Served by a different provider than getCameraScriptPlayer, so the two can return different
   * objects.
   */
  CameraScriptPlayer getScriptPlayer();

  CameraScriptManager getCameraRegistry();

  HookRegistry getConfigStore();

  OkHttpClient getNotifications();

  Moshi getMoshi();

  AnalyticsTracker getAnalyticsTracker();

  CameraServiceManager getCameraServiceManager();

  UserPreferences getUserPreferences();

  RemoteConfigManager getRemoteConfigManager();

  OwlrServiceManager getServiceManager();

  WorldCameraManager getWorldCameraManager();

  WorldCameraManager worldCameraManager();

  CameraSettingsRepository getCameraSettingsRepository();

  DatabaseManager getDatabaseManager();

  AppRating getAppRating();

  CameraScriptPlayer getCameraScriptPlayer();

  CameraScriptPlayer getCameraScriptPlayer2();

  CameraSetupManager getCameraSetupManager();

  CameraConfigQueue getCameraConfigQueue();

  CameraConfigSource getCameraConfigSource();

  FirebaseCameraRepository getFirebaseCameraRepository();

  FirebaseCameraRepository getCameraRepository();

  NetworkStateManager getNetworkStateManager();
}
