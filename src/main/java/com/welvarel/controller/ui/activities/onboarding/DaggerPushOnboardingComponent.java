/*
 * Builds the dependency graph for PushOnboardingActivity from a PushOnboardingActivityModule and a
 * ServiceComponent, then injects the activity's extras, controller and billing controller.
 * Activity-scoped objects (activity, extras, dispatcher, navigator, toolbar controller, billing
 * manager, billing controller, push controller) are each wrapped in DoubleCheck, so each is
 * created once per component. Remote config, service manager, preferences and API config pass
 * straight through from the service component without caching. The billing manager and the billing
 * controller depend on each other, so initialize breaks the cycle with a DelegateFactory that must
 * be filled in before anything asks it for a value.
 */
package com.welvarel.controller.ui.activities.onboarding;

import android.app.Activity;

import app.alert.billing.BillingControllerFactory;
import app.alert.billing.BillingManager;
import app.alert.billing.BillingManager2;
import app.alert.billing.BillingManagerFactory;
import app.config.ApiConfig;
import app.config.RemoteConfigManager;
import app.preferences.UserPreferences;
import app.di.ServiceComponent;
import app.navigation.ActivityExtras;
import app.navigation.ActivityExtrasFactory;
import app.navigation.ExtrasInjector;
import app.navigation.Navigator;
import app.navigation.NavigatorFactory;
import app.navigation.ToolbarControllerFactory;
import app.home.result.ActivityResultDispatcherFactory;

import com.welvarel.io.managers.OwlrServiceManager;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPushOnboardingComponent extends app.di.DelegatingActivityComponent implements PushOnboardingComponent {
  private Provider<Activity> provideActivityProvider;

  private Provider<RemoteConfigManager> getAppStateProvider;

  private Provider<OwlrServiceManager> getOwlrServiceManagerProvider;

  private Provider<UserPreferences> getUserPreferencesProvider;

  private Provider<ApiConfig> getApiConfigProvider;

  /**
   * Holds a DelegateFactory, not a plain provider, because it is handed to BillingManagerFactory
   * before its real source exists.
   */
  private Provider<BillingManager2> billingControllerProvider;

  private Provider<Navigator> controllerProvider;

  private Provider<ActivityExtras> activityResultProvider;

  /**
   * Scoped billing manager built from the activity, the API config and the billing controller
   * placeholder above.
   */
  private Provider<BillingManager> billingManagerProvider;

  /**
   * Scoped push onboarding controller, built from the navigator and the billing controller
   * provider.
   */
  private Provider<PushOnboardingController> controllerProvider2;
  private Provider<app.home.result.ActivityResultDispatcher> activityResultDispatcherProvider;
  private Provider<app.navigation.ToolbarController> toolbarControllerProvider;

  /**
   * Unlike the other onboarding graph, no ServiceComponent field is kept; only the adapter
   * providers created in initialize hold it.
   */
  private DaggerPushOnboardingComponent(PushOnboardingActivityModule
      pushOnboardingActivityModuleParam, ServiceComponent component) {
    super(component);
    initialize(pushOnboardingActivityModuleParam, component);
  }

  public static PushOnboardingComponentBuilder builder() {
    return new PushOnboardingComponentBuilder();
  }

  private void initialize(final PushOnboardingActivityModule
      pushOnboardingActivityModuleParam, final ServiceComponent component) {
    // The activity comes from the module once and is cached, so every activity-based factory below
    // shares it.
    this.provideActivityProvider =
        DoubleCheck.provider(PushOnboardingActivityModule_ProvideActivityFactory
            .create(pushOnboardingActivityModuleParam));
    this.activityResultProvider =
        DoubleCheck.provider(ActivityExtrasFactory.create(provideActivityProvider));
    // Kept only for getNetwork(): nothing else in this graph asks for the dispatcher.
    this.activityResultDispatcherProvider = DoubleCheck.provider(ActivityResultDispatcherFactory.getInstance());
    this.controllerProvider =
        DoubleCheck.provider(NavigatorFactory.create(provideActivityProvider));
    // Toolbar controller scoped and kept only for getCameras(), as in the other onboarding graph.
    this.toolbarControllerProvider = DoubleCheck.provider(ToolbarControllerFactory.create(controllerProvider));
    // These four adapters are not cached; each get() goes back to the service component and
    // rejects a null result.
    this.getAppStateProvider =
        new SessionProvider(component);
    this.getOwlrServiceManagerProvider =
        new ServiceManagerProvider(component);
    this.getUserPreferencesProvider =
        new DeviceStateProvider(component);
    this.getApiConfigProvider =
        new ConfigProvider(component);
    // An empty placeholder created first to break the dependency cycle between billing manager and
    // billing controller; calling get() on it before setDelegate runs throws
    // IllegalStateException.
    this.billingControllerProvider =
        new DelegateFactory<>();
    // Receives the placeholder, not a finished controller, so the manager can be wired before the
    // controller exists.
    this.billingManagerProvider =
        DoubleCheck.provider(BillingManagerFactory.create(
            provideActivityProvider,
            getApiConfigProvider, billingControllerProvider));
    // Fills the placeholder with the scoped billing controller, which in turn takes the billing
    // manager provider. setDelegate may run only once on a given DelegateFactory; a second call
    // throws IllegalStateException.
    DelegateFactory.setDelegate(
        billingControllerProvider,
        DoubleCheck.provider(BillingControllerFactory.create(
          provideActivityProvider,
          getAppStateProvider,
          getOwlrServiceManagerProvider,
          getUserPreferencesProvider,
          billingManagerProvider
          )
            ));
    // Wired after setDelegate, and takes the same billing controller provider, so the controller
    // and the activity end up with one shared BillingManager2.
    this.controllerProvider2 =
        DoubleCheck.provider(PushOnboardingController_Factory.create(
            controllerProvider,
            billingControllerProvider));
  }

  /**
   * The accessors return scoped instances: getSettings gives the Navigator, getCameras the toolbar
   * controller, and getNetwork the result dispatcher.
   */
  @Override public Activity getActivity() { return provideActivityProvider.get(); }
  @Override public Navigator getSettings() { return controllerProvider.get(); }
  @Override public app.navigation.ToolbarController getCameras() { return toolbarControllerProvider.get(); }
  @Override public app.home.result.ActivityResultDispatcher getNetwork() { return activityResultDispatcherProvider.get(); }
  @Override
  public void inject(PushOnboardingActivity activity) {
    injectPushOnboardingActivity(activity);
  }

  private PushOnboardingActivity injectPushOnboardingActivity(PushOnboardingActivity instance) {
    // Extras are injected first, then the controller. The billing controller injected last is the
    // same scoped instance that the controller's provider yields.
    ExtrasInjector.injectExtras(instance, activityResultProvider.get());
    PushOnboardingActivity_MembersInjector.injectController(instance, controllerProvider2.get());
    PushOnboardingActivity_MembersInjector.injectBillingController(
        instance, billingControllerProvider.get());
    return instance;
  }

  /**
   * Both the module and the service component must be set; build() throws IllegalStateException if
   * either is missing, and each setter rejects null at once.
   */
  public static final class PushOnboardingComponentBuilder {
    private PushOnboardingActivityModule pushOnboardingActivityModuleParam;

    private ServiceComponent component;

    private PushOnboardingComponentBuilder() {
    }

    public PushOnboardingComponentBuilder module(PushOnboardingActivityModule module) {
      this.pushOnboardingActivityModuleParam = Preconditions.checkNotNull(module);
      return this;
    }

    public PushOnboardingComponentBuilder component(ServiceComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    public PushOnboardingComponent build() {
      Preconditions.checkBuilderRequirement(pushOnboardingActivityModuleParam,
          PushOnboardingActivityModule.class);
      Preconditions.checkBuilderRequirement(component, ServiceComponent.class);
      return new DaggerPushOnboardingComponent(pushOnboardingActivityModuleParam, component);
    }
  }

  /**
   * Adapts the service component's service manager accessor to a Provider, with no caching and a
   * null check on every call.
   */
  private static class ServiceManagerProvider implements Provider<OwlrServiceManager> {
    private final ServiceComponent component;

    ServiceManagerProvider(ServiceComponent component) {
      this.component = component;
    }

    @Override
    public OwlrServiceManager get() {
      return Preconditions.checkNotNull(component.getOwlrServiceManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts the service component's remote config accessor to a Provider; each get() asks the
   * service component again.
   */
  private static class SessionProvider implements Provider<RemoteConfigManager> {
    private final ServiceComponent component;

    SessionProvider(ServiceComponent component) {
      this.component = component;
    }

    @Override
    public RemoteConfigManager get() {
      return Preconditions.checkNotNull(component.getRemoteConfigManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts the service component's user preferences accessor to a Provider; each get() asks the
   * service component again.
   */
  private static class DeviceStateProvider implements Provider<UserPreferences> {
    private final ServiceComponent component;

    DeviceStateProvider(ServiceComponent component) {
      this.component = component;
    }

    @Override
    public UserPreferences get() {
      return Preconditions.checkNotNull(component.getUserPreferences(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts the service component's API config accessor to a Provider; each get() asks the service
   * component again.
   */
  private static class ConfigProvider implements Provider<ApiConfig> {
    private final ServiceComponent component;

    ConfigProvider(ServiceComponent component) {
      this.component = component;
    }

    @Override
    public ApiConfig get() {
      return Preconditions.checkNotNull(component.getApiConfig(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
