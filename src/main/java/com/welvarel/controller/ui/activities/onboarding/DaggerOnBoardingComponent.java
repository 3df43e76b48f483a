/*
 * Builds and holds the dependency graph for OnBoardingActivity: the builder collects an
 * OnBoardingModule and a ServiceComponent, the constructor wires every provider once in
 * initialize, and inject() fills the activity's fields. Each object that belongs to the activity
 * is wrapped in DoubleCheck, so one component makes at most one navigator, extras holder, result
 * dispatcher, pager adapter and onboarding controller. Preferences and analytics are not cached
 * here and are fetched from the ServiceComponent on each request. Inside initialize, a provider
 * must be assigned before any factory that takes it as input.
 */
package com.welvarel.controller.ui.activities.onboarding;

import android.app.Activity;

import app.analytics.AnalyticsTracker;
import app.preferences.OwlrPreferences;
import app.di.ServiceComponent;
import app.navigation.ActivityExtras;
import app.navigation.ActivityExtrasFactory;
import app.navigation.ExtrasInjector;
import app.navigation.Navigator;
import app.navigation.NavigatorFactory;
import app.navigation.ToolbarControllerFactory;
import app.home.result.ActivityResultDispatcher;
import app.home.result.ActivityResultDispatcherFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerOnBoardingComponent extends app.di.DelegatingActivityComponent implements OnBoardingComponent {
  /**
   * Kept so injection can read the analytics tracker straight from the service component rather
   * than through analyticsProvider.
   */
  private final ServiceComponent component;

  private Provider<Activity> activityProvider;

  private Provider<OwlrPreferences> configProvider;

  private Provider<AnalyticsTracker> analyticsProvider;

  private Provider<OnboardingPagerAdapter> presenterProvider;

  /**
   * Holds the scoped Navigator; the toolbar controller, the onboarding controller and
   * getSettings() all get the same instance from it.
   */
  private Provider<Navigator> controllerProvider;

  /**
   * Holds the scoped ActivityResultDispatcher; the onboarding controller, getNetwork() and the
   * injected activity field all receive this one instance.
   */
  private Provider<ActivityResultDispatcher> notificationProvider;

  private Provider<ActivityExtras> activityResultProvider;

  private Provider<OnboardingController> controllerFactory;
  private Provider<app.navigation.ToolbarController> toolbarControllerProvider;

  private DaggerOnBoardingComponent(OnBoardingModule onBoardingModuleParam,
      ServiceComponent component) {
    // The parent class receives the service component as well, separately from the copy kept in
    // the field.
    super(component);
    this.component = component;
    // All providers are assigned here, so no getter or inject call works before the constructor
    // finishes.
    initialize(onBoardingModuleParam,component);

  }

  public static OnBoardingComponentBuilder builder() {
    return new OnBoardingComponentBuilder();
  }

  private void initialize(final OnBoardingModule onBoardingModuleParam, final ServiceComponent component) {
    // DoubleCheck caches the first value that get() returns, so the module is asked for the
    // activity only once per component.
    this.activityProvider =
        DoubleCheck.provider(OnBoardingActivityFactory.create(
            onBoardingModuleParam));
    this.activityResultProvider =
        DoubleCheck.provider(ActivityExtrasFactory.create(activityProvider));
    // The dispatcher factory takes no inputs, so it can be wired before the navigator or the
    // activity-based providers.
    this.notificationProvider =
        DoubleCheck.provider(ActivityResultDispatcherFactory.getInstance());
    this.controllerProvider =
        DoubleCheck.provider(NavigatorFactory.create(activityProvider));
    // Kept only for getCameras(); no toolbar controller reaches the onboarding activity.
    this.toolbarControllerProvider = DoubleCheck.provider(ToolbarControllerFactory.create(controllerProvider));
    this.presenterProvider =
        DoubleCheck.provider(OnboardingPagerAdapter_Factory.create(activityProvider));
    // These two providers are not wrapped in DoubleCheck, so every get() asks the service
    // component again and returns whatever it holds at that moment.
    this.configProvider =
        new AppStateProvider(component);
    this.analyticsProvider =
        new AnalyticsManagerProvider(component);
    // The positional arguments (navigator, pager adapter, preferences, analytics, dispatcher) must
    // match the OnboardingController constructor; the controller itself is scoped, so the activity
    // and any later lookup share one instance.
    this.controllerFactory =
        DoubleCheck.provider(OnboardingController_Factory.create(
          controllerProvider,
          presenterProvider,
          configProvider,
          analyticsProvider,
          notificationProvider));
  }

  /**
   * These accessors return scoped instances: getSettings gives the Navigator, getCameras the
   * toolbar controller, and getNetwork the result dispatcher.
   */
  @Override public Activity getActivity() { return activityProvider.get(); }
  @Override public Navigator getSettings() { return controllerProvider.get(); }
  @Override public app.navigation.ToolbarController getCameras() { return toolbarControllerProvider.get(); }
  @Override public ActivityResultDispatcher getNetwork() { return notificationProvider.get(); }
  @Override
  public void inject(OnBoardingActivity activity) {
    injectOnBoardingActivity(activity);
  }

  private OnBoardingActivity injectOnBoardingActivity(OnBoardingActivity instance) {
    // Extras go in first. The controller get() that follows builds the controller and, on first
    // use, its navigator and pager adapter. Analytics comes straight from the service component,
    // and the dispatcher is the same one the controller was given.
    ExtrasInjector.injectExtras(instance, activityResultProvider.get());
    OnBoardingActivityMembersInjector.injectController(instance, controllerFactory.get());
    // Throws NullPointerException with this message if the service component returns no analytics
    // tracker.
    OnBoardingActivityMembersInjector.injectAnalytics(
        instance, Preconditions.checkNotNull(component.getAnalyticsTracker(),
        "Cannot return null from a non-@Nullable component method"));
    OnBoardingActivityMembersInjector.injectActivityResult(instance, notificationProvider.get());
    return instance;
  }

  /**
   * Both module and component must be set before build(); a missing one makes build() throw
   * IllegalStateException, and a null argument is rejected at once by the setter.
   */
  public static final class OnBoardingComponentBuilder {
    private OnBoardingModule onBoardingModuleParam;

    private ServiceComponent component;

    private OnBoardingComponentBuilder() {
    }

    public OnBoardingComponentBuilder module(OnBoardingModule module) {
      this.onBoardingModuleParam = Preconditions.checkNotNull(module);
      return this;
    }

    public OnBoardingComponentBuilder component(ServiceComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    public OnBoardingComponent build() {
      // The checks run before construction, so an incomplete builder never produces a half-wired
      // component.
      Preconditions.checkBuilderRequirement(onBoardingModuleParam, OnBoardingModule.class);
      Preconditions.checkBuilderRequirement(component, ServiceComponent.class);
      return new DaggerOnBoardingComponent(onBoardingModuleParam,component);
    }
  }

  /**
   * Adapts the service component's preferences accessor to a Provider; it does no caching and
   * rejects a null result on every call.
   */
  private static class AppStateProvider implements Provider<OwlrPreferences> {
    private final ServiceComponent component;
    AppStateProvider(ServiceComponent component) {
      this.component = component;
    }

    @Override
    public OwlrPreferences get() {
      return Preconditions.checkNotNull(component.getOwlrPreferences(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter pattern for the analytics tracker: each get() asks the service component again
   * and throws if the result is null.
   */
  private static class AnalyticsManagerProvider implements Provider<AnalyticsTracker> {
    private final ServiceComponent component;

    AnalyticsManagerProvider(ServiceComponent component) {
      this.component = component;
    }

    @Override
    public AnalyticsTracker get() {
      return Preconditions.checkNotNull(component.getAnalyticsTracker(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
