/*
 * Wires the camera setup screen's object graph from a CameraSetupModule and a parent
 * ServiceComponent. The Builder requires both, the constructor stores them, and initialize() links
 * providers in dependency order, wrapping many in DoubleCheck so each yields one instance per
 * component. Service-level objects are forwarded from serviceComponent with a null check on every
 * call, while the activity, setup callbacks and camera id callbacks come from the module. inject()
 * fills a CameraSetupActivity's extras, toolbar controller and setup flow, and injectView() hands
 * a NetworkStateLayout the network state manager.
 */
package com.welvarel.controller.ui.activities.setup;

import android.app.Activity;

import app.camera.action.HookRegistry;
import app.analytics.AnalyticsTracker;
import app.cameras.data.FirebaseCameraRepository;
import app.camera.db.schema.DatabaseManager;
import app.di.ServiceComponent;
import app.discovery.NetworkStateManager;
import app.setup.camera.ActivityStateFactory;
import app.setup.camera.CameraBootstrapper;
import app.setup.camera.CameraConnectionChecker;
import app.setup.camera.CameraConnectionCheckerFactory;
import app.setup.camera.CameraStreamBootstrapper;
import app.setup.camera.CameraStreamBootstrapperFactory;
import app.setup.camera.CameraTransformer;
import app.setup.camera.ConnectedDataFactory;
import app.setup.camera.SetupStep;
import app.setup.camera.SetupStepCallback;
import app.navigation.ActivityExtras;
import app.navigation.ActivityExtrasFactory;
import app.navigation.ExtrasInjector;
import app.navigation.Navigator;
import app.navigation.NavigatorFactory;
import app.navigation.ToolbarController;
import app.navigation.ToolbarControllerFactory;
import app.home.result.ActivityResultDispatcherFactory;

import com.welvarel.controller.ui.views.NetworkStateLayout;
import com.welvarel.controller.ui.views.NetworkStateLayoutMembersInjector;
import com.welvarel.io.cameras.CameraConfigQueue;
import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.cameras.CameraSetupManager;
import com.welvarel.io.managers.CameraConfigSource;
import com.welvarel.io.managers.CameraServiceManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCameraSetupComponent extends CameraSetupComponentBase implements CameraSetupComponent {
  /**
   * Parent component that supplies the analytics, network, database, config and camera service
   * objects; its getters are called again on every access and are not cached here.
   */
  private final ServiceComponent serviceComponent;

  /**
   * Kept for the getters below that call module provides methods directly instead of going through
   * a stored provider.
   */
  private final CameraSetupModule setupModule;

  /**
   * Not wrapped in DoubleCheck here, unlike the extras, navigator and toolbar providers built on
   * top of it.
   */
  private Provider<Activity> activityProvider;

  private Provider<ActivityExtras> activityExtrasProvider;

  private Provider<Navigator> navigatorProvider;

  private Provider<ToolbarController> toolbarControllerProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<CameraSetupCallbacks> callbacksProvider;

  private Provider<CameraServiceManager> cameraServiceManagerProvider;

  private Provider<ConnectedSetupFlowActivity> connectedFlowProvider;

  private Provider<RemoteSetupFlowActivity> remoteFlowProvider;

  /**
   * Scoped, so the flow the module returns on first request is the one injected into the activity
   * and handed out by getCameraSelector.
   */
  private Provider<SetupFlowActivity> setupFlowProvider;

  private Provider<CameraScriptPlayer> cameraScriptPlayerProvider;

  private Provider<FirebaseCameraRepository> firebaseCameraRepositoryProvider;

  private Provider<CameraBootstrapper> cameraBootstrapperProvider;

  private Provider<CameraStreamBootstrapper> cameraStreamBootstrapperProvider;

  /**
   * Unscoped, but it resolves to the scoped setup flow, so every callback it produces is that same
   * flow object.
   */
  private Provider<CameraSetupNextCallback> nextCallbackProvider;

  private Provider<SetupStepCallback> setupStepCallbackProvider;

  /**
   * Unscoped; each get() re-reads the module's members target.
   */
  private Provider<CameraIdCallbacks> cameraIdCallbacksProvider;

  private Provider<CameraConnectionChecker> cameraConnectionCheckerProvider;

  /**
   * Provider fields stay null until initialize() runs, so nothing reached from the superclass
   * constructor may use them; the superclass receives the same module and service component.
   */
  private DaggerCameraSetupComponent(CameraSetupModule setupModuleParam,
      ServiceComponent serviceComponentParam) {
    super(setupModuleParam, serviceComponentParam); this.serviceComponent = serviceComponentParam;
    this.setupModule = setupModuleParam;
    initialize(setupModuleParam, serviceComponentParam);
  }

  /**
   * The only way to create the component, since the constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The manager is fetched from the parent each time, and a null result throws
   * NullPointerException before the view is touched.
   */
  private NetworkStateLayout injectNetworkStateLayout(NetworkStateLayout instance) {
    NetworkStateLayoutMembersInjector.injectConnectivity(instance, Preconditions.checkNotNull(serviceComponent.getNetworkStateManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * All three values come from scoped providers, so a second activity injected through the same
   * component receives the same extras, toolbar controller and flow instances as the first.
   */
  private CameraSetupActivity injectCameraSetupActivity(CameraSetupActivity instance) {
    ExtrasInjector.injectExtras(instance, activityExtrasProvider.get());
    CameraSetupActivityMembersInjector.injectToolbarController(instance, toolbarControllerProvider.get());
    CameraSetupActivityMembersInjector.injectFlowPresenter(instance, setupFlowProvider.get());
    return instance;
  }

  @SuppressWarnings("unchecked")
  private void initialize(CameraSetupModule setupModuleParam,
      ServiceComponent serviceComponentParam) {
    // Each provider is built after the providers it takes, following the dependency graph; moving
    // a line above one of its inputs would pass a still-null field into a factory.
    this.activityProvider = CameraSetupActivityFactory.create(setupModuleParam);
    this.activityExtrasProvider = DoubleCheck.provider(ActivityExtrasFactory.create(activityProvider));
    // The scoped result dispatcher provider is built but not kept.
    DoubleCheck.provider(ActivityResultDispatcherFactory.getInstance());
    this.navigatorProvider = DoubleCheck.provider(NavigatorFactory.create(activityProvider));
    this.toolbarControllerProvider = DoubleCheck.provider(ToolbarControllerFactory.create(navigatorProvider));
    // This wrapper and the other service-backed ones do not cache; each get() calls the parent
    // again.
    this.analyticsTrackerProvider = new AnalyticsTrackerProvider(serviceComponentParam);
    this.callbacksProvider = CameraSetupCallbacksFactory.create(setupModuleParam);
    this.cameraServiceManagerProvider = new CameraServiceManagerProvider(serviceComponentParam);
    // Both flow variants get scoped providers, but the setup flow factory receives them only as
    // lazies, so a variant is built only when the module's provideSetupFlow calls get() on it.
    this.connectedFlowProvider = DoubleCheck.provider(ConnectedSetupFlowActivityFactory.create(activityProvider, analyticsTrackerProvider, callbacksProvider, cameraServiceManagerProvider));
    this.remoteFlowProvider = DoubleCheck.provider(RemoteSetupFlowActivityFactory.create(activityProvider, analyticsTrackerProvider, callbacksProvider, cameraServiceManagerProvider));
    this.setupFlowProvider = DoubleCheck.provider(SetupFlowActivityFactory.create(setupModuleParam, connectedFlowProvider, remoteFlowProvider));
    this.cameraScriptPlayerProvider = new CameraScriptPlayerProvider(serviceComponentParam);
    this.firebaseCameraRepositoryProvider = new FirebaseCameraRepositoryProvider(serviceComponentParam);
    this.cameraBootstrapperProvider = DoubleCheck.provider(ConnectedDataFactory.create(cameraScriptPlayerProvider, firebaseCameraRepositoryProvider));
    this.cameraStreamBootstrapperProvider = DoubleCheck.provider(CameraStreamBootstrapperFactory.create(cameraScriptPlayerProvider));
    // Both the step callback and the connection checker below see the scoped setup flow through
    // this provider.
    this.nextCallbackProvider = CameraSetupNextCallbackFactory.create(setupModuleParam, setupFlowProvider);
    this.setupStepCallbackProvider = DoubleCheck.provider(ActivityStateFactory.create(activityProvider, nextCallbackProvider));
    this.cameraIdCallbacksProvider = CameraIdCallbacksFactory.create(setupModuleParam);
    // The checker takes the flow callback, the camera id callbacks and the service manager, and is
    // built at most once per component.
    this.cameraConnectionCheckerProvider = DoubleCheck.provider(CameraConnectionCheckerFactory.create(nextCallbackProvider, cameraIdCallbacksProvider, cameraServiceManagerProvider));
  }

  @Override
  public AnalyticsTracker getAnalyticsTracker() {
    return Preconditions.checkNotNull(serviceComponent.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HookRegistry getConnectionHelper() {
    // Exposes the parent's config store under the HookRegistry type.
    return Preconditions.checkNotNull(serviceComponent.getConfigStore(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Not scoped: every call goes back to the module. The two bootstrappers behind the lazies are
   * the component's scoped instances, built only when the strategy calls get() on them.
   */
  @Override
  public CameraTransformer getDeviceRepository() {
    return SetupStrategyFactory.provideSetupStrategy(setupModule, DoubleCheck.lazy(cameraBootstrapperProvider), DoubleCheck.lazy(cameraStreamBootstrapperProvider));
  }

  /**
   * Same path as nextCallbackProvider, called directly; the module's provideSetupView receives the
   * flow on every call.
   */
  @Override
  public CameraSetupNextCallback getCameraSelector() {
    return CameraSetupNextCallbackFactory.provideCameraSetupNextCallback(setupModule, setupFlowProvider.get());
  }

  @Override
  public CameraIdCallbacks getActivityDelegate() {
    return CameraIdCallbacksFactory.provideCameraIdCallbacks(setupModule);
  }

  /**
   * Like getDeviceRepository: the module is called each time with lazies over the scoped step
   * callback and connection checker.
   */
  @Override
  public SetupStep getCameraSetupPresenter() {
    return SetupStepFactory.provideSetupStep(setupModule, DoubleCheck.lazy(setupStepCallbackProvider), DoubleCheck.lazy(cameraConnectionCheckerProvider));
  }

  @Override
  public CameraSetupManager getCameraSetupManager() {
    return Preconditions.checkNotNull(serviceComponent.getCameraSetupManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DatabaseManager getDatabaseManager() {
    return Preconditions.checkNotNull(serviceComponent.getDatabaseManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkStateManager getNetworkStateManager() {
    return Preconditions.checkNotNull(serviceComponent.getNetworkStateManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CameraConfigQueue getCameraConfigQueue() {
    return Preconditions.checkNotNull(serviceComponent.getCameraConfigQueue(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CameraConfigSource getCameraConfigSource() {
    return Preconditions.checkNotNull(serviceComponent.getCameraConfigSource(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CameraScriptPlayer getCameraScriptPlayer() {
    return Preconditions.checkNotNull(serviceComponent.getCameraScriptPlayer(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CameraServiceManager getCameraServiceManager() {
    return Preconditions.checkNotNull(serviceComponent.getCameraServiceManager(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Scoped, so this returns the same instance that inject() gives the activity.
   */
  @Override
  public ToolbarController getToolbarController() {
    return toolbarControllerProvider.get();
  }

  @Override
  public Navigator getNavigator() {
    return navigatorProvider.get();
  }

  /**
   * Must run before the activity reads toolbarController or setupFlow, since this is what assigns
   * those fields.
   */
  @Override
  public void inject(CameraSetupActivity activity) {
    injectCameraSetupActivity(activity);
  }

  @Override
  public void injectView(NetworkStateLayout instance) {
    injectNetworkStateLayout(instance);
  }

  /**
   * Both setters reject null at once with NullPointerException; build() then reports any input
   * that was never set.
   */
  public static final class Builder {
    private CameraSetupModule setupModule;

    private ServiceComponent serviceComponent;

    private Builder() {
    }

    public Builder setupModule(CameraSetupModule setupModule) {
      this.setupModule = Preconditions.checkNotNull(setupModule);
      return this;
    }

    public Builder serviceComponent(ServiceComponent serviceComponent) {
      this.serviceComponent = Preconditions.checkNotNull(serviceComponent);
      return this;
    }

    /**
     * Checks the module first, so with neither input set the IllegalStateException names
     * CameraSetupModule only.
     */
    public CameraSetupComponent build() {
      if (setupModule == null) {
        throw new IllegalStateException(CameraSetupModule.class.getCanonicalName() + " must be set");
      }
      if (serviceComponent == null) {
        throw new IllegalStateException(ServiceComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCameraSetupComponent(setupModule, serviceComponent);
    }
  }

  /**
   * Adapter letting initialize() treat a parent getter as a provider; get() calls the parent every
   * time and throws NullPointerException on null.
   */
  private static class FirebaseCameraRepositoryProvider implements Provider<FirebaseCameraRepository> {
    private final ServiceComponent serviceComponent;

    FirebaseCameraRepositoryProvider(ServiceComponent serviceComponent) {
      this.serviceComponent = serviceComponent;
    }

    @Override
    public FirebaseCameraRepository get() {
      return Preconditions.checkNotNull(serviceComponent.getFirebaseCameraRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter pattern for the script player, shared by the bootstrapper and stream bootstrapper
   * providers.
   */
  private static class CameraScriptPlayerProvider implements Provider<CameraScriptPlayer> {
    private final ServiceComponent serviceComponent;

    CameraScriptPlayerProvider(ServiceComponent serviceComponent) {
      this.serviceComponent = serviceComponent;
    }

    @Override
    public CameraScriptPlayer get() {
      return Preconditions.checkNotNull(serviceComponent.getCameraScriptPlayer(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern; feeds both flow factories and the connection checker.
   */
  private static class CameraServiceManagerProvider implements Provider<CameraServiceManager> {
    private final ServiceComponent serviceComponent;

    CameraServiceManagerProvider(ServiceComponent serviceComponent) {
      this.serviceComponent = serviceComponent;
    }

    @Override
    public CameraServiceManager get() {
      return Preconditions.checkNotNull(serviceComponent.getCameraServiceManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern; feeds both flow factories, while getAnalyticsTracker calls the parent directly.
   */
  private static class AnalyticsTrackerProvider implements Provider<AnalyticsTracker> {
    private final ServiceComponent serviceComponent;

    AnalyticsTrackerProvider(ServiceComponent serviceComponent) {
      this.serviceComponent = serviceComponent;
    }

    @Override
    public AnalyticsTracker get() {
      return Preconditions.checkNotNull(serviceComponent.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
