/*
 * Builds the object graph for the camera-settings screen from a CameraSettingsModule and a
 * ServiceComponent, then fills PublicCameraSettingsActivity through inject(). The builder checks
 * both inputs, the constructor wires every provider once in initialize(), and injectActivity later
 * pulls the extras, the toolbar controller and the CameraSettingsPage presenter. Providers wrapped
 * in DoubleCheck create their object once per component, so the navigator and toolbar controller
 * returned by getSettings() and getCameras() are the same instances the presenter receives.
 */
package com.welvarel.ui.activities.camerasettings;

import android.app.Activity;

import app.di.DelegatingActivityComponent;
import app.di.ServiceComponent;
import app.home.result.ActivityResultDispatcher;
import app.navigation.ActivityExtras;
import app.navigation.ActivityExtrasFactory;
import app.navigation.ExtrasInjector;
import app.navigation.Navigator;
import app.navigation.NavigatorFactory;
import app.navigation.ToolbarController;
import app.navigation.ToolbarControllerFactory;
import app.home.result.ActivityResultDispatcherFactory;

import com.welvarel.data.WorldCamera;
import com.welvarel.io.managers.WorldCameraManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraSettingsComponentImpl extends DelegatingActivityComponent implements CameraSettingsComponent {
  private Provider<Activity> activityProvider;

  private Provider<ActivityExtras> appControllerProvider;

  private Provider<Navigator> navigatorProvider;

  private Provider<ToolbarController> controllerProvider;

  private Provider<WorldCamera> cameraProvider;

  private Provider<WorldCameraManager> serviceManagerProvider;

  private Provider<CameraNameController> screenProvider;

  private Provider<CameraPreviewPage> activityControllerProvider;

  private Provider<CameraLocationInputView> inputViewProvider;

  private Provider<CameraSettingsPage> presenterProvider;

  private Provider<ActivityResultDispatcher> activityResultDispatcherProvider;

  public static CameraSettingsComponentBuilder builder() {
    return new CameraSettingsComponentBuilder();
  }

  /**
   * presenterProvider is read only here, so inject() is what first builds the presenter together
   * with its camera manager lookup, name controller, preview page and input view.
   */
  private PublicCameraSettingsActivity injectActivity(PublicCameraSettingsActivity instance) {
    ExtrasInjector.injectExtras(instance, appControllerProvider.get());
    CameraSettingsActivityInjector.injectController(instance, controllerProvider.get());
    CameraSettingsActivityInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  private CameraSettingsComponentImpl(
      CameraSettingsModule cameraSettingsModuleParam, ServiceComponent serviceComponentParam) {
    super(serviceComponentParam);
    initialize(cameraSettingsModuleParam, serviceComponentParam);
  }

  private void initialize(
      final CameraSettingsModule cameraSettingsModuleParam,
      final ServiceComponent serviceComponentParam) {
    // Fields must be assigned in dependency order, because each create() call keeps the provider
    // object it is given, and passing a field before it is set would store null in that factory.
    // activityProvider comes first because the extras, the navigator and the preview page all
    // derive from it.
    this.activityProvider =
        DoubleCheck.provider(CameraSettingsActivityFactory.create(cameraSettingsModuleParam));
    this.appControllerProvider =
        DoubleCheck.provider(ActivityExtrasFactory.create(activityProvider));
    // This scoped provider only serves getNetwork(). No other binding in
    // this component ever reads it.
    this.activityResultDispatcherProvider = DoubleCheck.provider(ActivityResultDispatcherFactory.getInstance());
    this.navigatorProvider =
        DoubleCheck.provider(NavigatorFactory.create(activityProvider));
    this.controllerProvider =
        DoubleCheck.provider(ToolbarControllerFactory.create(navigatorProvider));
    // Not wrapped in DoubleCheck: each get() reads module.getCamera() again, which returns the
    // same final field, so the camera is still one object.
    this.cameraProvider =
        CameraSettingsWorldCameraFactory.create(cameraSettingsModuleParam);
    // Also unscoped: each get() asks serviceComponent.getWorldCameraManager() again, and presenter
    // construction is its only reader here.
    this.serviceManagerProvider = new OwlrServiceManagerProvider(serviceComponentParam);
    this.screenProvider = DoubleCheck.provider(CameraSettingsHelperFactory.create());
    this.activityControllerProvider =
        DoubleCheck.provider(ActivityControllerFactory.create(activityProvider));
    this.inputViewProvider = DoubleCheck.provider(CameraLocationInputViewFactory.create());
    // Wrapped in DoubleCheck, so repeated inject() calls reuse one CameraSettingsPage holding the
    // same input view.
    this.presenterProvider =
        DoubleCheck.provider(
            CameraSettingsPresenterFactory.create(
                cameraProvider,
                navigatorProvider,
                controllerProvider,
                serviceManagerProvider,
                screenProvider,
                activityControllerProvider,
                inputViewProvider));
  }

  /**
   * Each getter resolves lazily; calling one before inject() creates that object early, and later
   * injection reuses it.
   */
  @Override public Activity getActivity() { return activityProvider.get(); }
  @Override public Navigator getSettings() { return navigatorProvider.get(); }
  @Override public ToolbarController getCameras() { return controllerProvider.get(); }
  @Override public ActivityResultDispatcher getNetwork() { return activityResultDispatcherProvider.get(); }

  @Override
  public void inject(PublicCameraSettingsActivity publicCameraSettingsActivity) {
    injectActivity(publicCameraSettingsActivity);
  }

  /**
   * Adapts the parent ServiceComponent to a Provider, turning a null WorldCameraManager into a
   * NullPointerException with the message below instead of passing null on.
   */
  private static class OwlrServiceManagerProvider implements Provider<WorldCameraManager> {
    private final ServiceComponent serviceComponent;

    OwlrServiceManagerProvider(ServiceComponent serviceComponent) {
      this.serviceComponent = serviceComponent;
    }

    @Override
    public WorldCameraManager get() {
      return Preconditions.checkNotNull(
          serviceComponent.getWorldCameraManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the two required inputs; each setter rejects null at once, and build() throws if
   * either input was never set.
   */
  public static final class CameraSettingsComponentBuilder {
    private CameraSettingsModule cameraSettingsModule;

    private ServiceComponent serviceComponent;

    private CameraSettingsComponentBuilder() {}

    public CameraSettingsComponentBuilder cameraSettingsModule(
        CameraSettingsModule cameraSettingsModule) {
      this.cameraSettingsModule = Preconditions.checkNotNull(cameraSettingsModule);
      return this;
    }

    public CameraSettingsComponentBuilder component(ServiceComponent serviceComponent) {
      this.serviceComponent = Preconditions.checkNotNull(serviceComponent);
      return this;
    }

    public CameraSettingsComponent build() {
      Preconditions.checkBuilderRequirement(cameraSettingsModule, CameraSettingsModule.class);
      Preconditions.checkBuilderRequirement(serviceComponent, ServiceComponent.class);
      return new CameraSettingsComponentImpl(cameraSettingsModule, serviceComponent);
    }
  }
}
