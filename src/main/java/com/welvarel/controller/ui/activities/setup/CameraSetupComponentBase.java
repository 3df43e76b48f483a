package com.welvarel.controller.ui.activities.setup;

import android.app.Activity;
import android.app.Application;

import app.analytics.AnalyticsTracker;
import app.camera.db.schema.DatabaseManager;
import app.cameras.data.FirebaseCameraRepository;
import app.config.ApiConfig;
import app.config.AppRating;
import app.config.FeatureFlags;
import app.config.NetworkClientConfigurator;
import app.di.ServiceComponent;
import app.diagnostics.FeedbackSubmitter;
import app.diagnostics.UserDataProvider;
import app.home.result.ActivityResultDispatcher;
import app.home.result.ActivityResultDispatcherFactory;
import app.navigation.Navigator;
import app.navigation.ToolbarController;
import app.preferences.OwlrPreferences;
import app.preferences.UserPreferences;

import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.OwlrServiceManager;
import com.welvarel.io.managers.WorldCameraManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The ActivityComponent getters of DaggerCameraSetupComponent: the activity's own bindings come
 * from the setup module and the component's getters, the rest from the parent service component.
 */
public abstract class CameraSetupComponentBase implements CameraSetupComponent {
  private final ServiceComponent parent;

  private final CameraSetupModule module;

  private final Provider<ActivityResultDispatcher> activityResultDispatcherProvider =
      DoubleCheck.provider(ActivityResultDispatcherFactory.getInstance());

  protected CameraSetupComponentBase(CameraSetupModule module, ServiceComponent parent) {
    this.module = module;
    this.parent = parent;
  }

  @Override
  public Activity getActivity() {
    return CameraSetupActivityFactory.provideActivity(module);
  }

  @Override
  public Navigator getSettings() {
    return getNavigator();
  }

  @Override
  public ToolbarController getCameras() {
    return getToolbarController();
  }

  @Override
  public ActivityResultDispatcher getNetwork() {
    return activityResultDispatcherProvider.get();
  }

  @Override
  public DatabaseManager getCameraRepository() {
    return getDatabaseManager();
  }

  @Override
  public AnalyticsTracker getDiscoveryClient() {
    return getAnalyticsTracker();
  }

  @Override
  public CameraServiceManager getJobManager() {
    return getCameraServiceManager();
  }

  @Override
  public AppRating getCameraLinkManager() {
    return Preconditions.checkNotNull(parent.getAppRating(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FirebaseCameraRepository getEventBus() {
    return Preconditions.checkNotNull(parent.getFirebaseCameraRepository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WorldCameraManager getPreferenceManager() {
    return Preconditions.checkNotNull(parent.getWorldCameraManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Application getApplication() {
    return Preconditions.checkNotNull(parent.getApplication(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkClientConfigurator getNetworkClientConfigurator() {
    return Preconditions.checkNotNull(parent.getNetworkClientConfigurator(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public OwlrPreferences getOwlrPreferences() {
    return Preconditions.checkNotNull(parent.getOwlrPreferences(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeatureFlags getFeatureFlags() {
    return Preconditions.checkNotNull(parent.getFeatureFlags(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UserDataProvider getUserDataProvider() {
    return Preconditions.checkNotNull(parent.getUserDataProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeedbackSubmitter getFeedbackSubmitter() {
    return Preconditions.checkNotNull(parent.getFeedbackSubmitter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public OwlrServiceManager getOwlrServiceManager() {
    return Preconditions.checkNotNull(parent.getOwlrServiceManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UserPreferences getPreferenceStore() {
    return Preconditions.checkNotNull(parent.getPreferenceStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ApiConfig getApiConfig() {
    return Preconditions.checkNotNull(parent.getApiConfig(), "Cannot return null from a non-@Nullable component method");
  }
}
