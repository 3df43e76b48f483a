/*
 * Dagger component that injects a RemoteAddressFragment. Its Builder takes the parent
 * CameraSetupComponent. initialize wraps four of that component's accessors in null-checking
 * providers and feeds them to RemoteAddressPresenterFactory, whose result is typed
 * HostPortFragment. DoubleCheck memoizes that result, so every fragment injected through the same
 * component gets one shared instance, built on the first injection.
 */
package app.setup.camera;

import app.navigation.ToolbarController;
import com.welvarel.controller.ui.activities.setup.CameraIdCallbacks;
import com.welvarel.controller.ui.activities.setup.CameraSetupComponent;
import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback;
import com.welvarel.io.managers.CameraServiceManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CameraSetupInjector implements RemoteAddressComponent {
  private Provider<CameraServiceManager> cameraDataManagerProvider;

  private Provider<CameraIdCallbacks> cameraIdCallbackProvider;

  private Provider<CameraSetupNextCallback> setupScreenProvider;

  private Provider<ToolbarController> widgetProvider;

  /**
   * Holds a memoized HostPortFragment, which is the value injected rather than the target.
   * ActivityMembersInjector.injectController assigns it into the RemoteAddressFragment.
   */
  private Provider<HostPortFragment> injectorProvider;

  private CameraSetupInjector(CameraSetupComponent setupModuleParam) {
    initialize(setupModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The four dependency providers must be assigned before they are passed to create; a field that
   * was still null would hand the factory a null provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final CameraSetupComponent setupModuleParam) {
    this.cameraDataManagerProvider = new CameraDataManagerProvider(setupModuleParam);
    this.cameraIdCallbackProvider = new CameraIdCallbackProvider(setupModuleParam);
    this.setupScreenProvider = new SetupScreenProvider(setupModuleParam);
    this.widgetProvider = new WidgetProvider(setupModuleParam);
    this.injectorProvider =
        DoubleCheck.provider(
            RemoteAddressPresenterFactory.create(
                this.cameraDataManagerProvider,
                this.cameraIdCallbackProvider,
                this.setupScreenProvider,
                this.widgetProvider));
  }

  @Override
  public void injectFragment(RemoteAddressFragment fragment) {
    injectMembers(fragment);
  }

  /**
   * Each injection calls get() on the DoubleCheck provider. The first call builds the instance
   * from the four parent-backed providers, and later calls reuse it.
   */
  private RemoteAddressFragment injectMembers(RemoteAddressFragment instance) {
    ActivityMembersInjector.injectController(instance, injectorProvider.get());
    return instance;
  }

  /**
   * setSetupModule rejects null with NullPointerException, and build() throws
   * IllegalStateException if it was never called, so a component cannot exist without its parent.
   */
  public static final class Builder {
    private CameraSetupComponent setupModule;

    private Builder() {}

    public Builder setSetupModule(CameraSetupComponent setupModule) {
      this.setupModule = Preconditions.checkNotNull(setupModule);
      return this;
    }

    public RemoteAddressComponent build() {
      Preconditions.checkBuilderRequirement(setupModule, CameraSetupComponent.class);
      return new CameraSetupInjector(setupModule);
    }
  }

  /**
   * Providers read the parent component lazily on every get() and throw NullPointerException with
   * a fixed message if an accessor returns null.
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

  /**
   * The CameraIdCallbacks binding is read from getActivityDelegate.
   */
  private static class CameraIdCallbackProvider implements Provider<CameraIdCallbacks> {
    private final CameraSetupComponent setupModule;

    CameraIdCallbackProvider(CameraSetupComponent setupModule) {
      this.setupModule = setupModule;
    }

    @SuppressWarnings("PointlessBinding")
    @Override
    public CameraIdCallbacks get() {
      CameraIdCallbacks provided = setupModule.getActivityDelegate();
      return Preconditions.checkNotNull(
          provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The CameraSetupNextCallback comes from the parent's getCameraSelector accessor.
   */
  private static class SetupScreenProvider implements Provider<CameraSetupNextCallback> {
    private final CameraSetupComponent setupModule;

    SetupScreenProvider(CameraSetupComponent setupModule) {
      this.setupModule = setupModule;
    }

    @SuppressWarnings("PointlessBinding")
    @Override
    public CameraSetupNextCallback get() {
      CameraSetupNextCallback provided = setupModule.getCameraSelector();
      return Preconditions.checkNotNull(
          provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the ToolbarController from the parent's getToolbarController, re-reading the accessor
   * on each call.
   */
  private static class WidgetProvider implements Provider<ToolbarController> {
    private final CameraSetupComponent setupModule;

    WidgetProvider(CameraSetupComponent setupModule) {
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
}
