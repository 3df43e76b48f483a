/*
 * Builds the dependency graph for the store screen from an ActivityModule and a ServiceComponent,
 * then fills a StoreViewActivity's injected fields. The builder collects both inputs. The
 * constructor passes the service component to the superclass and wires the providers in
 * initialize(), and inject() later pulls instances from them. Most providers are wrapped in
 * DoubleCheck, so each yields one instance per component. As a result the activity, the toolbar
 * controller and the store controller all see the same Navigator.
 */
package com.welvarel.controller.ui.activities.store;

import android.app.Activity;

import app.browser.BrowserLauncher;
import app.browser.BrowserLauncherFactory;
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
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerStoreViewComponent extends app.di.DelegatingActivityComponent implements StoreViewComponent {
    private Provider<Activity> activityProvider;
    private Provider<ActivityExtras> activityExtrasProvider;
    private Provider<Navigator> navigationControllerProvider;
    private Provider<ToolbarController> toolbarControllerProvider;
    private Provider<Integer> layoutIdProvider;
    private Provider<BrowserLauncher> customTabsManagerProvider;
    private Provider<StoreViewController> controllerProvider;
    private Provider<app.home.result.ActivityResultDispatcher> activityResultDispatcherProvider;

    /**
     * Both setters reject null at once, and build() throws IllegalStateException if either input
     * was never set.
     */
    public static final class Builder {
        private ActivityModule activityModule;
        private ServiceComponent serviceComponent;

        private Builder() {
        }

        public final Builder activityModule(ActivityModule activityModule) {
            Preconditions.checkNotNull(activityModule);
            this.activityModule = (ActivityModule) activityModule;
            return this;
        }

        public final Builder component(ServiceComponent serviceComponent) {
            Preconditions.checkNotNull(serviceComponent);
            this.serviceComponent = (ServiceComponent) serviceComponent;
            return this;
        }

        public final StoreViewComponent build() {
            Preconditions.checkBuilderRequirement(this.activityModule, ActivityModule.class);
            Preconditions.checkBuilderRequirement(this.serviceComponent, ServiceComponent.class);
            return new DaggerStoreViewComponent(this.activityModule, this.serviceComponent);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    private DaggerStoreViewComponent(ActivityModule activityModule, ServiceComponent serviceComponent) {
        super(serviceComponent);
        initialize(activityModule, serviceComponent);
    }

    /**
     * Providers are created in dependency order. The activity provider comes first because extras,
     * navigator and browser launcher are built from it, and the navigator comes before the toolbar
     * and store controllers that take it. The activity and layout-id providers are left unscoped
     * because they only read fields the module already holds.
     */
    private void initialize(ActivityModule activityModule, ServiceComponent serviceComponent) {
        this.activityProvider = ActivityModule_ProvideActivityFactory.create(activityModule);
        this.activityExtrasProvider = DoubleCheck.provider(ActivityExtrasFactory.create(this.activityProvider));
        // Kept only for getNetwork(), so nothing from it is ever injected.
        this.activityResultDispatcherProvider = DoubleCheck.provider(ActivityResultDispatcherFactory.getInstance());
        this.navigationControllerProvider = DoubleCheck.provider(NavigatorFactory.create(this.activityProvider));
        this.toolbarControllerProvider = DoubleCheck.provider(ToolbarControllerFactory.create(this.navigationControllerProvider));
        this.layoutIdProvider = ActivityModule_ProvideLayoutIdFactory.create(activityModule);
        this.customTabsManagerProvider = DoubleCheck.provider(BrowserLauncherFactory.create(this.activityProvider));
        // The store controller gets the module's int through layoutIdProvider as its first
        // constructor argument.
        this.controllerProvider = DoubleCheck.provider(StoreViewController_Factory.create(this.layoutIdProvider, this.navigationControllerProvider, this.customTabsManagerProvider));
    }

    /**
     * Fills extras first, then the toolbar controller, navigator and store controller; each
     * DoubleCheck get() creates its instance on first call and returns the cached one afterwards.
     */
    private StoreViewActivity injectStoreViewActivity(StoreViewActivity storeViewActivity) {
        ExtrasInjector.injectExtras(storeViewActivity, this.activityExtrasProvider.get());
        StoreViewActivity_MembersInjector.injectToolbarController(storeViewActivity, this.toolbarControllerProvider.get());
        StoreViewActivity_MembersInjector.injectNavigationController(storeViewActivity, this.navigationControllerProvider.get());
        StoreViewActivity_MembersInjector.injectController(storeViewActivity, this.controllerProvider.get());
        return storeViewActivity;
    }

    /**
     * These accessors hand out the same scoped instances that inject() stores on the activity;
     * getActivity returns the module's activity.
     */
    @Override public Activity getActivity() { return activityProvider.get(); }
    @Override public Navigator getSettings() { return navigationControllerProvider.get(); }
    @Override public ToolbarController getCameras() { return toolbarControllerProvider.get(); }
    @Override public app.home.result.ActivityResultDispatcher getNetwork() { return activityResultDispatcherProvider.get(); }
    @Override
    public void inject(StoreViewActivity storeViewActivity) {
        injectStoreViewActivity(storeViewActivity);
    }
}
