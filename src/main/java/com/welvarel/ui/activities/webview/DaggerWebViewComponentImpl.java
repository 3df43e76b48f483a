/*
 * Builds and wires the dependency graph for the WebView screen. The nested builder collects an
 * ActivityModule and a parent ServiceComponent, build() passes them to the private constructor,
 * and initialize() creates one memoized provider per binding, each built from providers set up
 * before it. inject() then fills a WebViewActivity's extras, toolbar controller and presenter from
 * those providers. The getters return the same single instances, so the activity, its presenter
 * and any caller of getCameras() share one ToolbarController.
 */
package com.welvarel.ui.activities.webview;

import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;

import android.app.Activity;

import app.di.ServiceComponent;
import app.navigation.ActivityExtras;
import app.navigation.ActivityExtrasFactory;
import app.navigation.ExtrasInjector;
import app.navigation.Navigator;
import app.navigation.NavigatorFactory;
import app.navigation.ToolbarController;
import app.navigation.ToolbarControllerFactory;
import app.home.result.ActivityResultDispatcherFactory;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class DaggerWebViewComponentImpl extends app.di.DelegatingActivityComponent implements WebViewComponent {
  private Provider<Activity> activityProvider;

  private Provider<ActivityExtras> navigatorProvider;

  private Provider<Navigator> interactorProvider;

  private Provider<ToolbarController> toolbarHelperProvider;

  private Provider<WebViewPresenter> presenterProvider;
  private Provider<app.home.result.ActivityResultDispatcher> activityResultDispatcherProvider;

  private DaggerWebViewComponentImpl(
      ActivityModule activityModuleParam,
      ServiceComponent parentComponentParam) {
    super(parentComponentParam);
    initialize(activityModuleParam, parentComponentParam);
  }

  public static WebViewComponentBuilder builder() {
    return new WebViewComponentBuilder();
  }

  private void initialize(
      final ActivityModule activityModuleParam,
      final ServiceComponent parentComponentParam) {
    // DoubleCheck makes each provider create its instance on the first get() and reuse it
    // afterwards. The order matters: each create() captures the field's current value, so
    // activityProvider must be assigned before the factories that take it, and interactorProvider
    // before the toolbar and presenter factories.
    this.activityProvider = DoubleCheck.provider(ActivityProvider.create(activityModuleParam));
    this.navigatorProvider =
        DoubleCheck.provider(ActivityExtrasFactory.create(activityProvider));
    // The dispatcher factory takes no other provider, so this line could sit anywhere in the
    // sequence.
    this.activityResultDispatcherProvider = DoubleCheck.provider(ActivityResultDispatcherFactory.getInstance());
    this.interactorProvider =
        DoubleCheck.provider(NavigatorFactory.create(activityProvider));
    this.toolbarHelperProvider = DoubleCheck.provider(ToolbarControllerFactory.create(interactorProvider));
    // The presenter receives the same memoized ToolbarController and Navigator that inject() and
    // the getters hand out.
    this.presenterProvider =
        DoubleCheck.provider(
            WebViewPresenterFactory.create(toolbarHelperProvider, interactorProvider));
  }

  @Override public Activity getActivity() { return activityProvider.get(); }
  @Override public Navigator getSettings() { return interactorProvider.get(); }
  @Override public ToolbarController getCameras() { return toolbarHelperProvider.get(); }
  @Override public app.home.result.ActivityResultDispatcher getNetwork() { return activityResultDispatcherProvider.get(); }
  @Override
  public void inject(WebViewActivity activity) {
    injectWebViewActivity(activity);
  }

  /**
   * Extras go in first, then the toolbar controller, then the presenter. All three come from
   * memoized providers, so injecting a second time reuses the same instances instead of creating
   * new ones.
   */
  private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
    ExtrasInjector.injectExtras(instance, navigatorProvider.get());
    WebViewMembersInjector.injectToolbarHelper(instance, toolbarHelperProvider.get());
    WebViewMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class WebViewComponentBuilder {
    private ActivityModule activityModule;

    private ServiceComponent parentComponent;

    private WebViewComponentBuilder() {}

    public WebViewComponentBuilder activityModule(ActivityModule activityModule) {
      this.activityModule = checkNotNull(activityModule);
      return this;
    }

    public WebViewComponentBuilder parentComponent(ServiceComponent parentComponent) {
      this.parentComponent = checkNotNull(parentComponent);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when either part was never set, and the
     * setters above reject null with a NullPointerException, so a built component always has both.
     */
    public WebViewComponent build() {
      checkBuilderRequirement(activityModule, ActivityModule.class);
      checkBuilderRequirement(parentComponent, ServiceComponent.class);
      return new DaggerWebViewComponentImpl(activityModule, parentComponent);
    }
  }
}
