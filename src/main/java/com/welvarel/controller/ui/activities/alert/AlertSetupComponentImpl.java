/*
 * Wires the objects needed by the setup activity from an AlertSetupParams object and a
 * ServiceComponent. The Builder rejects a missing argument, the constructor passes the component
 * to the base class, and initialize builds the providers once. inject then fills ten activity
 * members. It takes most of them from scoped providers and some straight from the module or the
 * stored component. getSetupState, getSetupBuilder and getController expose parts of the same
 * graph. As in the billing wiring elsewhere, BillingManager2 starts as an empty delegate so that
 * BillingManager can be built first.
 */
package com.welvarel.controller.ui.activities.alert;

import android.app.Activity;

import app.di.ServiceComponent;
import app.alert.billing.BillingControllerFactory;
import app.alert.billing.BillingManager;
import app.alert.billing.BillingManager2;
import app.alert.billing.BillingManagerFactory;
import app.config.ApiConfig;
import app.config.RemoteConfigManager;
import app.preferences.UserPreferences;
import app.navigation.ActivityExtras;
import app.navigation.ActivityExtrasFactory;
import app.navigation.ExtrasInjector;
import app.navigation.Navigator;
import app.navigation.NavigatorFactory;
import app.navigation.ToolbarController;
import app.navigation.ToolbarControllerFactory;
import app.home.result.ActivityResultDispatcherFactory;
import com.welvarel.controller.ui.activities.alert.AlertProvider.CameraAlertProvider;
import com.welvarel.data.AlertSetupBuilder;
import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.CameraSettingsRepository;
import com.welvarel.io.managers.OwlrServiceManager;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AlertSetupComponentImpl extends AlertScreenComponentBase implements AlertSetupComponent {
  private Provider<Activity> activityProvider;

  private Provider<ActivityExtras> extrasProvider;

  private Provider<Navigator> prefsProvider;

  /**
   * The ToolbarController; the activity receives it through injectSetupStore.
   */
  private Provider<ToolbarController> interactorProvider;

  /**
   * Scoped, so getSetupBuilder and inject hand out the same builder.
   */
  private Provider<AlertSetupBuilder> setupBuilderProvider;

  /**
   * Built from the module's started-from value and given only to the CameraAlertProvider factory.
   */
  private Provider<String> contextProvider;

  private Provider<CameraServiceManager> serviceProvider;

  private Provider<OwlrServiceManager> serviceManagerProvider;

  private Provider<UserPreferences> sessionProvider;

  private Provider<CameraScriptPlayer> playerProvider;

  private Provider<RemoteConfigManager> presenterProvider;

  private Provider<ApiConfig> statusProvider;

  private Provider<BillingManager2> alertStoreProvider;

  private Provider<BillingManager> alertProvider;

  private Provider<CameraAlertProvider> viewModelProvider;

  /**
   * Kept because getSetupState, getController and inject call module methods directly after
   * construction.
   */
  private final AlertSetupParams module;

  /**
   * Kept so that inject can fetch two objects straight from the component instead of through
   * nested providers.
   */
  private final ServiceComponent component;

  private AlertSetupComponentImpl(AlertSetupParams module, ServiceComponent component) {
    super(component);
    this.component = component;
    this.module = module;
    initialize(module, component);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Advanceable getSetupState() {
    return AlertModule_ProvideSetupStateFactory.provideSetupState(module);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AlertSetupParams module, final ServiceComponent component) {
    this.activityProvider = AlertModule_ProvideActivityFactory.create(module);
    // Extras and the navigator both take activityProvider, so it is created first.
    this.extrasProvider = DoubleCheck.provider(ActivityExtrasFactory.create(activityProvider));
    // Scoped binding used only by the screen getters (see bindScreen).
    Provider<app.home.result.ActivityResultDispatcher> resultDispatcherProvider = DoubleCheck.provider(ActivityResultDispatcherFactory.getInstance());
    this.prefsProvider = DoubleCheck.provider(NavigatorFactory.create(activityProvider));
    // Built after prefsProvider, which it takes. bindScreen needs both of them.
    this.interactorProvider = DoubleCheck.provider(ToolbarControllerFactory.create(prefsProvider));
    bindScreen(activityProvider, prefsProvider, interactorProvider, resultDispatcherProvider);
    this.setupBuilderProvider = DoubleCheck.provider(AlertModule_ProvideAlertSetupBuilderFactory.create(module));
    // The activity's title comes from the same module method, but inject calls it directly rather
    // than through this provider.
    this.contextProvider = AlertModule_ProvideStartedFromFactory.create(module);
    this.serviceProvider = new ServiceProvider(component);
    this.serviceManagerProvider = new ServiceManagerProvider(component);
    this.sessionProvider = new SessionProvider(component);
    this.playerProvider = new PlayerProvider(component);
    this.presenterProvider = new PresenterProvider(component);
    this.statusProvider = new StatusProvider(component);
    // The empty delegate must exist before alertProvider, because BillingManagerFactory takes it.
    this.alertStoreProvider = new DelegateFactory<>();
    this.alertProvider = DoubleCheck.provider(BillingManagerFactory.create(activityProvider, statusProvider, alertStoreProvider));
    // Closes the cycle. initialize calls get on nothing, so the unset delegate is never read
    // before this line.
    DelegateFactory.setDelegate(alertStoreProvider, DoubleCheck.provider(BillingControllerFactory.create(activityProvider, presenterProvider, serviceManagerProvider, sessionProvider, alertProvider)));
    // Placed last because it needs alertStoreProvider with its delegate set. One
    // CameraAlertProvider is built per component.
    this.viewModelProvider = DoubleCheck.provider(AlertControllerProvider_Factory.create(contextProvider, serviceProvider, serviceManagerProvider, sessionProvider, playerProvider, alertStoreProvider));
  }

  @Override
  public AlertSetupBuilder getSetupBuilder() {
    return setupBuilderProvider.get();
  }

  @Override
  public void inject(AlertSetupActivity alertSetupActivity) {
    injectAlertSetupActivity(alertSetupActivity);
  }

  @Override
  public AlertProvider getController() {
    return AlertModule_ProvideAlertControllerFactory.provideAlertController(module, viewModelProvider.get());
  }

  /**
   * Both direct component reads reject null with the same message the nested providers use.
   */
  private AlertSetupActivity injectAlertSetupActivity(AlertSetupActivity instance) {
    ExtrasInjector.injectExtras(instance, extrasProvider.get());
    AlertSetupActivityMembersInjector.injectSetupStore(instance, interactorProvider.get());
    CameraSettingsRepository cameraSettingsRepository = component.getCameraSettingsRepository();
    if (cameraSettingsRepository == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    AlertSetupActivityMembersInjector.injectAlertManager(instance, cameraSettingsRepository);
    CameraServiceManager cameraServiceManager = component.getCameraServiceManager();
    if (cameraServiceManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    AlertSetupActivityMembersInjector.injectDeviceManager(instance, cameraServiceManager);
    AlertSetupActivityMembersInjector.injectCallback(instance, getController());
    // The activity gets a Lazy, so the Navigator is not resolved until the activity first calls
    // get. After that the Lazy returns that same value.
    AlertSetupActivityMembersInjector.injectNavigation(instance, DoubleCheck.lazy(prefsProvider));
    AlertSetupActivityMembersInjector.injectTitle(instance, AlertModule_ProvideStartedFromFactory.provideStartedFrom(module));
    // Steps come from the module on each inject, with no provider in between.
    AlertSetupActivityMembersInjector.injectSteps(instance, AlertModule_ProvidePluginsFactory.providePlugins(module));
    // This is the same scoped builder that getSetupBuilder returns.
    AlertSetupActivityMembersInjector.injectBuilder(instance, setupBuilderProvider.get());
    return instance;
  }

  public static final class Builder {
    private AlertSetupParams module;

    private ServiceComponent component;

    private Builder() {
    }

    /**
     * A skipped setter shows up here as an IllegalStateException that names the missing class.
     */
    public AlertSetupComponent build() {
      if (module == null) {
        throw new IllegalStateException(AlertSetupParams.class.getCanonicalName() + " must be set");
      }
      if (component == null) {
        throw new IllegalStateException(ServiceComponent.class.getCanonicalName() + " must be set");
      }
      return new AlertSetupComponentImpl(module, component);
    }

    /**
     * checkNotNull rejects null right away. Calling a setter twice keeps the last value.
     */
    public Builder setModule(AlertSetupParams module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setComponent(ServiceComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }

  /**
   * Each of the six nested providers calls one ServiceComponent getter on every get and throws
   * NullPointerException on null. This one uses getCameraScriptPlayer2 for the CameraAlertProvider
   * factory.
   */
  private static class PlayerProvider implements Provider<CameraScriptPlayer> {
    private final ServiceComponent component;

    PlayerProvider(ServiceComponent component) {
      this.component = component;
    }

    @Override
    public CameraScriptPlayer get() {
      CameraScriptPlayer instance = component.getCameraScriptPlayer2();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  /**
   * Used only by the BillingController factory.
   */
  private static class PresenterProvider implements Provider<RemoteConfigManager> {
    private final ServiceComponent component;

    PresenterProvider(ServiceComponent component) {
      this.component = component;
    }

    @Override
    public RemoteConfigManager get() {
      RemoteConfigManager instance = component.getRemoteConfigManager();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  /**
   * Shared by the billing controller and the CameraAlertProvider factory.
   */
  private static class ServiceManagerProvider implements Provider<OwlrServiceManager> {
    private final ServiceComponent component;

    ServiceManagerProvider(ServiceComponent component) {
      this.component = component;
    }

    @Override
    public OwlrServiceManager get() {
      OwlrServiceManager instance = component.getServiceManager();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  /**
   * Used only by the CameraAlertProvider factory. inject reads the same getter directly.
   */
  private static class ServiceProvider implements Provider<CameraServiceManager> {
    private final ServiceComponent component;

    ServiceProvider(ServiceComponent component) {
      this.component = component;
    }

    @Override
    public CameraServiceManager get() {
      CameraServiceManager instance = component.getCameraServiceManager();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  /**
   * Shared by the billing controller and the CameraAlertProvider factory.
   */
  private static class SessionProvider implements Provider<UserPreferences> {
    private final ServiceComponent component;

    SessionProvider(ServiceComponent component) {
      this.component = component;
    }

    @Override
    public UserPreferences get() {
      UserPreferences instance = component.getUserPreferences();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  /**
   * Used only by the BillingManager factory.
   */
  private static class StatusProvider implements Provider<ApiConfig> {
    private final ServiceComponent component;

    StatusProvider(ServiceComponent component) {
      this.component = component;
    }

    @Override
    public ApiConfig get() {
      ApiConfig instance = component.getApiConfig();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }
}
