/*
 * Component that supplies and injects the presenter of CameraAddressFragment, with a
 * CameraSetupComponent as the source of every dependency. initialize wraps six activity getters as
 * providers, passes them to CameraAddressPresenterFactory and memoizes the result with
 * DoubleCheck, so all fragments injected by one component share one presenter. The Builder must
 * receive a non-null activity before build.
 */
package app.setup.camera;

import app.navigation.Navigator;
import app.navigation.ToolbarController;
import com.welvarel.controller.ui.activities.setup.CameraIdCallbacks;
import com.welvarel.controller.ui.activities.setup.CameraSetupComponent;
import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback;
import com.welvarel.io.cameras.CameraSetupManager;
import com.welvarel.io.managers.CameraServiceManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConnectedSetupComponent implements CameraSetupFragmentComponent {
  /**
   * Each provider field is set once in initialize and never reassigned; the nested providers
   * forward to the activity on every get.
   */
  private Provider<CameraServiceManager> managersProvider;

  private Provider<CameraSetupNextCallback> setupCallbackProvider;

  private Provider<CameraIdCallbacks> activityPresenterProvider;

  private Provider<CameraSetupManager> cameraManagerProvider;

  private Provider<ToolbarController> sourceTypeProvider;

  private Provider<Navigator> sourceProvider;

  /**
   * Wrapped in DoubleCheck: the first get builds the presenter through the factory, and later gets
   * return that same instance.
   */
  private Provider<CameraAddressPresenter> presenterProvider;

  /**
   * Writes the memoized presenter into the fragment; a second fragment injected through this
   * component receives the same presenter.
   */
  private CameraAddressFragment injectConnectedFragment(CameraAddressFragment instance) {
    CameraAddressFragmentInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Private so that instances come only from Builder.build, after the activity has been checked.
   */
  private ConnectedSetupComponent(CameraSetupComponent activity) {
    initialize(activity);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The six activity providers must be assigned before the factory call, because create receives
   * the field values as they stand at that moment; if they were moved below it, the factory would
   * get nulls.
   */
  private void initialize(final CameraSetupComponent activity) {
    this.managersProvider =
        new ManagersProvider(activity);
    this.setupCallbackProvider =
        new SetupCallbackProvider(activity);
    this.activityPresenterProvider =
        new ActivityPresenterProvider(activity);
    this.cameraManagerProvider =
        new CameraManagerProvider(activity);
    this.sourceTypeProvider =
        new SourceTypeProvider(activity);
    this.sourceProvider =
        new SourceProviderSource(activity);
    this.presenterProvider =
        DoubleCheck.provider(
            CameraAddressPresenterFactory.create(
                managersProvider,
                setupCallbackProvider,
                activityPresenterProvider,
                cameraManagerProvider,
                sourceTypeProvider,
                sourceProvider));
  }

  /**
   * Interface entry point; the fragment returned by the helper is discarded.
   */
  @Override
  public void injectFragment(CameraAddressFragment fragment) {
    injectConnectedFragment(fragment);
  }

  public static final class Builder {
    private CameraSetupComponent activity;

    private Builder() {}

    /**
     * checkNotNull rejects null right away, so a bad argument fails here rather than at build.
     */
    public Builder setActivity(CameraSetupComponent activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    public CameraSetupFragmentComponent build() {
      // Throws IllegalStateException if setActivity was never called.
      Preconditions.checkBuilderRequirement(activity, CameraSetupComponent.class);
      return new ConnectedSetupComponent(activity);
    }
  }

  /**
   * Each nested provider keeps the activity and calls one getter on every get without caching; a
   * null result throws NullPointerException rather than flowing into the presenter.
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

  private static class CameraManagerProvider implements Provider<CameraSetupManager> {
    private final CameraSetupComponent activity;

    CameraManagerProvider(CameraSetupComponent activity) {
      this.activity = activity;
    }

    @Override
    public CameraSetupManager get() {
      CameraSetupManager cameraManager = activity.getCameraSetupManager();
      if (cameraManager == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return cameraManager;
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

  /**
   * Yields the Navigator from getNavigator; the sourceProvider field holds it.
   */
  private static class SourceProviderSource implements Provider<Navigator> {
    private final CameraSetupComponent activity;

    SourceProviderSource(CameraSetupComponent activity) {
      this.activity = activity;
    }

    @Override
    public Navigator get() {
      Navigator source = activity.getNavigator();
      if (source == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return source;
    }
  }
}
