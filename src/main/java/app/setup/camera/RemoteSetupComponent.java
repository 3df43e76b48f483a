/*
 * Component that supplies and injects the presenter of CameraAccessFragment, with a
 * CameraSetupComponent as the source of every dependency. initialize wraps seven activity getters
 * as providers, hands them to SetupPresenterFactory and memoizes the result with DoubleCheck, so
 * every fragment injected by one component gets the same CameraAccessPresenter. The Builder needs
 * a non-null activity before build.
 */
package app.setup.camera;

import app.analytics.AnalyticsTracker;
import app.navigation.ToolbarController;
import com.welvarel.controller.ui.activities.setup.CameraIdCallbacks;
import com.welvarel.controller.ui.activities.setup.CameraSetupComponent;
import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback;
import com.welvarel.io.managers.CameraConfigSource;
import com.welvarel.io.managers.CameraServiceManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RemoteSetupComponent implements CameraAccessFragmentComponent {
  /**
   * Each provider field is set once in initialize; the nested providers call the activity on every
   * get and cache nothing themselves.
   */
  private Provider<CameraServiceManager> managersProvider;

  private Provider<CameraIdCallbacks> activityPresenterProvider;

  private Provider<CameraSetupNextCallback> setupCallbackProvider;

  private Provider<ToolbarController> sourceTypeProvider;

  /**
   * Supplies the AnalyticsTracker, read through getAnalyticsTracker.
   */
  private Provider<AnalyticsTracker> sourceProvider;

  /**
   * Supplies the CameraConfigSource, read through getCameraConfigSource.
   */
  private Provider<CameraConfigSource> cameraManagerProvider;

  /**
   * Supplies the CameraTransformer, read through getDeviceRepository.
   */
  private Provider<CameraTransformer> presenterSource;

  /**
   * Wrapped in DoubleCheck: the first get builds the presenter through SetupPresenterFactory, and
   * later gets return the same instance.
   */
  private Provider<CameraAccessPresenter> remotePresenterProvider;

  /**
   * Injection goes through CameraAccessFragmentMembersInjector.injectFragment with the memoized
   * presenter, so repeated injections share it.
   */
  private CameraAccessFragment injectRemoteFragment(CameraAccessFragment instance) {
    CameraAccessFragmentMembersInjector.injectFragment(instance, remotePresenterProvider.get());
    return instance;
  }

  /**
   * Private so that instances come only from Builder.build, after the activity check.
   */
  private RemoteSetupComponent(CameraSetupComponent activity) {
    initialize(activity);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * All seven providers are assigned before the factory call because create receives the field
   * values at that moment; moving them after it would hand the factory nulls. The argument order
   * must match SetupPresenterFactory.create.
   */
  private void initialize(final CameraSetupComponent activity) {
    this.managersProvider =
        new ManagersProvider(activity);
    this.activityPresenterProvider =
        new ActivityPresenterProvider(activity);
    this.setupCallbackProvider =
        new SetupCallbackProvider(activity);
    this.sourceTypeProvider =
        new SourceTypeProvider(activity);
    this.sourceProvider =
        new SourceProvider(activity);
    this.cameraManagerProvider =
        new CameraManagerProvider(activity);
    this.presenterSource =
        new DeviceRepositoryProvider(activity);
    this.remotePresenterProvider =
        DoubleCheck.provider(
            SetupPresenterFactory.create(
                managersProvider,
                activityPresenterProvider,
                setupCallbackProvider,
                sourceTypeProvider,
                sourceProvider,
                cameraManagerProvider,
                presenterSource));
  }

  @Override
  public void injectFragment(CameraAccessFragment fragment) {
    injectRemoteFragment(fragment);
  }

  public static final class Builder {
    private CameraSetupComponent activity;

    private Builder() {}

    public Builder setActivity(CameraSetupComponent activity) {
      // checkNotNull makes a null activity fail here, at the setter, rather than later.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    public CameraAccessFragmentComponent build() {
      // Throws IllegalStateException when setActivity was never called.
      Preconditions.checkBuilderRequirement(activity, CameraSetupComponent.class);
      return new RemoteSetupComponent(activity);
    }
  }

  /**
   * Each nested provider keeps the activity and calls one getter per get; a null result throws
   * NullPointerException instead of reaching the presenter.
   */
  private static class ManagersProvider implements Provider<CameraServiceManager> {
    private final CameraSetupComponent activity;

    ManagersProvider(CameraSetupComponent activity) {
      this.activity = activity;
    }

    @Override
    public CameraServiceManager get() {
      CameraServiceManager managers = activity.getCameraServiceManager();
      if (managers == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return managers;
    }
  }

  private static class ActivityPresenterProvider implements Provider<CameraIdCallbacks> {
    private final CameraSetupComponent activity;

    ActivityPresenterProvider(CameraSetupComponent activity) {
      this.activity = activity;
    }

    @Override
    public CameraIdCallbacks get() {
      // CameraIdCallbacks come from getActivityDelegate.
      CameraIdCallbacks callbacks =
          activity.getActivityDelegate();
      if (callbacks == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return callbacks;
    }
  }

  private static class SetupCallbackProvider implements Provider<CameraSetupNextCallback> {
    private final CameraSetupComponent activity;

    SetupCallbackProvider(CameraSetupComponent activity) {
      this.activity = activity;
    }

    @Override
    public CameraSetupNextCallback get() {
      // The setup-next callback is read from getCameraSelector.
      CameraSetupNextCallback callback = activity.getCameraSelector();
      if (callback == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return callback;
    }
  }

  private static class SourceTypeProvider implements Provider<ToolbarController> {
    private final CameraSetupComponent activity;

    SourceTypeProvider(CameraSetupComponent activity) {
      this.activity = activity;
    }

    @Override
    public ToolbarController get() {
      ToolbarController controller = activity.getToolbarController();
      if (controller == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return controller;
    }
  }

  private static class SourceProvider implements Provider<AnalyticsTracker> {
    private final CameraSetupComponent activity;

    SourceProvider(CameraSetupComponent activity) {
      this.activity = activity;
    }

    @Override
    public AnalyticsTracker get() {
      AnalyticsTracker source = activity.getAnalyticsTracker();
      if (source == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return source;
    }
  }

  private static class CameraManagerProvider implements Provider<CameraConfigSource> {
    private final CameraSetupComponent activity;

    CameraManagerProvider(CameraSetupComponent activity) {
      this.activity = activity;
    }

    @Override
    public CameraConfigSource get() {
      CameraConfigSource cameraManager = activity.getCameraConfigSource();
      if (cameraManager == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return cameraManager;
    }
  }

  /**
   * Named after the getter it calls, getDeviceRepository, and it yields a CameraTransformer.
   */
  private static class DeviceRepositoryProvider implements Provider<CameraTransformer> {
    private final CameraSetupComponent activity;

    DeviceRepositoryProvider(CameraSetupComponent activity) {
      this.activity = activity;
    }

    @Override
    public CameraTransformer get() {
      CameraTransformer source = activity.getDeviceRepository();
      if (source == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return source;
    }
  }
}
