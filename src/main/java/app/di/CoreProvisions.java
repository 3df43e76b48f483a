/*
 * Core bindings that an activity component passes down to screens. DelegatingActivityComponent
 * implements each getter by reading the parent ServiceComponent method that is named after the
 * return type.
 */
package app.di;

import app.analytics.AnalyticsTracker;
import app.camera.db.schema.DatabaseManager;
import app.cameras.data.FirebaseCameraRepository;
import app.config.AppRating;
import app.discovery.NetworkStateManager;

import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.WorldCameraManager;

/**
 * Core objects that an activity component hands on to its screens (taken from the service
 * component). As in {@link ActivityComponent}, the getter names do not match their types; the
 * return type decides which binding each getter exposes.
 */
public interface CoreProvisions {

  /**
   * Returns DatabaseManager, which is read from the parent's getDatabaseManager.
   */
  DatabaseManager getCameraRepository();

  AnalyticsTracker getDiscoveryClient();

  NetworkStateManager getNetworkStateManager();

  AppRating getCameraLinkManager();

  /**
   * Returns FirebaseCameraRepository, which is read from the parent's getFirebaseCameraRepository.
   */
  FirebaseCameraRepository getEventBus();

  WorldCameraManager getPreferenceManager();

  CameraServiceManager getJobManager();
}
