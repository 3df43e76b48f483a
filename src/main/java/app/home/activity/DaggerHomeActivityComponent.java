/*
 * Builds and holds the object graph for one HomeActivity. The Builder collects a
 * HomeActivityModule, which supplies activity-bound values, and a ServiceComponent, which supplies
 * app-wide services; the constructor then wires the providers in initialize. Most providers are
 * wrapped in DoubleCheck, so each such object is created once per component and shared by every
 * getter and by injection, while the three nested providers ask the ServiceComponent again on
 * every call. inject copies the cached controllers into HomeActivity's public fields, and the
 * getters expose the same instances to other parts of the screen.
 */
package app.home.activity;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import app.res.PermissionsRequestResult;

import app.di.ServiceComponent;

import app.navigation.ActivityExtras;
import app.navigation.ActivityExtrasFactory;
import app.navigation.ExtrasInjector;
import app.navigation.Navigator;
import app.navigation.NavigatorFactory;
import app.navigation.SnackbarPresenter;
import app.navigation.SnackbarPresenterFactory;
import app.navigation.ToolbarController;
import app.navigation.ToolbarControllerFactory;

import app.home.result.ActivityResultDispatcher;
import app.home.result.ActivityResultDispatcherFactory;

import app.config.AppRating;
import app.config.FeatureFlags;
import app.config.NetworkClientConfigurator;
import app.preferences.UserPreferences;

import app.discovery.NetworkStateManager;
import app.cameras.data.FirebaseCameraRepository;
import app.camera.db.schema.DatabaseManager;
import app.analytics.AnalyticsTracker;

import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.WorldCameraManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class DaggerHomeActivityComponent extends app.di.DelegatingActivityComponent implements HomeActivityComponent {

    private Provider<HomeTabPagerAdapter> homeTabAdapterProvider;
    private Provider<TabFragmentProvider> tabFragmentsProvider;
    private Provider<FragmentManager> fragmentManagerProvider;
    private Provider<SnackbarPresenter> homeActivityControllerProvider;
    private Provider<ToolbarController> toolbarControllerProvider;
    private Provider<HomeTabController> homeTabControllerProvider;
    private Provider<HomeActivity.HomeActivityExtras> extrasProvider;
    private Provider<NetworkStateManager> eventsProvider;
    private Provider<Navigator> navigationControllerProvider;
    private Provider<ActivityExtras> homeControllerProvider;
    private Provider<ChannelTabFragments> channelTabFragmentsProvider;
    private Provider<ActivityResultDispatcher> activityResultDispatcherProvider;
    private Provider<NetworkClientConfigurator> debugManagerProvider;
    private Provider<FeatureFlags> appStateProvider;
    private Provider<rx.subjects.PublishSubject<PermissionsRequestResult>> channelsSubjectProvider;
    /**
     * The activity itself, cached; passed into the factories for the extras, the navigator and the
     * tab pager adapter.
     */
    private Provider<Activity> activityProvider2;
    /**
     * The ServiceComponent from the builder; the forwarding getters below read from it on every
     * call.
     */
    private final ServiceComponent activityProvider;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fills HomeActivity's injected members from the cached providers: extras first, then toolbar,
     * tab controller, result dispatcher and snackbar presenter. Because these providers are
     * DoubleCheck-wrapped, the activity receives the same instances that getHomeController,
     * getCameras, getNetwork and the other getters return.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
        ExtrasInjector.injectExtras(instance, homeControllerProvider.get());
        HomeActivity_MembersInjector.injectToolbarController(instance, toolbarControllerProvider.get());
        HomeActivity_MembersInjector.injectController(instance, homeTabControllerProvider.get());
        HomeActivity_MembersInjector.injectActivityResultController(instance, activityResultDispatcherProvider.get());
        // The SnackbarPresenter lands in the field named networkStateController, which
        // HomeActivity attaches to its root layout in onCreate.
        HomeActivity_MembersInjector.injectNetworkStateController(instance, homeActivityControllerProvider.get());
        return instance;
    }

    @Override
    public HomeTabController getHomeController() {
        return homeTabControllerProvider.get();
    }

    @Override
    public HomeActivity.HomeActivityExtras getExtras() {
        return extrasProvider.get();
    }

    @Override
    public rx.subjects.PublishSubject<PermissionsRequestResult> getPermissionResults() {
        return channelsSubjectProvider.get();
    }

    @Override
    public Activity getActivity() {
        return (activityProvider2.get());
    }

    /**
     * This getter and the ones down to getJobManager forward to the ServiceComponent on every call
     * without caching here, and turn a null result into a NullPointerException rather than
     * returning it.
     */
    @Override
    public UserPreferences getPreferenceStore() {
        UserPreferences proxyUserPreferences = activityProvider.getPreferenceStore();
        Preconditions.checkNotNull(proxyUserPreferences, "Cannot return null from a non-@Nullable component method");
        return (proxyUserPreferences);
    }

    @Override
    public DatabaseManager getCameraRepository() {
        DatabaseManager goalDatabaseManager = activityProvider.getDatabaseManager();
        Preconditions.checkNotNull(goalDatabaseManager, "Cannot return null from a non-@Nullable component method");
        return (goalDatabaseManager);
    }

    @Override
    public AnalyticsTracker getDiscoveryClient() {
        AnalyticsTracker discoveryTracker = activityProvider.getAnalyticsTracker();
        Preconditions.checkNotNull(discoveryTracker, "Cannot return null from a non-@Nullable component method");
        return (discoveryTracker);
    }

    @Override
    public NetworkStateManager getNetworkStateManager() {
        NetworkStateManager appEventBus = activityProvider.getNetworkStateManager();
        Preconditions.checkNotNull(appEventBus, "Cannot return null from a non-@Nullable component method");
        return (appEventBus);
    }

    @Override
    public AppRating getCameraLinkManager() {
        AppRating cameraReviewManager = activityProvider.getAppRating();
        Preconditions.checkNotNull(cameraReviewManager, "Cannot return null from a non-@Nullable component method");
        return (cameraReviewManager);
    }

    @Override
    public FirebaseCameraRepository getEventBus() {
        FirebaseCameraRepository cameraRepository = activityProvider.getCameraRepository();
        Preconditions.checkNotNull(cameraRepository, "Cannot return null from a non-@Nullable component method");
        return (cameraRepository);
    }

    @Override
    public WorldCameraManager getPreferenceManager() {
        WorldCameraManager worldCameraManager = activityProvider.getWorldCameraManager();
        Preconditions.checkNotNull(worldCameraManager, "Cannot return null from a non-@Nullable component method");
        return (worldCameraManager);
    }

    @Override
    public CameraServiceManager getJobManager() {
        CameraServiceManager cameraJobService = activityProvider.getCameraServiceManager();
        Preconditions.checkNotNull(cameraJobService, "Cannot return null from a non-@Nullable component method");
        return (cameraJobService);
    }

    /**
     * Returns the cached ToolbarController, the same object injected into
     * HomeActivity.toolbarController.
     */
    @Override
    public ToolbarController getCameras() {
        return toolbarControllerProvider.get();
    }

    @Override
    public ActivityResultDispatcher getNetwork() {
        return activityResultDispatcherProvider.get();
    }

    @Override
    public Navigator getSettings() {
        return navigationControllerProvider.get();
    }

    private DaggerHomeActivityComponent(HomeActivityModule homeActivityModuleParam, ServiceComponent activityParam) {
        // The ServiceComponent goes to the superclass constructor and into activityProvider before
        // initialize builds the service-backed providers from the same parameter.
        super(activityParam);
        this.activityProvider = activityParam;
        initialize(homeActivityModuleParam, activityParam);
    }

    /**
     * Creates the providers in dependency order: each factory captures the provider objects passed
     * to it at construction, so a provider must be assigned before any factory that takes it.
     * Moving the toolbarControllerProvider line above navigationControllerProvider, for example,
     * would hand ToolbarControllerFactory a null.
     */
    private void initialize(HomeActivityModule homeActivityModuleParam, ServiceComponent activityParam) {
        this.activityProvider2 = DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(homeActivityModuleParam));
        this.homeControllerProvider = DoubleCheck.provider(ActivityExtrasFactory.create(this.activityProvider2));
        // The dispatcher factory is a shared stateless singleton; DoubleCheck gives this component
        // its own single ActivityResultDispatcher.
        this.activityResultDispatcherProvider = DoubleCheck.provider(ActivityResultDispatcherFactory.getInstance());
        this.navigationControllerProvider = DoubleCheck.provider(NavigatorFactory.create(this.activityProvider2));
        this.toolbarControllerProvider = DoubleCheck.provider(ToolbarControllerFactory.create(this.navigationControllerProvider));
        // Not wrapped in DoubleCheck: each get asks the ServiceComponent for FeatureFlags again.
        this.appStateProvider = new AppStateProvider(activityParam);
        this.fragmentManagerProvider = DoubleCheck.provider(FragmentManagerModule_ProvideFragmentManagerFactory.create(homeActivityModuleParam));
        this.channelTabFragmentsProvider = DoubleCheck.provider(ChannelTabFragmentsFactory.getInstance());
        // TabFragmentsFactory gets the channel-fragments provider rather than an instance, so
        // ChannelTabFragments is only built when the module has no tab provider of its own.
        this.tabFragmentsProvider = DoubleCheck.provider(TabFragmentsFactory.create(homeActivityModuleParam, this.channelTabFragmentsProvider));
        // The pager adapter needs the activity, feature flags, fragment manager and tab fragments,
        // all assigned above.
        this.homeTabAdapterProvider = DoubleCheck.provider(HomeTabPagerAdapterFactory.create(this.activityProvider2, this.appStateProvider, this.fragmentManagerProvider, this.tabFragmentsProvider));
        this.debugManagerProvider = new DebugManagerProvider(activityParam);
        this.extrasProvider = DoubleCheck.provider(HomeActivityExtrasFactory.create(homeActivityModuleParam));
        // HomeTabController combines the adapter, toolbar controller, navigator,
        // NetworkClientConfigurator and extras; since it is cached, the controller HomeActivity
        // attaches in onCreate is the one getHomeController returns.
        this.homeTabControllerProvider = DoubleCheck.provider(HomeTabsFactory.create(this.homeTabAdapterProvider, this.toolbarControllerProvider, this.navigationControllerProvider, this.debugManagerProvider, this.extrasProvider));
        this.eventsProvider = new EventsProvider(activityParam);
        this.homeActivityControllerProvider = DoubleCheck.provider(SnackbarPresenterFactory.create(this.eventsProvider));
        // The subject comes from the module, which HomeActivity built with its own subject, so
        // getPermissionResults hands out the exact stream onRequestPermissionsResult pushes to.
        this.channelsSubjectProvider = DoubleCheck.provider(ChannelsSubjectFactory.create(homeActivityModuleParam));
    }

    @Override
    public void inject(HomeActivity activityParam) {
        injectHomeActivity(activityParam);
    }

    /**
     * Collects the two required inputs; each setter rejects null at once, and build fails if
     * either was never set.
     */
    public static final class Builder {

        private HomeActivityModule homeActivityModule;
        private ServiceComponent serviceComponent;

        private Builder() {
        }

        public Builder homeActivityModule(HomeActivityModule homeActivityModuleParam) {
            Preconditions.checkNotNull(homeActivityModuleParam);
            this.homeActivityModule = (homeActivityModuleParam);
            return this;
        }

        public Builder serviceComponent(ServiceComponent serviceComponentParam) {
            Preconditions.checkNotNull(serviceComponentParam);
            this.serviceComponent = serviceComponentParam;
            return this;
        }

        public HomeActivityComponent build() {
            Preconditions.checkBuilderRequirement(homeActivityModule, HomeActivityModule.class);
            Preconditions.checkBuilderRequirement(serviceComponent, ServiceComponent.class);
            // Each build call creates a new component and so a new set of cached objects.
            return new DaggerHomeActivityComponent(homeActivityModule, serviceComponent);
        }
    }

    /**
     * Each of the three nested providers forwards to one ServiceComponent getter on every get,
     * with no caching, and rejects a null result.
     */
    private static class DebugManagerProvider implements Provider<NetworkClientConfigurator> {
        private final ServiceComponent serviceComponent;

        DebugManagerProvider(ServiceComponent serviceComponent) {
            this.serviceComponent = serviceComponent;
        }

        @Override
        public NetworkClientConfigurator get() {
            NetworkClientConfigurator debugManager = serviceComponent.getNetworkClientConfigurator();
            Preconditions.checkNotNull(debugManager, "Cannot return null from a non-@Nullable component method");
            return debugManager;
        }
    }

    private static class EventsProvider implements Provider<NetworkStateManager> {

        private final ServiceComponent serviceComponent;

        EventsProvider(ServiceComponent serviceComponent) {
            this.serviceComponent = serviceComponent;
        }

        @Override
        public NetworkStateManager get() {
            NetworkStateManager appEventBus = serviceComponent.getNetworkStateManager();
            Preconditions.checkNotNull(appEventBus, "Cannot return null from a non-@Nullable component method");
            return appEventBus;
        }
    }

    private static class AppStateProvider implements Provider<FeatureFlags> {
        private final ServiceComponent serviceComponent;

        AppStateProvider(ServiceComponent serviceComponent) {
            this.serviceComponent = serviceComponent;
        }

        @Override
        public FeatureFlags get() {
            FeatureFlags appState = serviceComponent.getFeatureFlags();
            Preconditions.checkNotNull(appState, "Cannot return null from a non-@Nullable component method");
            return appState;
        }
    }
}
