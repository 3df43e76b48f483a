/*
 * Wires the objects needed by the settings activity. The Builder requires an AlertSettingsModule
 * and a ServiceComponent, the constructor passes the ServiceComponent to the base class, and
 * initialize builds every provider once. inject then fills six members of the activity from those
 * providers. Providers wrapped in DoubleCheck give one instance per component, and the nested
 * classes fetch ServiceComponent objects and reject null. BillingManager and BillingManager2 need
 * each other, so BillingManager2 starts as an empty delegate that is set after BillingManager's
 * factory exists.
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
import app.home.result.ActivityResultDispatcher;
import app.home.result.ActivityResultDispatcherFactory;
import com.welvarel.controller.ui.activities.alert.AlertProvider.CameraAlertProvider;
import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.CameraSettingsRepository;
import com.welvarel.io.managers.OwlrServiceManager;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AlertSettingsComponentImpl extends AlertScreenComponentBase implements AlertSettingsComponent {
  private Provider<Activity> activityProvider;

  private Provider<ActivityExtras> dialogProvider;

  /**
   * One ActivityResultDispatcher per component, shared by bindScreen, the settings controller and
   * the activity member injected through injectAlertRepository.
   */
  private Provider<ActivityResultDispatcher> prefsProvider;

  private Provider<Navigator> managerProvider;

  /**
   * The ToolbarController, built from managerProvider and injected into the activity through
   * injectCameraStore.
   */
  private Provider<ToolbarController> presenterProvider;

  /**
   * The camera id string, given to both the CameraAlertProvider factory and the settings
   * controller.
   */
  private Provider<String> contextProvider;

  private Provider<CameraServiceManager> serviceProvider;

  private Provider<OwlrServiceManager> serviceManagerProvider;

  private Provider<UserPreferences> sessionProvider;

  /**
   * Comes from getCameraScriptPlayer2 and feeds the CameraAlertProvider factory. playerProvider
   * comes from a different getter and feeds the settings controller, so the two must not be
   * swapped.
   */
  private Provider<CameraScriptPlayer> scriptPlayerProvider;

  /**
   * Holds the RemoteConfigManager for the BillingController factory; statusBProvider holds the
   * ApiConfig for the BillingManager factory.
   */
  private Provider<RemoteConfigManager> statusProvider;

  private Provider<ApiConfig> statusBProvider;

  /**
   * Starts as an empty DelegateFactory; initialize sets the real scoped factory right after
   * alertProvider exists.
   */
  private Provider<BillingManager2> alertStoreProvider;

  private Provider<BillingManager> alertProvider;

  private Provider<CameraAlertProvider> pagerProvider;

  /**
   * Not wrapped in DoubleCheck. The module turns the scoped CameraAlertProvider into the
   * AlertProvider the settings controller needs.
   */
  private Provider<AlertProvider> adapterProvider;

  private Provider<CameraScriptPlayer> playerProvider;

  private Provider<CameraSettingsRepository> configProvider;

  private Provider<AlertSettingsController> settingsViewModelProvider;

  /**
   * Depends only on the activity and is built once, on its first get.
   */
  private Provider<AlertTutorial> settingsTaskProvider;

  /**
   * The module is not stored; it is only needed while initialize builds the providers.
   */
  private AlertSettingsComponentImpl(AlertSettingsModule alertSettingsModule,
      ServiceComponent serviceComponent) {
    super(serviceComponent);
    initialize(alertSettingsModule, serviceComponent);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AlertSettingsModule alertSettingsModule,
      final ServiceComponent serviceComponent) {

    this.activityProvider = ProvideActivityFactory.create(alertSettingsModule);

    this.dialogProvider = DoubleCheck.provider(ActivityExtrasFactory.create(activityProvider));

    // Scoped here so that bindScreen, the settings controller and inject all see the same
    // dispatcher.
    this.prefsProvider = DoubleCheck.provider(ActivityResultDispatcherFactory.getInstance());

    this.managerProvider = DoubleCheck.provider(NavigatorFactory.create(activityProvider));

    // Must follow managerProvider, which it takes. bindScreen comes after because it needs all
    // four of these providers.
    this.presenterProvider = DoubleCheck.provider(ToolbarControllerFactory.create(managerProvider));
    bindScreen(activityProvider, managerProvider, presenterProvider, prefsProvider);

    this.contextProvider = ProvideCameraIdFactory.create(alertSettingsModule);

    this.serviceProvider = new ServiceProvider(serviceComponent);

    this.serviceManagerProvider = new ServiceManagerProvider(serviceComponent);

    this.sessionProvider = new SessionProvider(serviceComponent);

    // This wrapper, like the others built here, calls its ServiceComponent getter on every get.
    this.scriptPlayerProvider = new ActivePlayerProvider(serviceComponent);

    this.statusProvider = new SettingsProvider(serviceComponent);

    this.statusBProvider = new StatusProvider(serviceComponent);

    // The empty delegate has to exist before alertProvider is built, because BillingManagerFactory
    // takes it.
    this.alertStoreProvider = new DelegateFactory<>();

    this.alertProvider = DoubleCheck.provider(BillingManagerFactory.create(activityProvider, statusBProvider, alertStoreProvider));

    // Closes the BillingManager and BillingManager2 cycle. initialize calls get on nothing, so the
    // unset delegate is never read before this line.
    DelegateFactory.<BillingManager2>setDelegate(alertStoreProvider, DoubleCheck.provider(BillingControllerFactory.create(activityProvider, statusProvider, serviceManagerProvider, sessionProvider, alertProvider)));

    // Needs alertStoreProvider with its delegate set, so it must come after setDelegate. One
    // CameraAlertProvider is built per component.
    this.pagerProvider = DoubleCheck.provider(AlertControllerProvider_Factory.create(contextProvider, serviceProvider, serviceManagerProvider, sessionProvider, scriptPlayerProvider, alertStoreProvider));

    // No caching is added here, but the CameraAlertProvider passed through is always the scoped
    // one.
    this.adapterProvider = ProvideAlertControllerFactory.create(alertSettingsModule, pagerProvider);

    this.playerProvider = new CameraScriptPlayerProvider(serviceComponent);

    this.configProvider = new ManagerProvider(serviceComponent);

    // Built once, on its first get. It needs adapterProvider, which needs pagerProvider, so these
    // three lines stay in this order.
    this.settingsViewModelProvider = DoubleCheck.provider(AlertSettingsController_Factory.create(contextProvider, adapterProvider, managerProvider, serviceProvider, serviceManagerProvider, sessionProvider, playerProvider, prefsProvider, configProvider));

    this.settingsTaskProvider = DoubleCheck.provider(AlertPresenterFactory.create(activityProvider));

  }

  @Override
  public void inject(AlertSettingsActivity alertSettingsActivity) {
    injectAlertSettingsActivity(alertSettingsActivity);
  }

  private AlertSettingsActivity injectAlertSettingsActivity(
      AlertSettingsActivity instance) {
    ExtrasInjector.injectExtras(instance, dialogProvider.get());
    AlertSettingsActivity_MembersInjector.injectCameraStore(instance, presenterProvider.get());
    AlertSettingsActivity_MembersInjector.injectController(instance, settingsViewModelProvider.get());
    AlertSettingsActivity_MembersInjector.injectSetupState(instance, settingsTaskProvider.get());
    AlertSettingsActivity_MembersInjector.injectSubscriptionCache(instance, alertStoreProvider.get());
    AlertSettingsActivity_MembersInjector.injectAlertRepository(instance, prefsProvider.get());
    return instance;
  }

  /**
   * Both setters reject null right away through checkNotNull. Calling a setter twice keeps the
   * last value.
   */
  public static final class Builder {
    private AlertSettingsModule alertSettingsModule;

    private ServiceComponent serviceComponent;

    private Builder() {
    }

    /**
     * A skipped setter shows up here as an IllegalStateException that names the missing class.
     */
    public AlertSettingsComponent build() {
      if (alertSettingsModule == null) {
        throw new IllegalStateException(AlertSettingsModule.class.getCanonicalName() + " must be set");
      }
      if (serviceComponent == null) {
        throw new IllegalStateException(ServiceComponent.class.getCanonicalName() + " must be set");
      }
      return new AlertSettingsComponentImpl(alertSettingsModule, serviceComponent);
    }

    public Builder setModule(AlertSettingsModule alertSettingsModule) {
      this.alertSettingsModule = Preconditions.checkNotNull(alertSettingsModule);
      return this;
    }

    public Builder setComponent(ServiceComponent serviceComponent) {
      this.serviceComponent = Preconditions.checkNotNull(serviceComponent);
      return this;
    }
  }

  /**
   * Each of the eight nested providers calls one ServiceComponent getter on every get and turns a
   * null result into a NullPointerException. This one uses getCameraScriptPlayer2 for the
   * CameraAlertProvider factory.
   */
  private static class ActivePlayerProvider implements Provider<CameraScriptPlayer> {
    private final ServiceComponent serviceComponent;

    ActivePlayerProvider(ServiceComponent serviceComponent) {
      this.serviceComponent = serviceComponent;
    }

    @Override
    public CameraScriptPlayer get() {
      CameraScriptPlayer instance = serviceComponent.getCameraScriptPlayer2();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  /**
   * Uses getScriptPlayer, not getCameraScriptPlayer2; its result goes only to the settings
   * controller.
   */
  private static class CameraScriptPlayerProvider implements Provider<CameraScriptPlayer> {
    private final ServiceComponent serviceComponent;

    CameraScriptPlayerProvider(ServiceComponent serviceComponent) {
      this.serviceComponent = serviceComponent;
    }

    @Override
    public CameraScriptPlayer get() {
      CameraScriptPlayer instance = serviceComponent.getScriptPlayer();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  /**
   * Used only by the settings controller.
   */
  private static class ManagerProvider implements Provider<CameraSettingsRepository> {
    private final ServiceComponent serviceComponent;

    ManagerProvider(ServiceComponent serviceComponent) {
      this.serviceComponent = serviceComponent;
    }

    @Override
    public CameraSettingsRepository get() {
      CameraSettingsRepository instance = serviceComponent.getCameraSettingsRepository();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  /**
   * Shared by the BillingController factory, the CameraAlertProvider factory and the settings
   * controller.
   */
  private static class ServiceManagerProvider implements Provider<OwlrServiceManager> {
    private final ServiceComponent serviceComponent;

    ServiceManagerProvider(ServiceComponent serviceComponent) {
      this.serviceComponent = serviceComponent;
    }

    @Override
    public OwlrServiceManager get() {
      OwlrServiceManager instance = serviceComponent.getServiceManager();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  /**
   * Shared by the CameraAlertProvider factory and the settings controller.
   */
  private static class ServiceProvider implements Provider<CameraServiceManager> {
    private final ServiceComponent serviceComponent;

    ServiceProvider(ServiceComponent serviceComponent) {
      this.serviceComponent = serviceComponent;
    }

    @Override
    public CameraServiceManager get() {
      CameraServiceManager instance = serviceComponent.getCameraServiceManager();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  /**
   * Shared by the billing controller, the CameraAlertProvider factory and the settings controller.
   */
  private static class SessionProvider implements Provider<UserPreferences> {
    private final ServiceComponent serviceComponent;

    SessionProvider(ServiceComponent serviceComponent) {
      this.serviceComponent = serviceComponent;
    }

    @Override
    public UserPreferences get() {
      UserPreferences instance = serviceComponent.getUserPreferences();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  /**
   * Used only by the BillingController factory.
   */
  private static class SettingsProvider implements Provider<RemoteConfigManager> {
    private final ServiceComponent serviceComponent;

    SettingsProvider(ServiceComponent serviceComponent) {
      this.serviceComponent = serviceComponent;
    }

    @Override
    public RemoteConfigManager get() {
      RemoteConfigManager instance = serviceComponent.getRemoteConfigManager();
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
    private final ServiceComponent serviceComponent;

    StatusProvider(ServiceComponent serviceComponent) {
      this.serviceComponent = serviceComponent;
    }

    @Override
    public ApiConfig get() {
      ApiConfig instance = serviceComponent.getApiConfig();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }
}
