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

/**
 * Holds one scoped instance per wrapped provider for the life of this component, which lives as
 * long as one FeedBackActivity.
 */
public final class FeedBackComponentImpl implements FeedBackComponent {
  private e.a.a_2<Activity> activityProvider;

  private e.a.a_2<ActivityExtras> toolbarPresenterProvider;

  private e.a.a_2<Navigator> navigationProvider;

  private e.a.a_2<ToolbarController> toolbarControllerProvider;

  private e.a.a_2<j.w.b_2<PermissionsRequestResult>> permissionResultsProvider;

  private e.a.a_2<FeedbackSubmitter> clientProvider;

  private e.a.a_2<UserDataProvider> secondaryProvider;

  private e.a.a_2<Boolean> cameraFeedbackProvider;

  private e.a.a_2<AnalyticsTracker> toolbarProvider;

  private e.a.a_2<FeedbackController> controllerProvider;

  private FeedBackComponentImpl(FeedBackModule feedBackModuleParam,
      ServiceComponent serviceComponentParam) {
    initialize(feedBackModuleParam,serviceComponentParam);
  }

  public static FeedBackComponentBuilder builder() {
    return new FeedBackComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FeedBackModule feedBackModuleParam,
      final ServiceComponent serviceComponentParam) {
    // Wrapped providers create their value once and return the same instance afterwards, so
    // navigator, toolbar controller and controller share one activity.
    this.activityProvider = c.c.d_2.b(ActivityFactory.create(feedBackModuleParam));
    this.toolbarPresenterProvider = c.c.d_2.b(ActivityExtrasFactory.create(activityProvider));
    // built, but not used by this component
    c.c.d_2.b(ActivityResultDispatcherFactory.getInstance());
    this.navigationProvider = c.c.d_2.b(NavigatorFactory.create(activityProvider));
    this.toolbarControllerProvider = c.c.d_2.b(ToolbarControllerFactory.create(navigationProvider));
    // Not wrapped: each get asks the module again, which always returns the same stream it was
    // built with.
    this.permissionResultsProvider = PermissionResultsFactory.create(feedBackModuleParam);
    // These read from the parent component on every get, so the parent decides their lifetime.
    this.clientProvider = new ClientDependencyProvider(serviceComponentParam);
    this.secondaryProvider = new SecondaryDependencyProvider(serviceComponentParam);
    this.cameraFeedbackProvider = CameraFeedbackFactory.create(feedBackModuleParam);
    this.toolbarProvider = new ToolbarDependencyProvider(serviceComponentParam);
    // Argument order must match the FeedbackController factory's parameter order; the types alone
    // do not prevent swapping providers of the same type.
    this.controllerProvider = c.c.d_2.b(FeedbackControllerFactory.create(activityProvider, permissionResultsProvider, toolbarControllerProvider, navigationProvider, clientProvider, secondaryProvider, cameraFeedbackProvider, toolbarProvider));
  }

  /**
   * Extras are injected first, then fields; the activity reads toolbarController and controller
   * only after this returns.
   */
  private FeedBackActivity injectMembers(FeedBackActivity instance) {
    ExtrasInjector.injectExtras(instance, toolbarPresenterProvider.get());
    FeedBackActivityInjector.injectToolbarController(instance, toolbarControllerProvider.get());
    FeedBackActivityInjector.injectController(instance, controllerProvider.get());
    return instance;
  }

  @Override
  public void inject(FeedBackActivity activity) {
    injectMembers(activity);
  }

  public static final class FeedBackComponentBuilder {
    private FeedBackModule activity;

    private ServiceComponent component;

    private FeedBackComponentBuilder() {
    }

    public FeedBackComponent build() {
      // Fails if either setter was never called, so a component is never built missing its module
      // or parent.
      c.c.h_2.a(this.activity, FeedBackModule.class);
      c.c.h_2.a(this.component, ServiceComponent.class);
      return new FeedBackComponentImpl(activity, component);
    }

    public FeedBackComponentBuilder activity(FeedBackModule activity) {
      // Rejects null at set time, so the failure points at the caller rather than at build.
      c.c.h_2.a(activity);
      this.activity = activity;
      return this;
    }

    public FeedBackComponentBuilder component(ServiceComponent component) {
      c.c.h_2.a(component);
      this.component = component;
      return this;
    }
  }

  private static class ClientDependencyProvider implements e.a.a_2<FeedbackSubmitter> {
    private final ServiceComponent component;

    ClientDependencyProvider(ServiceComponent component) {
      this.component = component;
    }

    @Override
    public FeedbackSubmitter get() {
      FeedbackSubmitter submitter = component.getFeedbackSubmitter();
      // A null from the parent component is turned into an immediate failure here instead of a
      // later null dereference in the controller.
      c.c.h_2.a(submitter, "Cannot return null from a non-@Nullable component method");
      return submitter;
    }
  }

  private static class SecondaryDependencyProvider implements e.a.a_2<UserDataProvider> {
    private final ServiceComponent component;

    SecondaryDependencyProvider(ServiceComponent component) {
      this.component = component;
    }

    @Override
    public UserDataProvider get() {
      UserDataProvider userDataProvider = component.getUserDataProvider();
      c.c.h_2.a(userDataProvider, "Cannot return null from a non-@Nullable component method");
      return userDataProvider;
    }
  }

  private static class ToolbarDependencyProvider implements e.a.a_2<AnalyticsTracker> {
    private final ServiceComponent component;

    ToolbarDependencyProvider(ServiceComponent component) {
      this.component = component;
    }

    @Override
    public AnalyticsTracker get() {
      AnalyticsTracker tracker = component.getAnalyticsTracker();
      c.c.h_2.a(tracker, "Cannot return null from a non-@Nullable component method");
      return tracker;
    }
  }
}
