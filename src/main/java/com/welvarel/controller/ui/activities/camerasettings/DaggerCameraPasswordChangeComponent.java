/*
 * Dagger component implementation for the password-change screen. Its Builder requires a
 * CameraPasswordChangeModule and a MainComponent; the constructor passes the MainComponent to
 * AppProvisionsForwarder and wires providers in initialize. inject fills the activity's extras, a
 * newly built ChangeCameraPasswordFragment, the camera service manager and the analytics tracker.
 * Activity, extras, navigator, toolbar controller and discovered-camera stream are memoized per
 * component with DoubleCheck. App-level services come from MainComponent on each request.
 */
package com.welvarel.controller.ui.activities.camerasettings;

import android.app.Activity;

import app.analytics.AnalyticsTracker;
import app.di.AppProvisionsForwarder;
import app.di.MainComponent;
import app.navigation.ActivityExtras;
import app.navigation.ActivityExtrasFactory;
import app.navigation.ExtrasInjector;
import app.navigation.Navigator;
import app.navigation.NavigatorFactory;
import app.navigation.ToolbarController;
import app.navigation.ToolbarControllerFactory;

import com.welvarel.data.DiscoveredCamera;
import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.managers.CameraServiceManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class DaggerCameraPasswordChangeComponent extends AppProvisionsForwarder implements CameraPasswordChangeComponent {
  private final MainComponent mainComponent;

  /**
   * Assigned only in initialize; null before the constructor finishes.
   */
  private Provider<Activity> activityProvider;
  private Provider<ActivityExtras> extrasProvider;
  private Provider<Navigator> navigatorProvider;
  private Provider<ToolbarController> toolbarControllerProvider;
  private Provider<CameraServiceManager> cameraServiceManagerProvider;
  private Provider<Observable<DiscoveredCamera>> provideDiscoveredCameraProvider;

  private DaggerCameraPasswordChangeComponent(
      CameraPasswordChangeModule cameraPasswordChangeModuleParam,
      MainComponent mainComponentParam) {
    super(mainComponentParam);
    this.mainComponent = mainComponentParam;
    // Must run inside the constructor, because inject and createController read these providers.
    initialize(cameraPasswordChangeModuleParam, mainComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final CameraPasswordChangeModule cameraPasswordChangeModuleParam,
      final MainComponent mainComponentParam) {
    // Order matters: extras and navigator are built from the activity provider, the toolbar
    // controller from the navigator.
    this.activityProvider = DoubleCheck.provider(CameraPasswordChangeModule_ProvideActivityFactory.create(cameraPasswordChangeModuleParam));
    this.extrasProvider = DoubleCheck.provider(ActivityExtrasFactory.create(activityProvider));
    this.navigatorProvider = DoubleCheck.provider(NavigatorFactory.create(activityProvider));
    this.toolbarControllerProvider = DoubleCheck.provider(ToolbarControllerFactory.create(navigatorProvider));
    // Not wrapped in DoubleCheck, so each get() asks MainComponent again.
    this.cameraServiceManagerProvider = new ServiceManagerProvider(mainComponentParam);
    // Memoized, so every controller created by this component shares the same replaying camera
    // observable.
    this.provideDiscoveredCameraProvider = DoubleCheck.provider(CameraPasswordChangeModule_ProvideDiscoveredCameraFactory.create(cameraPasswordChangeModuleParam, cameraServiceManagerProvider));
  }

  @Override
  public void inject(CameraPasswordChangeActivity activity) {
    injectActivity(activity);
  }

  private CameraPasswordChangeActivity injectActivity(CameraPasswordChangeActivity instance) {
    // Extras go in first, then the controller and the two services taken from MainComponent.
    ExtrasInjector.injectExtras(instance, extrasProvider.get());
    // createController builds a new fragment on each inject call.
    CameraPasswordChangeActivity_MembersInjector.injectController(instance, createController());
    CameraPasswordChangeActivity_MembersInjector.injectCameraDataManager(instance, Preconditions.checkNotNull(mainComponent.getCameraServiceManager(), "Cannot return null from a non-@Nullable component method"));
    CameraPasswordChangeActivity_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNull(mainComponent.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ChangeCameraPasswordFragment createController() {
    // reads a static field of the controller class before it is constructed
    Object delegatedProperties = ChangeCameraPasswordFragment.class;
    // The toolbar controller, navigator and camera stream are the memoized instances; the three
    // services below come from MainComponent and are null-checked.
    ToolbarController toolbarController = this.toolbarControllerProvider.get();
    Navigator navigator = this.navigatorProvider.get();
    Observable<DiscoveredCamera> discoveredCamera = this.provideDiscoveredCameraProvider.get();
    CameraServiceManager cameraDataManager = Preconditions.checkNotNull(mainComponent.getCameraServiceManager(), "Cannot return null from a non-@Nullable component method");
    CameraScriptPlayer cameraScriptPlayer = Preconditions.checkNotNull(mainComponent.getScriptPlayer(), "Cannot return null from a non-@Nullable component method");
    AnalyticsTracker analyticsManager = Preconditions.checkNotNull(mainComponent.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method");
    // Arguments follow the constructor's order: toolbar controller, navigator, camera stream, data
    // manager, script player, analytics tracker.
    ChangeCameraPasswordFragment controller = new ChangeCameraPasswordFragment(toolbarController, navigator, discoveredCamera, cameraDataManager, cameraScriptPlayer, analyticsManager);
    return controller;
  }

  /**
   * Both inputs are required; build throws IllegalStateException if either was never set, and each
   * setter throws NullPointerException on null.
   */
  public static final class Builder {
    private CameraPasswordChangeModule cameraPasswordChangeModule;
    private MainComponent mainComponent;

    private Builder() {
    }

    public CameraPasswordChangeComponent build() {
      Preconditions.checkBuilderRequirement(cameraPasswordChangeModule, CameraPasswordChangeModule.class);
      Preconditions.checkBuilderRequirement(mainComponent, MainComponent.class);
      return new DaggerCameraPasswordChangeComponent(cameraPasswordChangeModule, mainComponent);
    }

    public Builder setCameraPasswordChangeModule(
        CameraPasswordChangeModule cameraPasswordChangeModule) {
      this.cameraPasswordChangeModule = Preconditions.checkNotNull(cameraPasswordChangeModule);
      return this;
    }

    public Builder setApplicationComponent(MainComponent mainComponent) {
      this.mainComponent = Preconditions.checkNotNull(mainComponent);
      return this;
    }
  }

  /**
   * Adapts MainComponent's getter to a Provider without caching; each get() calls it again and
   * rejects null.
   */
  private static class ServiceManagerProvider implements Provider<CameraServiceManager> {
    private final MainComponent mainComponent;

    ServiceManagerProvider(MainComponent mainComponent) {
      this.mainComponent = mainComponent;
    }

    @Override
    public CameraServiceManager get() {
      return Preconditions.checkNotNull(mainComponent.getCameraServiceManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
