/*
 * Dagger component that injects a CameraLocationFragment with a CameraLocationPresenter. The
 * Builder takes the parent CameraSetupComponent. initialize then wraps five of the parent's
 * accessors in small providers that reject null, and StateFactory combines those providers into
 * the presenter. The presenter provider is wrapped in DoubleCheck, so every fragment injected
 * through one component instance receives the same presenter, created on the first injection.
 */
package app.setup.camera;

import app.analytics.AnalyticsTracker;
import app.navigation.ToolbarController;
import com.welvarel.controller.ui.activities.setup.CameraIdCallbacks;
import com.welvarel.controller.ui.activities.setup.CameraSetupComponent;
import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback;
import com.welvarel.io.managers.CameraServiceManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CameraLocationComponentBuilder implements CameraLocationFragmentComponent {
  /**
   * Every provider field is set once in initialize, which the constructor calls, and is never
   * reassigned afterwards.
   */
  private Provider<CameraSetupNextCallback> setupNextCallbackProvider;

  private Provider<CameraServiceManager> cameraDataManagerProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<ToolbarController> toolbarControllerProvider;

  private Provider<CameraIdCallbacks> cameraIdCallbackProvider;

  private Provider<CameraLocationPresenter> cameraLocationPresenterProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already ensured the parent
   * component is non-null.
   */
  private CameraLocationComponentBuilder(CameraSetupComponent setupModuleParam) {
    initialize(setupModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The five dependency providers must exist before StateFactory.create receives them. Creating
   * them does not call the parent; that happens only on each get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final CameraSetupComponent setupModuleParam) {
    this.setupNextCallbackProvider = new SetupNextCallbackProvider(setupModuleParam);
    this.cameraDataManagerProvider = new CameraDataManagerProvider(setupModuleParam);
    this.analyticsTrackerProvider = new AnalyticsTrackerProvider(setupModuleParam);
    this.toolbarControllerProvider = new ToolbarControllerProvider(setupModuleParam);
    this.cameraIdCallbackProvider = new CameraIdCallbackProvider(setupModuleParam);
    // DoubleCheck memoizes: the first get() runs StateFactory.get(), which pulls all five
    // dependencies, and later calls return that same presenter without touching the parent again.
    this.cameraLocationPresenterProvider =
        DoubleCheck.provider(
            StateFactory.create(
                this.setupNextCallbackProvider,
                this.cameraDataManagerProvider,
                this.analyticsTrackerProvider,
                this.toolbarControllerProvider,
                this.cameraIdCallbackProvider));
  }

  @Override
  public void injectFragment(CameraLocationFragment fragment) {
    injectMembers(fragment);
  }

  /**
   * Fetches the single shared presenter and assigns it into the fragment. It returns the instance
   * for chaining, though injectFragment ignores the return value.
   */
  private CameraLocationFragment injectMembers(CameraLocationFragment instance) {
    CameraLocationFragmentMembersInjector.injectFragment(
        instance, cameraLocationPresenterProvider.get());
    return instance;
  }

  /**
   * setSetupModule must be called before build(). A null argument throws NullPointerException at
   * once, and building without ever setting it throws IllegalStateException naming
   * CameraSetupComponent.
   */
  public static final class Builder {
    private CameraSetupComponent setupModule;

    private Builder() {}

    public Builder setSetupModule(CameraSetupComponent setupModule) {
      this.setupModule = Preconditions.checkNotNull(setupModule);
      return this;
    }

    public CameraLocationFragmentComponent build() {
      Preconditions.checkBuilderRequirement(setupModule, CameraSetupComponent.class);
      return new CameraLocationComponentBuilder(setupModule);
    }
  }

  /**
   * Each nested provider reads one accessor of the parent component on every get(). A null result
   * throws NullPointerException with the given message instead of ever reaching the presenter.
   */
  private static class SetupNextCallbackProvider implements Provider<CameraSetupNextCallback> {
    private final CameraSetupComponent setupModule;

    SetupNextCallbackProvider(CameraSetupComponent setupModule) {
      this.setupModule = setupModule;
    }

    @SuppressWarnings("PointlessBinding")
    @Override
    public CameraSetupNextCallback get() {
      // The CameraSetupNextCallback binding is supplied by the parent's getCameraSelector
      // accessor.
      CameraSetupNextCallback provided = setupModule.getCameraSelector();
      return Preconditions.checkNotNull(
          provided, "Cannot return null from a non-@Nullable component method");
    }
  }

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

  private static class CameraIdCallbackProvider implements Provider<CameraIdCallbacks> {
    private final CameraSetupComponent setupModule;

    CameraIdCallbackProvider(CameraSetupComponent setupModule) {
      this.setupModule = setupModule;
    }

    @SuppressWarnings("PointlessBinding")
    @Override
    public CameraIdCallbacks get() {
      // The CameraIdCallbacks binding is read from getActivityDelegate.
      CameraIdCallbacks provided = setupModule.getActivityDelegate();
      return Preconditions.checkNotNull(
          provided, "Cannot return null from a non-@Nullable component method");
    }
  }
}
