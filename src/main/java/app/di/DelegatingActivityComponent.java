/*
 * Adds the CoreProvisions getters to AppProvisionsForwarder. Each getter maps to the parent
 * ServiceComponent method named after its return type, for example getDiscoveryClient to
 * getAnalyticsTracker. Each call reads the parent anew and wraps the result in checkNotNull, so a
 * null fails at once. Concrete components extend this class and add only the activity's own
 * bindings.
 */
package app.di;

import app.analytics.AnalyticsTracker;
import app.camera.db.schema.DatabaseManager;
import app.cameras.data.FirebaseCameraRepository;
import app.config.AppRating;
import app.discovery.NetworkStateManager;

import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.WorldCameraManager;

import dagger.internal.Preconditions;

/**
 * The provision methods that every activity component inherits from its parent ServiceComponent
 * (AppProvisions through AppProvisionsForwarder, and CoreProvisions), each read from the parent on
 * every call, as Dagger writes them for a component dependency. The screen's own bindings (activity, navigator, toolbar,
 * result dispatcher) stay with the component.
 */
public abstract class DelegatingActivityComponent extends AppProvisionsForwarder implements ActivityComponent {
  /**
   * A separate reference is kept because the superclass field is private.
   */
  private final ServiceComponent parent;

  protected DelegatingActivityComponent(ServiceComponent parent) {
    // The same parent backs both the AppProvisions and the CoreProvisions getters.
    super(parent);
    this.parent = parent;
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
    // getCameraLinkManager returns the parent's AppRating.
    return Preconditions.checkNotNull(parent.getAppRating(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FirebaseCameraRepository getEventBus() {
    return Preconditions.checkNotNull(parent.getFirebaseCameraRepository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WorldCameraManager getPreferenceManager() {
    // getPreferenceManager returns the parent's WorldCameraManager.
    return Preconditions.checkNotNull(parent.getWorldCameraManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CameraServiceManager getJobManager() {
    // getJobManager returns the parent's CameraServiceManager.
    return Preconditions.checkNotNull(parent.getCameraServiceManager(), "Cannot return null from a non-@Nullable component method");
  }
}
