/*
 * Builds the feedback screen's object graph from a FeedBackModule and a ServiceComponent, wiring
 * every provider once in initialize during construction. Providers wrapped in DoubleCheck create
 * their object on the first get() and return that same instance afterwards, so the Activity,
 * Navigator, ToolbarController, ActivityExtras, dispatcher and FeedbackController each exist once
 * per component. Service-level objects come through small adapter providers that query the
 * ServiceComponent on every call. inject then pulls from the cached providers to fill the
 * activity's extras, toolbar controller and feedback controller.
 */
package com.welvarel.ui.activities.feedback;

import android.app.Activity;

import app.res.PermissionsRequestResult;
import app.analytics.AnalyticsTracker;
import app.di.ServiceComponent;
import app.diagnostics.FeedbackSubmitter;
import app.diagnostics.UserDataProvider;
import app.navigation.ActivityExtras;
import app.navigation.ActivityExtrasFactory;
import app.navigation.ExtrasInjector;
import app.navigation.Navigator;
import app.navigation.NavigatorFactory;
import app.navigation.ToolbarController;
import app.navigation.ToolbarControllerFactory;
import app.home.result.ActivityResultDispatcherFactory;

public final class FeedBackComponentImpl extends app.di.DelegatingActivityComponent implements FeedBackComponent {
  private javax.inject.Provider<Activity> activityProvider;

  private javax.inject.Provider<ActivityExtras> toolbarPresenterProvider;

  private javax.inject.Provider<Navigator> navigationProvider;

  private javax.inject.Provider<ToolbarController> toolbarControllerProvider;

  private javax.inject.Provider<rx.subjects.PublishSubject<PermissionsRequestResult>> permissionResultsProvider;

  private javax.inject.Provider<FeedbackSubmitter> clientProvider;

  private javax.inject.Provider<UserDataProvider> secondaryProvider;

  private javax.inject.Provider<Boolean> cameraFeedbackProvider;

  private javax.inject.Provider<AnalyticsTracker> toolbarProvider;

  private javax.inject.Provider<FeedbackController> controllerProvider;
  private javax.inject.Provider<app.home.result.ActivityResultDispatcher> activityResultDispatcherProvider;

  /**
   * Private so construction goes through FeedBackComponentBuilder, which has already checked both
   * arguments.
   */
  private FeedBackComponentImpl(FeedBackModule feedBackModuleParam,
      ServiceComponent serviceComponentParam) {
    super(serviceComponentParam);
    initialize(feedBackModuleParam,serviceComponentParam);
  }

  public static FeedBackComponentBuilder builder() {
    return new FeedBackComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FeedBackModule feedBackModuleParam,
      final ServiceComponent serviceComponentParam) {
    // Assignment order matters: each factory receives the provider field's current value, so
    // activityProvider must be set before the ActivityExtras, Navigator and FeedbackController
    // factories, and navigationProvider before the ToolbarController factory.
    this.activityProvider = dagger.internal.DoubleCheck.provider(ActivityFactory.create(feedBackModuleParam));
    this.toolbarPresenterProvider = dagger.internal.DoubleCheck.provider(ActivityExtrasFactory.create(activityProvider));
    // used only by getNetwork()
    this.activityResultDispatcherProvider = dagger.internal.DoubleCheck.provider(ActivityResultDispatcherFactory.getInstance());
    this.navigationProvider = dagger.internal.DoubleCheck.provider(NavigatorFactory.create(activityProvider));
    this.toolbarControllerProvider = dagger.internal.DoubleCheck.provider(ToolbarControllerFactory.create(navigationProvider));
    // Not cached: each get() asks the module again, and the module returns the same subject every
    // time, so the activity's emissions reach whoever received it.
    this.permissionResultsProvider = PermissionResultsFactory.create(feedBackModuleParam);
    // These adapters call the ServiceComponent on every get() and do no caching of their own.
    this.clientProvider = new ClientDependencyProvider(serviceComponentParam);
    this.secondaryProvider = new SecondaryDependencyProvider(serviceComponentParam);
    // Uncached, but the module's flag is fixed at construction, so every read gives the same
    // value.
    this.cameraFeedbackProvider = CameraFeedbackFactory.create(feedBackModuleParam);
    this.toolbarProvider = new ToolbarDependencyProvider(serviceComponentParam);
    // Cached, so every lookup shares one FeedbackController built from the eight providers above.
    this.controllerProvider = dagger.internal.DoubleCheck.provider(FeedbackControllerFactory.create(activityProvider, permissionResultsProvider, toolbarControllerProvider, navigationProvider, clientProvider, secondaryProvider, cameraFeedbackProvider, toolbarProvider));
  }

  /**
   * Fills the activity in a fixed order: extras first, then the toolbar controller, then the
   * feedback controller. Because these providers are cached, the activity holds the same
   * ToolbarController that getCameras returns.
   */
  private FeedBackActivity injectMembers(FeedBackActivity instance) {
    ExtrasInjector.injectExtras(instance, toolbarPresenterProvider.get());
    FeedBackActivityInjector.injectToolbarController(instance, toolbarControllerProvider.get());
    FeedBackActivityInjector.injectController(instance, controllerProvider.get());
    return instance;
  }

  /**
   * These accessors each read a cached provider, so repeated calls return one instance per
   * component.
   */
  @Override public Activity getActivity() { return activityProvider.get(); }
  @Override public Navigator getSettings() { return navigationProvider.get(); }
  @Override public ToolbarController getCameras() { return toolbarControllerProvider.get(); }
  @Override public app.home.result.ActivityResultDispatcher getNetwork() { return activityResultDispatcherProvider.get(); }
  @Override
  public void inject(FeedBackActivity activity) {
    injectMembers(activity);
  }

  /**
   * Collects the two inputs; build() throws IllegalStateException if either setter was never
   * called, and each setter throws NullPointerException on null.
   */
  public static final class FeedBackComponentBuilder {
    private FeedBackModule activity;

    private ServiceComponent component;

    private FeedBackComponentBuilder() {
    }

    public FeedBackComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(this.activity, FeedBackModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(this.component, ServiceComponent.class);
      return new FeedBackComponentImpl(activity, component);
    }

    public FeedBackComponentBuilder activity(FeedBackModule activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      this.activity = activity;
      return this;
    }

    public FeedBackComponentBuilder component(ServiceComponent component) {
      dagger.internal.Preconditions.checkNotNull(component);
      this.component = component;
      return this;
    }
  }

  /**
   * Adapter that fetches the FeedbackSubmitter from the ServiceComponent on each call, throwing
   * NullPointerException if it returns null.
   */
  private static class ClientDependencyProvider implements javax.inject.Provider<FeedbackSubmitter> {
    private final ServiceComponent component;

    ClientDependencyProvider(ServiceComponent component) {
      this.component = component;
    }

    @Override
    public FeedbackSubmitter get() {
      FeedbackSubmitter submitter = component.getFeedbackSubmitter();
      dagger.internal.Preconditions.checkNotNull(submitter, "Cannot return null from a non-@Nullable component method");
      return submitter;
    }
  }

  /**
   * Same pattern, supplying the UserDataProvider.
   */
  private static class SecondaryDependencyProvider implements javax.inject.Provider<UserDataProvider> {
    private final ServiceComponent component;

    SecondaryDependencyProvider(ServiceComponent component) {
      this.component = component;
    }

    @Override
    public UserDataProvider get() {
      UserDataProvider userDataProvider = component.getUserDataProvider();
      dagger.internal.Preconditions.checkNotNull(userDataProvider, "Cannot return null from a non-@Nullable component method");
      return userDataProvider;
    }
  }

  /**
   * Same pattern, supplying the AnalyticsTracker.
   */
  private static class ToolbarDependencyProvider implements javax.inject.Provider<AnalyticsTracker> {
    private final ServiceComponent component;

    ToolbarDependencyProvider(ServiceComponent component) {
      this.component = component;
    }

    @Override
    public AnalyticsTracker get() {
      AnalyticsTracker tracker = component.getAnalyticsTracker();
      dagger.internal.Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
      return tracker;
    }
  }
}
