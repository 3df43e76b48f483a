package app.di;

import android.app.Application;

import app.analytics.AnalyticsTracker;
import app.camera.db.schema.DatabaseManager;
import app.cameras.data.FirebaseCameraRepository;
import app.config.ApiConfig;
import app.config.AppRating;
import app.config.FeatureFlags;
import app.config.NetworkClientConfigurator;
import app.diagnostics.FeedbackSubmitter;
import app.diagnostics.UserDataProvider;
import app.discovery.NetworkStateManager;
import app.preferences.OwlrPreferences;
import app.preferences.UserPreferences;

import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.OwlrServiceManager;
import com.welvarel.io.managers.WorldCameraManager;

import dagger.internal.Preconditions;

/**
 * The provision methods that every activity component inherits from its parent ServiceComponent
 * (AppProvisions and CoreProvisions), each read from the parent on every call, as Dagger writes
 * them for a component dependency. The screen's own bindings (activity, navigator, toolbar,
 * result dispatcher) stay with the component.
 */
public abstract class DelegatingActivityComponent implements ActivityComponent {
  private final ServiceComponent parent;

  protected DelegatingActivityComponent(ServiceComponent parent) {
    this.parent = parent;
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

  @Override
  public DatabaseManager getCameraRepository() {
    return Preconditions.checkNotNull(parent.getDatabaseManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AnalyticsTracker getDiscoveryClient() {
    return Preconditions.checkNotNull(parent.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkStateManager getNetworkStateManager() {
    return Preconditions.checkNotNull(parent.getNetworkStateManager(), "Cannot return null from a non-@Nullable component method");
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
  public CameraServiceManager getJobManager() {
    return Preconditions.checkNotNull(parent.getCameraServiceManager(), "Cannot return null from a non-@Nullable component method");
  }
}
