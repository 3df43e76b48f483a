/*
 * Builds the entry screen's object graph from an EntryModule and a ServiceComponent, and injects
 * EntryActivity with activity extras and a DeepLinkRouter. initialize() wires the providers once,
 * and the DoubleCheck-wrapped ones create their object on the first get() and reuse it for the
 * life of the component. The router draws on three sources: the activity as a FragmentActivity
 * from the module, preferences from the service component, and a navigator derived from the
 * module's activity.
 */
package com.welvarel.ui.activities.entry;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.preferences.OwlrPreferences;
import app.di.ServiceComponent;
import app.navigation.ActivityExtras;
import app.navigation.ActivityExtrasFactory;
import app.navigation.ExtrasInjector;
import app.navigation.Navigator;
import app.navigation.NavigatorFactory;
import app.navigation.ToolbarControllerFactory;
import app.home.result.ActivityResultDispatcherFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EntryComponentImpl extends app.di.DelegatingActivityComponent implements EntryComponent {
  private Provider<Activity> activityProvider;

  private Provider<ActivityExtras> appControllerProvider;

  private Provider<Navigator> navigatorProvider;

  private Provider<FragmentActivity> fragmentManagerProvider;

  private Provider<OwlrPreferences> localPreferenceProvider;

  private Provider<DeepLinkRouter> deepLinkProvider;
  private Provider<app.home.result.ActivityResultDispatcher> activityResultDispatcherProvider;
  private Provider<app.navigation.ToolbarController> toolbarControllerProvider;

  public static EntryComponentBuilder builder() {
    return new EntryComponentBuilder();
  }

  /**
   * Extras are injected before the router; deepLinkProvider is read only here, so inject() is what
   * first builds the router and triggers its preference lookup.
   */
  private EntryActivity injectActivity(EntryActivity instance) {
    ExtrasInjector.injectExtras(instance, appControllerProvider.get());
    EntryActivityInjector.injectRouter(instance, deepLinkProvider.get());
    return instance;
  }

  private EntryComponentImpl(
      EntryModule entryModuleParam, ServiceComponent serviceComponentParam) {
    super(serviceComponentParam);
    initialize(entryModuleParam, serviceComponentParam);
  }

  private void initialize(
      final EntryModule entryModuleParam, final ServiceComponent serviceComponentParam) {
    // Assignment order follows dependencies, because each create() keeps the provider object it is
    // passed: activityProvider comes before the extras and the navigator, and the navigator before
    // the toolbar controller and the router.
    this.activityProvider = DoubleCheck.provider(EntryActivityFactory.create(entryModuleParam));
    this.appControllerProvider =
        DoubleCheck.provider(ActivityExtrasFactory.create(activityProvider));
    // Kept only for getNetwork() and getCameras(). Nothing else in this component reads the result
    // dispatcher or the toolbar controller.
    this.activityResultDispatcherProvider = DoubleCheck.provider(ActivityResultDispatcherFactory.getInstance());
    this.navigatorProvider =
        DoubleCheck.provider(NavigatorFactory.create(activityProvider));
    this.toolbarControllerProvider = DoubleCheck.provider(ToolbarControllerFactory.create(navigatorProvider));
    // Resolves to the same EntryActivity as activityProvider, read through the module's other
    // getter and typed as a FragmentActivity.
    this.fragmentManagerProvider =
        DoubleCheck.provider(EntryFragmentManagerFactory.create(entryModuleParam));
    // Not wrapped in DoubleCheck, so each get() asks the service component again; only the router
    // factory reads it.
    this.localPreferenceProvider = new LocalPreferenceProvider(serviceComponentParam);
    this.deepLinkProvider =
        DoubleCheck.provider(
            DeepLinkRouterFactory.create(
                fragmentManagerProvider,
                localPreferenceProvider,
                navigatorProvider));
  }

  @Override
  public void inject(EntryActivity entryActivity) {
    injectActivity(entryActivity);
  }

  @Override public Activity getActivity() { return activityProvider.get(); }
  /**
   * Returns the same scoped navigator that the router receives.
   */
  @Override public Navigator getSettings() { return navigatorProvider.get(); }
  @Override public app.navigation.ToolbarController getCameras() { return toolbarControllerProvider.get(); }
  @Override public app.home.result.ActivityResultDispatcher getNetwork() { return activityResultDispatcherProvider.get(); }
  /**
   * Adapts the ServiceComponent to a Provider, turning a null OwlrPreferences into a
   * NullPointerException with the message below.
   */
  private static class LocalPreferenceProvider implements Provider<OwlrPreferences> {
    private final ServiceComponent serviceComponent;

    LocalPreferenceProvider(ServiceComponent serviceComponent) {
      this.serviceComponent = serviceComponent;
    }

    @Override
    public OwlrPreferences get() {
      return Preconditions.checkNotNull(
          serviceComponent.getOwlrPreferences(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Both setters reject null immediately, and build() throws if either input was never supplied.
   */
  public static final class EntryComponentBuilder {
    private EntryModule entryModule;

    private ServiceComponent serviceComponent;

    private EntryComponentBuilder() {}

    public EntryComponentBuilder entryModule(EntryModule entryModule) {
      this.entryModule = Preconditions.checkNotNull(entryModule);
      return this;
    }

    public EntryComponentBuilder component(ServiceComponent serviceComponent) {
      this.serviceComponent = Preconditions.checkNotNull(serviceComponent);
      return this;
    }

    public EntryComponent build() {
      Preconditions.checkBuilderRequirement(entryModule, EntryModule.class);
      Preconditions.checkBuilderRequirement(serviceComponent, ServiceComponent.class);
      return new EntryComponentImpl(entryModule, serviceComponent);
    }
  }
}
