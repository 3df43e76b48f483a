/*
 * Dagger component that injects a ConnectedCameraFragment with a CameraSuccessPresenter. Its
 * Builder requires the parent CameraSetupComponent. initialize wraps five of the parent's
 * accessors in providers that refuse null and passes them to ConnectedPresenterFactory. The
 * resulting provider is memoized with DoubleCheck, so one presenter, built at the first injection,
 * serves all fragments injected by this component instance.
 */
package app.setup.camera;

import app.analytics.AnalyticsTracker;
import app.navigation.ToolbarController;
import com.welvarel.controller.ui.activities.setup.CameraIdCallbacks;
import com.welvarel.controller.ui.activities.setup.CameraSetupComponent;
import com.welvarel.io.managers.CameraServiceManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DialogInjector implements ConnectedComponent {
  private Provider<CameraServiceManager> cameraDataManagerProvider;

  private Provider<CameraIdCallbacks> cameraIdCallbackProvider;

  private Provider<ToolbarController> toolbarControllerProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * The SetupStep comes from the parent's getCameraSetupPresenter accessor.
   */
  private Provider<SetupStep> setupStepProvider;

  private Provider<CameraSuccessPresenter> cameraSuccessPresenterProvider;

  /**
   * Private constructor; only Builder.build() creates instances, after the parent has been
   * checked.
   */
  private DialogInjector(CameraSetupComponent setupModuleParam) {
    initialize(setupModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The dependency providers are assigned before the presenter provider because
   * ConnectedPresenterFactory.create takes them as arguments, in the order its signature declares.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final CameraSetupComponent setupModuleParam) {
    this.cameraDataManagerProvider = new CameraDataManagerProvider(setupModuleParam);
    this.cameraIdCallbackProvider = new CameraIdCallbackProvider(setupModuleParam);
    this.toolbarControllerProvider = new ToolbarControllerProvider(setupModuleParam);
    this.analyticsTrackerProvider = new AnalyticsTrackerProvider(setupModuleParam);
    this.setupStepProvider = new SetupStepProvider(setupModuleParam);
    // Wrapping the factory in DoubleCheck turns it into a single cached presenter per component,
    // whereas the factory on its own may build a new presenter on each call.
    this.cameraSuccessPresenterProvider =
        DoubleCheck.provider(
            ConnectedPresenterFactory.create(
                this.cameraDataManagerProvider,
                this.cameraIdCallbackProvider,
                this.toolbarControllerProvider,
                this.analyticsTrackerProvider,
                this.setupStepProvider));
  }

  /**
   * Injection returns nothing; the fragment is modified in place.
   */
  @Override
  public void injectFragment(ConnectedCameraFragment fragment) {
    injectMembers(fragment);
  }

  /**
   * Resolves the shared presenter and hands it to ConnectedFragmentInjector; the first call to
   * this method triggers construction of the presenter.
   */
  private ConnectedCameraFragment injectMembers(ConnectedCameraFragment instance) {
    ConnectedFragmentInjector.injectPresenter(instance, cameraSuccessPresenterProvider.get());
    return instance;
  }

  /**
   * build() fails with IllegalStateException unless setSetupModule was given a component.
   * setSetupModule itself throws NullPointerException when passed null.
   */
  public static final class Builder {
    private CameraSetupComponent setupModule;

    private Builder() {}

    public Builder setSetupModule(CameraSetupComponent setupModule) {
      this.setupModule = Preconditions.checkNotNull(setupModule);
      return this;
    }

    public ConnectedComponent build() {
      Preconditions.checkBuilderRequirement(setupModule, CameraSetupComponent.class);
      return new DialogInjector(setupModule);
    }
  }

  /**
   * Every nested provider re-queries the parent on each get() and turns a null answer into a
   * NullPointerException with a fixed message.
   */
  private static class CameraDataManagerProvider implements Provider<CameraServiceManager> {
    private final CameraSetupComponent setupModule;

    CameraDataManagerProvider(CameraSetupComponent setupModule) {
      this.setupModule = setupModule;
    }

    @SuppressWarnings("PointlessBinding")
    @Override
    public CameraServiceManager get() {
      CameraServiceManager provided = setupModule.getCameraServiceManager();
      return Preconditions.checkNotNull(
          provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CameraIdCallbackProvider implements Provider<CameraIdCallbacks> {
    private final CameraSetupComponent setupModule;

    CameraIdCallbackProvider(CameraSetupComponent setupModule) {
      this.setupModule = setupModule;
    }

    @SuppressWarnings("PointlessBinding")
    @Override
    public CameraIdCallbacks get() {
      // CameraIdCallbacks is obtained from getActivityDelegate.
      CameraIdCallbacks provided = setupModule.getActivityDelegate();
      return Preconditions.checkNotNull(
          provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ToolbarControllerProvider implements Provider<ToolbarController> {
    private final CameraSetupComponent setupModule;

    ToolbarControllerProvider(CameraSetupComponent setupModule) {
      this.setupModule = setupModule;
    }

    @SuppressWarnings("PointlessBinding")
    @Override
    public ToolbarController get() {
      ToolbarController provided = setupModule.getToolbarController();
      return Preconditions.checkNotNull(
          provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The AnalyticsTracker is read from the parent's getAnalyticsTracker on each call.
   */
  private static class AnalyticsTrackerProvider implements Provider<AnalyticsTracker> {
    private final CameraSetupComponent setupModule;

    AnalyticsTrackerProvider(CameraSetupComponent setupModule) {
      this.setupModule = setupModule;
    }

    @SuppressWarnings("PointlessBinding")
    @Override
    public AnalyticsTracker get() {
      AnalyticsTracker provided = setupModule.getAnalyticsTracker();
      return Preconditions.checkNotNull(
          provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SetupStepProvider implements Provider<SetupStep> {
    private final CameraSetupComponent setupModule;

    SetupStepProvider(CameraSetupComponent setupModule) {
      this.setupModule = setupModule;
    }

    @SuppressWarnings("PointlessBinding")
    @Override
    public SetupStep get() {
      // getCameraSetupPresenter must not return null; the check below fails fast here rather than
      // inside the presenter.
      SetupStep provided = setupModule.getCameraSetupPresenter();
      return Preconditions.checkNotNull(
          provided, "Cannot return null from a non-@Nullable component method");
    }
  }
}
