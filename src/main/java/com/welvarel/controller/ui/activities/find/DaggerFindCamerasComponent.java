/*
 * The Builder collects a FindCamerasActivityModule and a ServiceComponent, and the constructor
 * wires every provider once in initialize. Screen-level objects (extras, result dispatcher,
 * navigator, toolbar controller, controller) are memoized per component with DoubleCheck.
 * Service-level ones come through small Provider classes that ask the ServiceComponent on each
 * get(). inject and injectView push these objects into the activity and the NetworkStateLayout,
 * and the other getters either read a local provider or forward straight to the ServiceComponent
 * with a null check.
 */
package com.welvarel.controller.ui.activities.find;

import android.app.Activity;
import android.app.Application;

import app.analytics.AnalyticsTracker;
import app.camera.db.schema.DatabaseManager;
import app.cameras.data.FirebaseCameraRepository;
import app.config.ApiConfig;
import app.config.AppRating;
import app.config.FeatureFlags;
import app.config.NetworkClientConfigurator;
import app.di.ServiceComponent;
import app.diagnostics.FeedbackSubmitter;
import app.diagnostics.UserDataProvider;
import app.discovery.NetworkStateManager;
import app.home.result.ActivityResultDispatcher;
import app.home.result.ActivityResultDispatcherFactory;
import app.navigation.ActivityExtras;
import app.navigation.ActivityExtrasFactory;
import app.navigation.ExtrasInjector;
import app.navigation.Navigator;
import app.navigation.NavigatorFactory;
import app.navigation.ToolbarController;
import app.navigation.ToolbarControllerFactory;
import app.preferences.OwlrPreferences;
import app.preferences.UserPreferences;

import com.welvarel.controller.ui.views.NetworkStateLayout;
import com.welvarel.controller.ui.views.NetworkStateLayoutMembersInjector;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.OwlrServiceManager;
import com.welvarel.io.managers.WorldCameraManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger component for the find-cameras screen, built from a FindCamerasActivityModule and the
 * app-wide ServiceComponent.
 */
public final class DaggerFindCamerasComponent implements FindCamerasComponent {
    /**
     * Kept for the getters that forward directly; the Provider classes hold their own reference to
     * the same object.
     */
    private final ServiceComponent serviceComponent;
    /**
     * Not wrapped in DoubleCheck, so each get() goes to the module factory again. The memoized
     * extras and navigator read it only when they are first created.
     */
    private Provider<Activity> activityProvider;
    private Provider<ActivityExtras> activityExtrasProvider;
    private Provider<ActivityResultDispatcher> activityResultDispatcherProvider;
    /**
     * Memoized: the navigator is created on the first get() and shared by the toolbar controller,
     * the find-camera controller and getSettings.
     */
    private Provider<Navigator> navigatorProvider;
    private Provider<ToolbarController> toolbarControllerProvider;
    private Provider<NetworkStateManager> networkStateManagerProvider;
    private Provider<AnalyticsTracker> analyticsTrackerProvider;
    private Provider<CameraServiceManager> cameraServiceManagerProvider;
    private Provider<UserPreferences> userPreferencesProvider;
    /**
     * One FindCameraController per component, shared by the activity and anything else that reads
     * this provider.
     */
    private Provider<FindCameraController> findCameraControllerProvider;

    /**
     * Private, so instances come only from Builder.build, which has already checked both inputs.
     */
    private DaggerFindCamerasComponent(FindCamerasActivityModule findCamerasActivityModuleParam, ServiceComponent serviceComponentParam) {
        this.serviceComponent = serviceComponentParam;
        initialize(findCamerasActivityModuleParam, serviceComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters because each factory captures the provider fields already assigned.
     * activityProvider must come before extras and navigator, navigatorProvider before
     * toolbarControllerProvider, and every input before findCameraControllerProvider. Moving a
     * line up would hand a factory null.
     */
    private void initialize(final FindCamerasActivityModule findCamerasActivityModuleParam, final ServiceComponent serviceComponentParam) {
        this.activityProvider = FindCamerasActivityFactory.create(findCamerasActivityModuleParam);
        this.activityExtrasProvider = DoubleCheck.provider(ActivityExtrasFactory.create(activityProvider));
        this.activityResultDispatcherProvider = DoubleCheck.provider(ActivityResultDispatcherFactory.getInstance());
        this.navigatorProvider = DoubleCheck.provider(NavigatorFactory.create(activityProvider));
        this.toolbarControllerProvider = DoubleCheck.provider(ToolbarControllerFactory.create(navigatorProvider));
        // These four ask the ServiceComponent on every get() and add no scoping of their own.
        this.networkStateManagerProvider = new NetworkStateManagerProvider(serviceComponentParam);
        this.analyticsTrackerProvider = new AnalyticsTrackerProvider(serviceComponentParam);
        this.cameraServiceManagerProvider = new CameraServiceManagerProvider(serviceComponentParam);
        this.userPreferencesProvider = new UserPreferencesProvider(serviceComponentParam);
        // The controller receives the same navigator and toolbar controller instances that the
        // activity gets through inject, since both go through these memoized providers.
        this.findCameraControllerProvider = DoubleCheck.provider(FindCameraControllerFactory.create(activityProvider, networkStateManagerProvider, navigatorProvider, toolbarControllerProvider, analyticsTrackerProvider, cameraServiceManagerProvider, userPreferencesProvider));
    }

    @Override
    public void inject(FindCamerasActivity activity) {
        injectFindCamerasActivity(activity);
    }

    /**
     * Extras are injected first, then the controller, then the toolbar controller through
     * injectManager. That toolbar controller is the same instance the controller was built with,
     * and the returned instance is the argument itself.
     */
    private FindCamerasActivity injectFindCamerasActivity(FindCamerasActivity instance) {
        ExtrasInjector.injectExtras(instance, activityExtrasProvider.get());
        FindCamerasActivityMembersInjector.injectController(instance, findCameraControllerProvider.get());
        FindCamerasActivityMembersInjector.injectManager(instance, toolbarControllerProvider.get());
        return instance;
    }

    @Override
    public void injectView(NetworkStateLayout view) {
        // The layout gets whatever the service component returns at this moment; a null from it
        // throws inside NetworkStateManagerProvider.get().
        NetworkStateLayoutMembersInjector.injectConnectivity(view, networkStateManagerProvider.get());
    }

    @Override
    public Activity getActivity() {
        return activityProvider.get();
    }

    @Override
    public Navigator getSettings() {
        // Memoized navigator, the same instance the controller and the toolbar controller hold.
        return navigatorProvider.get();
    }

    @Override
    public ToolbarController getCameras() {
        return toolbarControllerProvider.get();
    }

    @Override
    public ActivityResultDispatcher getNetwork() {
        // One dispatcher per component through DoubleCheck. Nothing in this component injects it,
        // so this getter is the only way to reach it.
        return activityResultDispatcherProvider.get();
    }

    /**
     * In the forwarding getters, Preconditions.checkNotNull throws NullPointerException with this
     * message when the ServiceComponent returns null, so a missing service object fails here
     * rather than where it is used.
     */
    @Override
    public Application getApplication() {
        return Preconditions.checkNotNull(serviceComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public NetworkClientConfigurator getNetworkClientConfigurator() {
        return Preconditions.checkNotNull(serviceComponent.getNetworkClientConfigurator(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public OwlrPreferences getOwlrPreferences() {
        return Preconditions.checkNotNull(serviceComponent.getOwlrPreferences(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FeatureFlags getFeatureFlags() {
        return Preconditions.checkNotNull(serviceComponent.getFeatureFlags(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public UserDataProvider getUserDataProvider() {
        return Preconditions.checkNotNull(serviceComponent.getUserDataProvider(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FeedbackSubmitter getFeedbackSubmitter() {
        return Preconditions.checkNotNull(serviceComponent.getFeedbackSubmitter(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public OwlrServiceManager getOwlrServiceManager() {
        return Preconditions.checkNotNull(serviceComponent.getOwlrServiceManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public UserPreferences getPreferenceStore() {
        return Preconditions.checkNotNull(serviceComponent.getPreferenceStore(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ApiConfig getApiConfig() {
        return Preconditions.checkNotNull(serviceComponent.getApiConfig(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Returns the ServiceComponent's DatabaseManager; getEventBus below is the getter that
     * forwards the service's getCameraRepository.
     */
    @Override
    public DatabaseManager getCameraRepository() {
        return Preconditions.checkNotNull(serviceComponent.getDatabaseManager(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Goes through analyticsTrackerProvider, the same source the controller uses, with the null
     * check applied inside that provider.
     */
    @Override
    public AnalyticsTracker getDiscoveryClient() {
        return analyticsTrackerProvider.get();
    }

    @Override
    public NetworkStateManager getNetworkStateManager() {
        return networkStateManagerProvider.get();
    }

    @Override
    public AppRating getCameraLinkManager() {
        return Preconditions.checkNotNull(serviceComponent.getAppRating(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FirebaseCameraRepository getEventBus() {
        return Preconditions.checkNotNull(serviceComponent.getCameraRepository(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WorldCameraManager getPreferenceManager() {
        return Preconditions.checkNotNull(serviceComponent.getWorldCameraManager(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Through cameraServiceManagerProvider, the same source as the controller's
     * CameraServiceManager.
     */
    @Override
    public CameraServiceManager getJobManager() {
        return cameraServiceManagerProvider.get();
    }

    /**
     * Each setter rejects null at once, and calling one twice keeps the last value.
     */
    public static final class Builder {
        private FindCamerasActivityModule findCamerasActivityModule;
        private ServiceComponent serviceComponent;

        private Builder() {
        }

        public Builder findCamerasActivityModule(FindCamerasActivityModule findCamerasActivityModule) {
            this.findCamerasActivityModule = Preconditions.checkNotNull(findCamerasActivityModule);
            return this;
        }

        public Builder serviceComponent(ServiceComponent serviceComponent) {
            this.serviceComponent = Preconditions.checkNotNull(serviceComponent);
            return this;
        }

        /**
         * Throws if either input was never set. Each call builds a new component with its own
         * memoized providers.
         */
        public FindCamerasComponent build() {
            Preconditions.checkBuilderRequirement(findCamerasActivityModule, FindCamerasActivityModule.class);
            Preconditions.checkBuilderRequirement(serviceComponent, ServiceComponent.class);
            return new DaggerFindCamerasComponent(findCamerasActivityModule, serviceComponent);
        }
    }

    /**
     * An unmemoized adapter from ServiceComponent to Provider: every get() calls the service again
     * and null-checks the result. The three Provider classes below follow the same pattern.
     */
    private static class NetworkStateManagerProvider implements Provider<NetworkStateManager> {
        private final ServiceComponent serviceComponent;

        NetworkStateManagerProvider(ServiceComponent serviceComponent) {
            this.serviceComponent = serviceComponent;
        }

        @Override
        public NetworkStateManager get() {
            return Preconditions.checkNotNull(serviceComponent.getNetworkStateManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class AnalyticsTrackerProvider implements Provider<AnalyticsTracker> {
        private final ServiceComponent serviceComponent;

        AnalyticsTrackerProvider(ServiceComponent serviceComponent) {
            this.serviceComponent = serviceComponent;
        }

        @Override
        public AnalyticsTracker get() {
            return Preconditions.checkNotNull(serviceComponent.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class CameraServiceManagerProvider implements Provider<CameraServiceManager> {
        private final ServiceComponent serviceComponent;

        CameraServiceManagerProvider(ServiceComponent serviceComponent) {
            this.serviceComponent = serviceComponent;
        }

        @Override
        public CameraServiceManager get() {
            return Preconditions.checkNotNull(serviceComponent.getCameraServiceManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class UserPreferencesProvider implements Provider<UserPreferences> {
        private final ServiceComponent serviceComponent;

        UserPreferencesProvider(ServiceComponent serviceComponent) {
            this.serviceComponent = serviceComponent;
        }

        @Override
        public UserPreferences get() {
            // Reads the service's getUserPreferences, a different method from the
            // getPreferenceStore that the component's own getPreferenceStore forwards to.
            return Preconditions.checkNotNull(serviceComponent.getUserPreferences(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
