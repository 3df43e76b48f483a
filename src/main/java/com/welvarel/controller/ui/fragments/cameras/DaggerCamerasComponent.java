/*
 * Builds, with Dagger, the dependencies of the camera list fragment. initialize sets up one
 * Provider per dependency. Most of them forward to getters on the parent HomeActivityComponent,
 * two are built from the MyCamerasModule, and three are wrapped in DoubleCheck so they yield one
 * instance per component. The MyCamerasController provider combines all seventeen others.
 * injectFragment gives the fragment that memoized controller and a NetworkStateManager read
 * straight from the parent. Instances come only through Builder, which requires both the module
 * and the parent component.
 */
package com.welvarel.controller.ui.fragments.cameras;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.res.PermissionsRequestResult;
import app.analytics.AnalyticsTracker;
import app.cameras.data.FirebaseCameraRepository;
import app.config.AppRating;
import app.preferences.UserPreferences;
import app.camera.db.schema.DatabaseManager;
import app.discovery.CameraSource;
import app.discovery.NetworkStateManager;
import camera.list.holders.ChannelControllerFactory;
import camera.list.holders.StartStopController;
import app.navigation.Navigator;
import app.navigation.ToolbarController;
import app.home.activity.HomeActivity;
import app.home.activity.HomeActivityComponent;
import app.home.activity.HomeTabController;
import app.home.result.ActivityResultDispatcher;
import com.welvarel.io.managers.CameraServiceManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import rx.subjects.PublishSubject;

public final class DaggerCamerasComponent implements MyCamerasFragmentComponent {
    /**
     * Assigned a NavigatorProvider, which reads the Navigator from the parent's getSettings().
     */
    private Provider<Navigator> controllerProvider;

    /**
     * Assigned a ControllerProvider returning the parent's NetworkStateManager;
     * injectMyCamerasFragment calls the same getter directly instead of going through this field.
     */
    private Provider<NetworkStateManager> analyticsProvider;

    /**
     * Assigned a SettingsProvider, which reads the AppRating from the parent's
     * getCameraLinkManager().
     */
    private Provider<AppRating> settingsProvider;

    /**
     * Assigned an AdapterProvider over the parent's getHomeController().
     */
    private Provider<HomeTabController> adapterProvider;

    /**
     * Assigned a MyCamerasProvider; each get() returns whatever PublishSubject the parent's
     * getPermissionResults() gives, so no subject is created in this component.
     */
    private Provider<PublishSubject<PermissionsRequestResult>> cameraConfigProvider;

    /**
     * Assigned a ManagersProvider, which reads the DatabaseManager from the parent's
     * getCameraRepository(); the field's type, not its name, tells what it holds.
     */
    private Provider<DatabaseManager> preferencesProvider;

    /**
     * Memoized through DoubleCheck, so the module builds the layout manager on the first get() and
     * this component reuses it afterwards.
     */
    private Provider<RecyclerView.LayoutManager> layoutManagerProvider;

    /**
     * Assigned a PreferencesProvider, which reads the CameraServiceManager from the parent's
     * getJobManager().
     */
    private Provider<CameraServiceManager> managersProvider;

    /**
     * The CameraSource comes from MyCamerasModule through ModuleValueFactory; unlike the layout
     * manager it is not wrapped in DoubleCheck.
     */
    private Provider<CameraSource> navigationModuleProvider;

    /**
     * Assigned a CameraConfigProvider, which reads the ToolbarController from the parent's
     * getCameras().
     */
    private Provider<ToolbarController> navigatorProvider;

    /**
     * Assigned a SessionProvider over the parent's getPreferenceStore().
     */
    private Provider<UserPreferences> storageProvider;

    /**
     * Built from ChannelControllerFactory with no module or parent input; DoubleCheck keeps one
     * StartStopController per component.
     */
    private Provider<StartStopController> fragmentProvider;

    /**
     * Assigned a CameraFlowProvider over the parent's getExtras().
     */
    private Provider<HomeActivity.HomeActivityExtras> cameraFlowProvider;

    /**
     * Assigned a PasswordProvider, which reads the ActivityResultDispatcher from the parent's
     * getNetwork().
     */
    private Provider<ActivityResultDispatcher> passwordProvider;

    /**
     * Assigned a TrackerProvider, which reads the AnalyticsTracker from the parent's
     * getDiscoveryClient().
     */
    private Provider<AnalyticsTracker> trackerProvider;

    /**
     * Assigned an ActivityProvider. It also feeds the layout manager factory, which is why
     * initialize assigns it first.
     */
    private Provider<Activity> activityProvider;

    /**
     * Assigned a StorageProvider, which reads the FirebaseCameraRepository from the parent's
     * getEventBus().
     */
    private Provider<FirebaseCameraRepository> sessionProvider;

    /**
     * Memoized root of the graph: every injectFragment call on one component instance hands out
     * the same MyCamerasController.
     */
    private Provider<MyCamerasController> myCamerasControllerProvider;

    /**
     * Parent kept only for the direct NetworkStateManager lookup during injection; each forwarding
     * provider holds its own reference to the same object.
     */
    private final HomeActivityComponent component;

    /**
     * Sets the two members in a fixed order, the controller first and the NetworkStateManager
     * second, then returns the instance it was given.
     */
    private MyCamerasFragment injectMyCamerasFragment(MyCamerasFragment instance) {
        MyCamerasFragmentInjector.injectController(instance, this.myCamerasControllerProvider.get());
        // Read from the parent on each injection and not cached; a null result makes checkNotNull
        // throw NullPointerException before the fragment receives anything.
        NetworkStateManager networkStateManager = this.component.getNetworkStateManager();
        Preconditions.checkNotNull(networkStateManager, "Cannot return null from a non-@Nullable component method");

        MyCamerasFragmentInjector.injectNetworkStateManager(instance, networkStateManager);
        return instance;
    }

    /**
     * The only way to obtain the component, because the constructor is private.
     */
    public static Builder builder() {
        return new DaggerCamerasComponent.Builder();
    }

    /**
     * Stores the parent, then builds every provider in one pass; the forwarding and DoubleCheck
     * providers touch nothing until their get() is called.
     */
    private DaggerCamerasComponent(MyCamerasModule cameraModule, HomeActivityComponent appComponent) {
        this.component = appComponent;
        this.initialize(cameraModule, appComponent);
    }

    /**
     * Order matters here. activityProvider must be set before the layout manager factory captures
     * it. The controller factory must come last, because it captures the current value of all
     * seventeen other provider fields, and any field still unset at that point would be passed as
     * null.
     */
    private void initialize(MyCamerasModule cameraModule, HomeActivityComponent appComponent) {
        this.activityProvider = (Provider) (new DaggerCamerasComponent.ActivityProvider(appComponent));
        this.cameraFlowProvider = (Provider) (new DaggerCamerasComponent.CameraFlowProvider(appComponent));
        this.navigationModuleProvider = (Provider) ModuleValueFactory.create(cameraModule);
        this.managersProvider = (Provider) (new DaggerCamerasComponent.PreferencesProvider(appComponent));
        this.preferencesProvider = (Provider) (new DaggerCamerasComponent.ManagersProvider(appComponent));
        this.cameraConfigProvider = (Provider) (new DaggerCamerasComponent.MyCamerasProvider(appComponent));
        this.navigatorProvider = (Provider) (new DaggerCamerasComponent.CameraConfigProvider(appComponent));
        this.controllerProvider = (Provider) (new DaggerCamerasComponent.NavigatorProvider(appComponent));
        this.analyticsProvider = (Provider) (new DaggerCamerasComponent.ControllerProvider(appComponent));
        this.fragmentProvider = DoubleCheck.provider(ChannelControllerFactory.create());
        this.adapterProvider = (Provider) (new DaggerCamerasComponent.AdapterProvider(appComponent));
        // The module factory receives the Activity provider itself, not an Activity, so it decides
        // when the Activity is read.
        this.layoutManagerProvider = (Provider <RecyclerView.LayoutManager>)DoubleCheck.provider (ModuleLayoutManagerFactory.create (cameraModule, this.activityProvider));
        this.settingsProvider = (Provider<AppRating>)(new DaggerCamerasComponent.SettingsProvider(appComponent));
        this.trackerProvider = (Provider < AnalyticsTracker>)(new DaggerCamerasComponent.TrackerProvider(appComponent));
        this.storageProvider = (Provider<UserPreferences>)(new DaggerCamerasComponent.SessionProvider(appComponent));
        this.sessionProvider = (Provider<FirebaseCameraRepository>)(new DaggerCamerasComponent.StorageProvider(appComponent));
        this.passwordProvider = (Provider<ActivityResultDispatcher>)(new DaggerCamerasComponent.PasswordProvider(appComponent));
        // DoubleCheck makes the controller a single instance per component; each of its seventeen
        // inputs is passed as a provider, so the factory decides when each dependency is resolved.
        this.myCamerasControllerProvider = (Provider<MyCamerasController>)DoubleCheck.provider(MyCamerasControllerFactory.create(this.activityProvider, this.cameraFlowProvider, this.navigationModuleProvider, this.managersProvider, this.preferencesProvider, this.cameraConfigProvider, this.navigatorProvider, this.controllerProvider, this.analyticsProvider, this.fragmentProvider, this.adapterProvider, this.layoutManagerProvider, this.settingsProvider, this.trackerProvider, this.storageProvider, this.sessionProvider, this.passwordProvider));
    }

    /**
     * Entry point for the fragment; delegates to injectMyCamerasFragment and drops the returned
     * instance.
     */
    @Override
    public void injectFragment(MyCamerasFragment instance) {
        this.injectMyCamerasFragment(instance);
    }

    /**
     * Forwards to the parent's getNetwork(). Like every forwarding provider in this component, it
     * caches nothing: it calls the parent again on each get() and throws NullPointerException when
     * the parent returns null.
     */
    private static final class PasswordProvider implements Provider<ActivityResultDispatcher> {
        private final HomeActivityComponent component;

        @Override
        public ActivityResultDispatcher get() {
            ActivityResultDispatcher value = this.component.getNetwork();
            if (value == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            } else {
                return value;
            }
        }

        PasswordProvider(HomeActivityComponent component) {
            this.component = component;
        }
    }

    /**
     * Reads the repository from the parent's getEventBus() on every get(); a null result is
     * rejected, never passed on.
     */
    private static final class StorageProvider implements Provider<FirebaseCameraRepository> {
        private final HomeActivityComponent component;

        @Override
        public FirebaseCameraRepository get() {
            FirebaseCameraRepository value = this.component.getEventBus();
            if (value == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            } else {
                return value;
            }
        }

        StorageProvider(HomeActivityComponent component) {
            this.component = component;
        }
    }

    /**
     * Reads UserPreferences from the parent's getPreferenceStore() on every call.
     */
    private static final class SessionProvider implements Provider<UserPreferences> {
        private final HomeActivityComponent component;

        @Override
        public UserPreferences get() {
            UserPreferences value = this.component.getPreferenceStore();
            if (value == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            } else {
                return value;
            }
        }

        SessionProvider(HomeActivityComponent component) {
            this.component = component;
        }
    }

    /**
     * Reads the AnalyticsTracker from the parent's getDiscoveryClient().
     */
    private static final class TrackerProvider implements Provider<AnalyticsTracker> {
        private final HomeActivityComponent component;

        @Override
        public AnalyticsTracker get() {
            AnalyticsTracker value = this.component.getDiscoveryClient();
            if (value == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            } else {
                return value;
            }
        }

        TrackerProvider(HomeActivityComponent component) {
            this.component = component;
        }
    }

    /**
     * Reads the AppRating from the parent's getCameraLinkManager().
     */
    private static final class SettingsProvider implements Provider<AppRating> {
        private final HomeActivityComponent component;

        @Override
        public AppRating get() {
            AppRating value = this.component.getCameraLinkManager();
            if (value == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            } else {
                return value;
            }
        }

        SettingsProvider(HomeActivityComponent component) {
            this.component = component;
        }
    }

    /**
     * Reads the HomeTabController from the parent's getHomeController().
     */
    private static final class AdapterProvider implements Provider<HomeTabController> {
        private final HomeActivityComponent component;

        @Override
        public HomeTabController get() {
            HomeTabController value = this.component.getHomeController();
            if (value == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            } else {
                return value;
            }
        }

        AdapterProvider(HomeActivityComponent component) {
            this.component = component;
        }
    }

    /**
     * Uses the same getter as injectMyCamerasFragment, so the controller and the fragment each get
     * whatever the parent returns at the moment of the call.
     */
    private static final class ControllerProvider implements Provider<NetworkStateManager> {
        private final HomeActivityComponent component;

        @Override
        public NetworkStateManager get() {
            NetworkStateManager value = this.component.getNetworkStateManager();
            if (value == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            } else {
                return value;
            }
        }

        ControllerProvider(HomeActivityComponent component) {
            this.component = component;
        }
    }

    /**
     * Reads the Navigator from the parent's getSettings().
     */
    private static final class NavigatorProvider implements Provider<Navigator> {
        private final HomeActivityComponent component;

        @Override
        public Navigator get() {
            Navigator value = this.component.getSettings();
            if (value == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            } else {
                return value;
            }
        }

        NavigatorProvider(HomeActivityComponent component) {
            this.component = component;
        }
    }

    /**
     * Reads the ToolbarController from the parent's getCameras().
     */
    private static final class CameraConfigProvider implements Provider<ToolbarController> {
        private final HomeActivityComponent component;

        @Override
        public ToolbarController get() {
            ToolbarController value = this.component.getCameras();
            if (value == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            } else {
                return value;
            }
        }

        CameraConfigProvider(HomeActivityComponent component) {
            this.component = component;
        }
    }

    /**
     * Returns the parent's permission-result subject unchanged; publishing and subscribing happen
     * on the parent's object.
     */
    private static final class MyCamerasProvider implements Provider<PublishSubject<PermissionsRequestResult>> {
        private final HomeActivityComponent component;

        @Override
        public PublishSubject<PermissionsRequestResult> get() {
            PublishSubject<PermissionsRequestResult> value = this.component.getPermissionResults();
            if (value == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            } else {
                return value;
            }
        }

        MyCamerasProvider(HomeActivityComponent component) {
            this.component = component;
        }
    }

    /**
     * Reads the DatabaseManager from the parent's getCameraRepository().
     */
    private static final class ManagersProvider implements Provider<DatabaseManager> {
        private final HomeActivityComponent component;

        @Override
        public DatabaseManager get() {
            DatabaseManager value = this.component.getCameraRepository();
            if (value == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            } else {
                return value;
            }
        }

        ManagersProvider(HomeActivityComponent component) {
            this.component = component;
        }
    }

    /**
     * Reads the CameraServiceManager from the parent's getJobManager().
     */
    private static final class PreferencesProvider implements Provider<CameraServiceManager> {
        private final HomeActivityComponent component;

        @Override
        public CameraServiceManager get() {
            CameraServiceManager value = this.component.getJobManager();
            if (value == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            } else {
                return value;
            }
        }

        PreferencesProvider(HomeActivityComponent component) {
            this.component = component;
        }
    }

    /**
     * Reads the activity extras from the parent's getExtras().
     */
    private static final class CameraFlowProvider implements Provider<HomeActivity.HomeActivityExtras> {
        private final HomeActivityComponent component;

        @Override
        public HomeActivity.HomeActivityExtras get() {
            HomeActivity.HomeActivityExtras value = this.component.getExtras();
            if (value == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            } else {
                return value;
            }
        }

        CameraFlowProvider(HomeActivityComponent component) {
            this.component = component;
        }
    }

    /**
     * The Activity comes from the parent; this provider keeps no reference to it between calls.
     */
    private static final class ActivityProvider implements Provider<Activity> {
        private final HomeActivityComponent component;

        @Override
        public Activity get() {
            Activity value = this.component.getActivity();
            if (value == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            } else {
                return value;
            }
        }

        ActivityProvider(HomeActivityComponent component) {
            this.component = component;
        }
    }

    /**
     * Collects the two required inputs. The setters reject null at once, and build() rejects an
     * input that was never set.
     */
    public static final class Builder {
        private MyCamerasModule cameraModule;
        private HomeActivityComponent appComponent;

        /**
         * A null module throws NullPointerException here, not later in build().
         */
        public DaggerCamerasComponent.Builder cameraModule(MyCamerasModule cameraModule) {
            this.cameraModule = (MyCamerasModule) Preconditions.checkNotNull(cameraModule);
            return this;
        }

        /**
         * Private, so builder() is the only way to get a Builder.
         */
        private Builder() {}

        /**
         * A null parent component fails here with NullPointerException.
         */
        public DaggerCamerasComponent.Builder appComponent(HomeActivityComponent appComponent) {
            this.appComponent = (HomeActivityComponent) Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * checkBuilderRequirement throws IllegalStateException when either setter was never
         * called; the result is typed as the component interface.
         */
        public MyCamerasFragmentComponent build() {
            Preconditions.checkBuilderRequirement(this.cameraModule, MyCamerasModule.class);
            Preconditions.checkBuilderRequirement(this.appComponent, HomeActivityComponent.class);
            return (MyCamerasFragmentComponent) (new DaggerCamerasComponent(this.cameraModule, this.appComponent));
        }
    }
}
