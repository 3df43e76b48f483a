/*
 * Wires the objects needed by the onboarding activity. The Builder requires both the module and
 * the ServiceComponent, the constructor passes the ServiceComponent to the base class, and
 * initialize builds every provider once. After that, inject and the two getters read from those
 * providers. Providers wrapped in DoubleCheck give one instance per component, so the activity and
 * getAlertController receive the same BillingManager2. Objects owned by the ServiceComponent come
 * through small nested classes, each of which calls one getter and rejects null. BillingManager
 * and BillingManager2 need each other, so one of them starts as an empty delegate that is filled
 * in later.
 */
package com.welvarel.controller.ui.activities.alert;

import android.app.Activity;
import androidx.fragment.app.FragmentManager;

import app.analytics.AnalyticsTracker;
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
import app.navigation.ToolbarControllerFactory;
import app.home.result.ActivityResultDispatcherFactory;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.CameraSettingsRepository;
import com.welvarel.io.managers.OwlrServiceManager;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AlertOnboardingComponentImpl extends AlertScreenComponentBase implements AlertOnboardingComponent {
  /**
   * Unlike most fields here, this is not wrapped in DoubleCheck. The scoped factories for extras,
   * navigator and billing all read it.
   */
  private Provider<Activity> activityProvider;

  private Provider<ActivityExtras> extrasProvider;

  /**
   * Holds the Navigator, one instance per component. The toolbar controller, bindScreen and the
   * view model factory all share it.
   */
  private Provider<Navigator> prefsProvider;

  /**
   * Both String providers come from the module. This one is passed first to AlertViewModelProvider
   * and becomes its titleProvider. The two share a type, so swapping them would still compile.
   */
  private Provider<String> contextProvider;

  private Provider<String> channelProvider;

  private Provider<FragmentManager> fragmentManagerProvider;

  /**
   * Scoped, so the FragmentManager is read only on the first request, and every later request
   * returns that same adapter.
   */
  private Provider<AlertPagerAdapter> pagerAdapterProvider;

  private Provider<RemoteConfigManager> presenterProvider;

  private Provider<OwlrServiceManager> serviceManagerProvider;

  private Provider<UserPreferences> sessionProvider;

  private Provider<ApiConfig> statusProvider;

  /**
   * Starts as an empty DelegateFactory so that alertProvider can take it before its real factory
   * exists. initialize sets its delegate right after building alertProvider.
   */
  private Provider<BillingManager2> alertStoreProvider;

  private Provider<BillingManager> alertProvider;

  private Provider<CameraServiceManager> managerProvider;

  private Provider<AnalyticsTracker> configProvider;

  private Provider<CameraSettingsRepository> managerBProvider;

  private Provider<CameraCreator> viewModelProvider;

  /**
   * Kept after construction because getCameraController2 still needs the module.
   */
  private final AlertOnboardingModule module;

  /**
   * Private; instances come only from Builder.build, which has already rejected a missing module
   * or component.
   */
  private AlertOnboardingComponentImpl(AlertOnboardingModule module, ServiceComponent component) {
    super(component);
    this.module = module;
    initialize(module, component);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AlertOnboardingModule module, final ServiceComponent component) {
    // The first step, because nearly every scoped factory below takes this provider.
    this.activityProvider = AlertOnboardingModule_ProvideActivityFactory.create(module);
    this.extrasProvider = DoubleCheck.provider(ActivityExtrasFactory.create(activityProvider));
    // Scoped binding used only by the screen getters (see bindScreen).
    Provider<app.home.result.ActivityResultDispatcher> resultDispatcherProvider = DoubleCheck.provider(ActivityResultDispatcherFactory.getInstance());
    this.prefsProvider = DoubleCheck.provider(NavigatorFactory.create(activityProvider));
    // Scoped binding used only by the screen getters (see bindScreen).
    bindScreen(activityProvider, prefsProvider, DoubleCheck.provider(ToolbarControllerFactory.create(prefsProvider)), resultDispatcherProvider);
    // Goes to the view model as its first String argument, and channelProvider as its second.
    this.contextProvider = AlertOnboardingModule_ProvideCameraIdFactory.create(module);
    this.channelProvider = SetupStringFactory.create(module);
    this.fragmentManagerProvider = AlertOnboardingModule_ProvideFragmentManagerFactory.create(module);
    this.pagerAdapterProvider = DoubleCheck.provider(AlertPagerAdapterProvider.create(fragmentManagerProvider));
    // These four wrappers add no caching. They call the ServiceComponent each time the billing
    // factories or the view model factory ask.
    this.presenterProvider = new SettingsProvider(component);
    this.serviceManagerProvider = new OwlrServiceManagerProvider(component);
    this.sessionProvider = new SessionProvider(component);
    this.statusProvider = new StatusProvider(component);
    // The empty delegate must exist before alertProvider is built, because BillingManagerFactory
    // takes it as an argument.
    this.alertStoreProvider = new DelegateFactory<>();
    this.alertProvider = DoubleCheck.provider(BillingManagerFactory.create(activityProvider, statusProvider, alertStoreProvider));
    // Closes the cycle. From here on, alertStoreProvider forwards to one scoped BillingManager2.
    // initialize calls get on nothing, so the unset delegate is never read.
    DelegateFactory.setDelegate(alertStoreProvider, DoubleCheck.provider(BillingControllerFactory.create(activityProvider, presenterProvider, serviceManagerProvider, sessionProvider, alertProvider)));
    this.managerProvider = new ServiceProvider(component);
    this.configProvider = new ConfigProvider(component);
    this.managerBProvider = new ManagerProvider(component);
    // Placed last because it needs alertStoreProvider with its delegate set. The view model is
    // built once per component, on its first get.
    this.viewModelProvider = DoubleCheck.provider(AlertViewModelProvider.create(contextProvider, channelProvider, pagerAdapterProvider, prefsProvider, alertStoreProvider, sessionProvider, managerProvider, configProvider, managerBProvider));
  }

  @Override
  public void inject(AlertOnboardingActivity alertOnboardingActivity) {
    injectAlertOnboardingActivity(alertOnboardingActivity);
  }

  @Override
  public BillingManager2 getAlertController() {
    return alertStoreProvider.get();
  }

  @Override
  public AlertFlow getCameraController2() {
    return AlertOnboardingModule_ProvideControllerFactory.provideController(module, viewModelProvider.get());
  }

  /**
   * Members are filled in order: extras, view model, tracker. Any of the view model's needs that
   * go through alertStoreProvider resolve to the same BillingManager2 later passed to
   * injectTracker.
   */
  private AlertOnboardingActivity injectAlertOnboardingActivity(
      AlertOnboardingActivity instance) {
    ExtrasInjector.injectExtras(instance, extrasProvider.get());
    AlertOnboardingActivityMembersInjector.injectViewModel(instance, viewModelProvider.get());
    AlertOnboardingActivityMembersInjector.injectTracker(instance, alertStoreProvider.get());
    return instance;
  }

  /**
   * Both setters reject null right away through checkNotNull. Calling a setter twice keeps the
   * last value.
   */
  public static final class Builder {
    private AlertOnboardingModule module;

    private ServiceComponent component;

    private Builder() {
    }

    /**
     * A skipped setter shows up here as an IllegalStateException that names the missing class.
     */
    public AlertOnboardingComponent build() {
      if (module == null) {
        throw new IllegalStateException(AlertOnboardingModule.class.getCanonicalName() + " must be set");
      }
      if (component == null) {
        throw new IllegalStateException(ServiceComponent.class.getCanonicalName() + " must be set");
      }
      return new AlertOnboardingComponentImpl(module, component);
    }

    public Builder setModule(AlertOnboardingModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setComponent(ServiceComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }

  /**
   * Each of the seven nested providers follows this pattern. It calls one ServiceComponent getter
   * on every get and turns a null result into a NullPointerException, so a missing object fails
   * where it is first used.
   */
  private static class ConfigProvider implements Provider<AnalyticsTracker> {
    private final ServiceComponent component;

    ConfigProvider(ServiceComponent component) {
      this.component = component;
    }

    @Override
    public AnalyticsTracker get() {
      AnalyticsTracker instance = component.getAnalyticsTracker();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  /**
   * Feeds the view model's last constructor argument.
   */
  private static class ManagerProvider implements Provider<CameraSettingsRepository> {
    private final ServiceComponent component;

    ManagerProvider(ServiceComponent component) {
      this.component = component;
    }

    @Override
    public CameraSettingsRepository get() {
      CameraSettingsRepository instance = component.getCameraSettingsRepository();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  /**
   * Used only by the BillingController factory.
   */
  private static class OwlrServiceManagerProvider implements Provider<OwlrServiceManager> {
    private final ServiceComponent component;

    OwlrServiceManagerProvider(ServiceComponent component) {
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
   * Used only by the view model factory.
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
   * Shared by the billing controller and the view model. Neither caches the value here.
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
   * Used only by the BillingController factory.
   */
  private static class SettingsProvider implements Provider<RemoteConfigManager> {
    private final ServiceComponent component;

    SettingsProvider(ServiceComponent component) {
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
   * Used by the BillingManager factory, not by the controller.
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
