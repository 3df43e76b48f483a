/*
 * Wires the per-activity object graph for the subscription screen from an AlertSubscriptionModule
 * and a parent ServiceComponent. initialize builds every provider once, in dependency order. Most
 * are wrapped in DoubleCheck, so each object is created on first use and reused for the
 * component's lifetime. The activity, the fragment manager and the four parent-backed providers
 * are not cached. The billing controller and the billing manager depend on each other, and a
 * DelegateFactory placeholder breaks that cycle. inject fills the activity's extras and fields
 * from these providers, and the accessor methods return the same cached instances.
 */
package com.welvarel.controller.ui.activities.subscription;

import android.app.Activity;

import app.config.ApiConfig;
import app.config.RemoteConfigManager;
import app.preferences.UserPreferences;
import app.di.ServiceComponent;
import app.alert.billing.BillingControllerFactory;
import app.alert.billing.BillingManager;
import app.alert.billing.BillingManager2;
import app.alert.billing.BillingManagerFactory;
import app.navigation.ActivityExtras;
import app.navigation.ActivityExtrasFactory;
import app.navigation.ExtrasInjector;
import app.navigation.Navigator;
import app.navigation.NavigatorFactory;
import app.navigation.ToolbarController;
import app.navigation.ToolbarControllerFactory;
import app.home.result.ActivityResultDispatcherFactory;

import com.welvarel.controller.ui.activities.setup.UiQueue;
import com.welvarel.io.managers.OwlrServiceManager;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import androidx.fragment.app.FragmentManager;

public final class DaggerAlertSubscriptionComponent extends com.welvarel.controller.ui.activities.alert.AlertScreenComponentBase implements AlertSubscriptionComponent {
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Holds the DelegateFactory set up in initialize. The first get creates the billing
     * controller, and later calls reuse it.
     */
    private Provider<BillingManager2> billingControllerProvider;

    @Override
    public BillingManager2 billingController() {
        return this.billingControllerProvider.get();
    }

    private Provider<PageController> pageControllerProvider;

    @Override
    public PageController pageController() {
        return this.pageControllerProvider.get();
    }

    private Provider<String> cameraIdProvider;

    @Override
    public String cameraId() {
        return this.cameraIdProvider.get();
    }

    /**
     * Returns the same cached toolbar controller that is injected into the activity; getSettings
     * does the same for the navigator.
     */
    @Override
    public ToolbarController getCameras() {
        return this.provideToolbarControllerProvider.get();
    }

    @Override
    public Navigator getSettings() {
        return this.provideNavigationControllerProvider.get();
    }

    /**
     * Extras are injected first, then the five fields. Each value comes from the same provider the
     * accessors use, so the activity sees the cached instances.
     */
    private void injectActivity(AlertSubscriptionActivity instance) {
        ExtrasInjector.injectExtras(instance, (ActivityExtras) activityDelegateProvider.get());
        AlertSubscriptionActivityMembersInjector.injectToolbarController(instance, this.provideToolbarControllerProvider.get());
        AlertSubscriptionActivityMembersInjector.injectNavigationController(instance, this.provideNavigationControllerProvider.get());
        AlertSubscriptionActivityMembersInjector.injectActivityUiQueue(instance, this.provideActivityUiQueueProvider.get());
        AlertSubscriptionActivityMembersInjector.injectPagePageController(instance, this.pageControllerProvider.get());
        AlertSubscriptionActivityMembersInjector.injectBillingController(instance, this.billingControllerProvider.get());
    }

    private Provider<ActivityExtras> activityDelegateProvider;

    private Provider<Navigator> provideNavigationControllerProvider;

    private Provider<ToolbarController> provideToolbarControllerProvider;

    private Provider<UiQueue> provideActivityUiQueueProvider;

    private Provider<FragmentManager> provideFragmentManagerProvider;

    private Provider<PageController.PageControllerImpl> pageControllerImplProvider;

    private Provider<RemoteConfigManager> preferencesProvider;

    private Provider<OwlrServiceManager> serviceManagerProvider;

    private Provider<UserPreferences> activityUiQueueProvider;

    private Provider<ApiConfig> billingControllerProvider2;

    private Provider<BillingManager> billingHelperProvider;

    private Provider<Activity> provideActivityProvider;

    private void initialize(AlertSubscriptionModule activityModuleParam, final ServiceComponent serviceComponentParam) {
        this.provideActivityProvider = ActivityFactory.create(activityModuleParam);
        // The ActivityExtras object is built from the activity provider and cached, so it is
        // created once per component.
        this.activityDelegateProvider = DoubleCheck.provider((Provider) ActivityExtrasFactory.create(this.provideActivityProvider));
        // Used only to hand to bindScreen below; it is not stored in a field.
        Provider resultDispatcherProvider = DoubleCheck.provider((Provider) ActivityResultDispatcherFactory.getInstance());
        this.provideNavigationControllerProvider = DoubleCheck.provider((Provider) NavigatorFactory.create(this.provideActivityProvider));
        this.provideToolbarControllerProvider = DoubleCheck.provider((Provider) ToolbarControllerFactory.create(this.provideNavigationControllerProvider));
        // Passes the activity, navigator, toolbar and result-dispatcher providers to the base
        // class. These must already be assigned above, and the toolbar provider itself needs the
        // navigator provider.
        bindScreen(provideActivityProvider, provideNavigationControllerProvider, provideToolbarControllerProvider, resultDispatcherProvider);
        // Caching matters here because the module makes a new UiQueue per call. This single
        // instance serves both the activity's start/stop flag and PageControllerImpl's page
        // requests.
        this.provideActivityUiQueueProvider = DoubleCheck.provider((Provider) ActivityUiQueueFactory.create(activityModuleParam));
        // Not cached, so each get reads the fragment manager from the activity again.
        this.provideFragmentManagerProvider = FragmentManagerFactory.create(activityModuleParam);
        // PageControllerImpl is cached, so the module's PageController binding and the activity
        // share one controller bound to the shared queue.
        this.pageControllerImplProvider = DoubleCheck.provider((Provider) PageControllerImplFactory.create(this.provideActivityUiQueueProvider, this.provideFragmentManagerProvider));
        this.pageControllerProvider = DoubleCheck.provider((Provider) PageControllerFactory.create(activityModuleParam, this.pageControllerImplProvider));
        // These four read from the parent component on every get and cache nothing. A null from
        // the parent fails with NullPointerException.
        this.preferencesProvider = new PreferencesProvider(serviceComponentParam);
        this.serviceManagerProvider = new ServiceManagerProvider(serviceComponentParam);
        this.activityUiQueueProvider = new ActivityUiQueueProvider(serviceComponentParam);
        this.billingControllerProvider2 = new BillingControllerProvider(serviceComponentParam);
        // Placeholder for the billing controller. The billing manager needs a provider for the
        // controller before the real one can be built, because the real one needs the billing
        // manager in turn.
        this.billingControllerProvider = (Provider) new DelegateFactory();
        this.billingHelperProvider = DoubleCheck.provider((Provider) BillingManagerFactory.create(this.provideActivityProvider, this.billingControllerProvider2, this.billingControllerProvider));
        // Closes the cycle by pointing the placeholder at the cached billing controller. get must
        // not be called on the placeholder before this line runs.
        DelegateFactory.setDelegate(
                (DelegateFactory) this.billingControllerProvider,
                DoubleCheck.provider(BillingControllerFactory.create(
                        provideActivityProvider,
                        preferencesProvider,
                        serviceManagerProvider,
                        activityUiQueueProvider,
                        billingHelperProvider)
                )
        );
        // Built last. Caching only returns the module's fixed camera id.
        this.cameraIdProvider = DoubleCheck.provider((Provider) CameraIdFactory.create(activityModuleParam));
    }

    @Override
    public void inject(AlertSubscriptionActivity activity) {
        injectActivity(activity);
    }

    /**
     * super runs first with the parent component. initialize then builds the providers, and
     * bindScreen inside it hands providers to the base class.
     */
    private DaggerAlertSubscriptionComponent(AlertSubscriptionModule activityModuleParam, ServiceComponent serviceComponentParam) {
        super(serviceComponentParam);
        initialize(activityModuleParam, serviceComponentParam);
    }

    public static final class Builder {
        private AlertSubscriptionModule activityModule;

        private ServiceComponent serviceComponent;

        /**
         * Both setters reject null at once with NullPointerException.
         */
        public Builder activityModule(AlertSubscriptionModule activityModule) {
            this.activityModule = (AlertSubscriptionModule) Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder componentDependency(ServiceComponent componentDependency) {
            this.serviceComponent = (ServiceComponent) Preconditions.checkNotNull(componentDependency);
            return this;
        }

        /**
         * Fails with IllegalStateException if either the module or the parent component was never
         * set.
         */
        public AlertSubscriptionComponent build() {
            Preconditions.checkBuilderRequirement(this.activityModule, AlertSubscriptionModule.class);
            Preconditions.checkBuilderRequirement(this.serviceComponent, ServiceComponent.class);
            return new DaggerAlertSubscriptionComponent(this.activityModule, this.serviceComponent);

        }

        private Builder() {
        }
    }

    /**
     * Adapts one parent-component getter to Provider. The four nested providers share this shape
     * and differ only in the getter they call.
     */
    private static class ServiceManagerProvider implements Provider<OwlrServiceManager> {
        private final ServiceComponent serviceComponent;

        ServiceManagerProvider(ServiceComponent serviceComponent) {
            this.serviceComponent = serviceComponent;
        }

        @Override
        public OwlrServiceManager get() {
            return Preconditions.checkNotNull(serviceComponent.getServiceManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ActivityUiQueueProvider implements Provider<UserPreferences> {
        private final ServiceComponent serviceComponent;

        ActivityUiQueueProvider(ServiceComponent serviceComponent) {
            this.serviceComponent = serviceComponent;
        }

        @Override
        public UserPreferences get() {
            return Preconditions.checkNotNull(serviceComponent.getUserPreferences(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class BillingControllerProvider implements Provider<ApiConfig> {
        private final ServiceComponent serviceComponent;

        BillingControllerProvider(ServiceComponent serviceComponent) {
            this.serviceComponent = serviceComponent;
        }

        @Override
        public ApiConfig get() {
            return Preconditions.checkNotNull(serviceComponent.getApiConfig(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class PreferencesProvider implements Provider<RemoteConfigManager> {
        private final ServiceComponent serviceComponent;

        PreferencesProvider(ServiceComponent serviceComponent) {
            this.serviceComponent = serviceComponent;
        }

        @Override
        public RemoteConfigManager get() {
            return Preconditions.checkNotNull(serviceComponent.getRemoteConfigManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
