/*
 * Builds and holds the application's object graph with Dagger. initialize wires a chain of
 * Provider fields, and each factory receives the providers it depends on. Most of these are
 * wrapped in DoubleCheck, so each binding is created on its first get() and then reused for the
 * life of the component. The overridden getters and the two inject methods read from these shared
 * providers, so different getters can hand out the same instance under different interfaces.
 * Dependencies run from the Application and the modules, through the database, preferences, HTTP
 * clients and API service, up to camera script players chosen from a string-keyed map. Instances
 * come from Builder, which requires an AppModule and creates defaults for the other modules.
 */
package app.di;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteOpenHelper;

import app.analytics.AnalyticsComponent;
import app.analytics.AnalyticsModule;
import app.analytics.AnalyticsModule_ProvideTrackerFactory;
import app.analytics.AnalyticsTracker;
import app.core.base.ApiEndpoint;
import app.core.base.ApiEndpointFactory;
import app.core.base.AppEnvironment;
import app.config.AppLifecycleObserver;
import app.core.base.AppLifecycleObserverFactory;
import app.config.AppMembersInjector;
import app.config.AppRating;
import app.core.base.AppRatingManagerFactory;
import app.core.base.ConfigStore;
import app.core.base.ConfigStoreFactory;
import app.core.base.DeviceStatus;
import app.core.base.DeviceStatusFactory;
import app.config.EnvironmentConfig;
import app.config.EnvironmentConfigImpl_Factory;
import app.config.BaseApplication;
import app.core.base.events.AppEventTracker;
import app.core.base.events.AppEventTrackerFactory;
import app.core.base.prefs.AccountPreferences;
import app.core.base.prefs.AccountPreferencesFactory;
import app.core.base.prefs.AppPreferences;
import app.core.base.prefs.AppPreferencesFactory;
import app.database.ApiServiceFactory;
import app.database.BriteDatabaseFactory;
import app.database.DatabaseErrorHandlerFactory;
import app.core.data.DatabaseSettingsFactory;
import app.database.MoshiFactory;
import app.database.NetworkModule;
import app.core.data.NetworkModule_ApiClientFactory;
import app.core.data.NetworkModule_AuthenticatorFactory;
import app.core.data.NetworkModule_CacheFactory;
import app.core.data.NetworkModule_ClientOptionsFactory;
import app.core.data.NetworkModule_HeadersInterceptorFactory;
import app.core.data.NetworkModule_NotifierFactory;
import app.core.data.NetworkModule_RequestSignerFactory;
import app.core.data.NetworkModule_SessionFactory;
import app.core.data.NetworkModule_TypeInterceptorFactory;
import app.core.data.OpenHelperFactory;
import app.database.RetrofitFactory;
import app.core.data.SchedulerFactory;
import app.database.SqlBriteFactory;
import app.core.data.UserModule;
import app.core.data.UserModule_UserDataManagerFactory;
import app.core.data.UserModule_UserSessionFactory;
import app.core.data.api.ApiService;
import app.core.data.api.AuthHeaderInterceptor;
import app.core.data.api.AuthHeaderInterceptorFactory;
import app.core.data.api.CameraApi;
import app.core.data.api.CameraApiFactory;
import app.core.data.api.HeaderInterceptor;
import app.core.data.api.HeaderInterceptorFactory;
import app.auth.CachedAuthenticator;
import app.core.data.auth.RequestSigner;
import app.core.data.auth.RequestSignerSettingsFactory;
import app.core.data.db.Database;
import app.core.data.db.DatabaseImpl;
import app.core.data.db.DatabaseImplFactory;
import app.core.data.db.DatabaseOpenCallback;
import app.core.data.db.DatabaseOpenCallbackFactory;
import app.core.data.updates.AppUpdateSource;
import app.core.data.updates.AppUpdateSourceFactory;
import app.core.data.updates.ScriptUpdateSource;
import app.core.data.updates.ScriptUpdateSourceFactory;
import app.core.data.updates.UpdateChecker;
import app.core.data.updates.UpdateScheduler;
import app.core.data.updates.UpdateSchedulerImpl;
import app.core.data.updates.UpdateSchedulerImplFactory;
import app.core.events.EventLog;
import app.core.events.EventLogFactory;
import app.core.events.EventTracker;
import app.camera.action.HookRegistry;
import app.core.user.UserSession;

import com.welvarel.app.services.CameraConfigurationService;
import com.welvarel.app.services.ConfigureCameraService;
import com.welvarel.app.services.ConfigureCameraService_MembersInjector;
import com.welvarel.io.cameras.CameraScriptController;
import com.welvarel.io.cameras.CameraScriptFinderImpl;
import com.welvarel.io.cameras.CameraScriptFinderImplFactory;
import com.welvarel.io.cameras.CameraScriptLoader;
import com.welvarel.io.cameras.CameraScriptLoaderFactory;
import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.cameras.CameraScriptPlayerRegistry;
import com.welvarel.io.cameras.CameraScriptPlayerRegistryFactory;
import com.welvarel.io.cameras.CameraScriptRepository;
import com.welvarel.io.cameras.CameraServiceFactory;
import com.welvarel.io.cameras.CameraSetupManager;
import com.welvarel.io.cameras.CameraSetupManagerFactory;
import com.welvarel.io.cameras.CameraSetupTaskQueue;
import com.welvarel.io.cameras.DefaultCameraScriptPlayer;
import com.welvarel.io.cameras.DefaultCameraScriptPlayerFactory;
import com.welvarel.io.cameras.DispatchingCameraScriptPlayer;
import com.welvarel.io.cameras.DispatchingCameraScriptPlayerFactory;
import com.welvarel.io.cameras.FallbackCameraScriptPlayer;
import com.welvarel.io.cameras.FallbackCameraScriptPlayerFactory;
import com.welvarel.io.cameras.FallbackScriptPlayer;
import com.welvarel.io.cameras.FallbackScriptPlayerFactory;
import com.welvarel.io.cameras.ScriptedCameraPlayer;
import com.welvarel.io.cameras.ScriptedCameraPlayerProvider;
import com.welvarel.io.cameras.CameraScriptManager;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.CameraServiceManagerFactory;
import com.welvarel.io.managers.CameraSettingsRepository;
import com.welvarel.io.managers.CameraSettingsRepositoryImpl;
import com.welvarel.io.managers.CameraSettingsRepositoryImplFactory;
import com.welvarel.io.managers.OwlrServiceManager;
import com.welvarel.io.managers.ServiceManagerImpl;
import com.welvarel.io.managers.ServiceManagerImplFactory;
import com.welvarel.io.managers.SyncManager;
import com.welvarel.io.managers.SyncManagerFactory;
import com.welvarel.io.managers.UserCredentialsManager;
import com.welvarel.io.managers.UserCredentialsManagerFactory;
import com.welvarel.io.managers.UserDataManager;
import com.welvarel.provider.ProviderPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Every provider field is assigned exactly once inside initialize, which runs from the private
 * constructor. The constructor is reached only through Builder.build, so no getter can see an
 * unset provider.
 */
public final class AppComponent implements ServiceComponent {
    private Provider<Application> applicationProvider;
    private Provider<EnvironmentConfig.Impl> stateHolderProvider;
    private Provider<DeviceStatus.Impl> deviceStatusProvider;
    /**
     * One scheduler instance is shared by the brite database and by DatabaseImpl, because both
     * receive this same scoped provider.
     */
    private Provider<j.j_2> schedulerProvider;
    private Provider<b.i.a.d_2> sqlBriteProvider;
    private Provider<DatabaseErrorHandler> errorHandlerProvider;
    private Provider<DatabaseOpenCallback> openCallbackProvider;
    /**
     * This provider is not wrapped in DoubleCheck. Its only consumer here is the scoped brite
     * database provider, which reads it when that database is first created.
     */
    private Provider<SQLiteOpenHelper> openHelperProvider;
    private Provider<b.i.a.a_2> briteDatabaseProvider;
    private Provider<DatabaseImpl> databaseProvider;
    /**
     * This provider is not wrapped in DoubleCheck, so each get() goes back to the AppModule
     * factory. Its only consumer is the camera script loader.
     */
    private Provider<AssetManager> providerProvider5;
    private Provider<CameraScriptLoader> cameraScannerProvider;
    private Provider<CameraScriptFinderImpl> cameraConnectorProvider;
    private Provider<CameraServiceManager> serviceManagerCoreProvider;
    private Provider<ScriptUpdateSource> scriptUpdateSourceProvider;
    private Provider<AppUpdateSource> appUpdateSourceProvider;
    private Provider<UpdateSchedulerImpl> updateSchedulerProvider;
    private Provider<com.squareup.moshi.q> jsonAdaptorFactoryProvider;
    private Provider<SharedPreferences> sharedPreferencesProvider;
    private Provider<AccountPreferences.Impl> accountPreferencesProvider;
    private Provider<AuthHeaderInterceptor> authHeaderInterceptorProvider;
    private Provider<HeaderInterceptor> headerInterceptorProvider;
    private Provider<AppEnvironment> environmentProvider;
    private Provider<NetworkModule.ClientOptions> clientOptionsProvider;
    /**
     * This is the first of three separate g.z bindings; sessionProvider and notifierProvider are
     * the other two. Each has its own DoubleCheck, so they are distinct instances even though they
     * share clientOptionsProvider.
     */
    private Provider<g.z> apiClientProvider;
    private Provider<ApiEndpoint.Impl> apiEndpointProvider;
    private Provider<retrofit2.r> retrofitProvider;
    private Provider<ApiService> apiServiceProvider;
    /**
     * This provider is unscoped and returns a new SubComponentBuilder on every get(), so no module
     * state carries over between builds.
     */
    private Provider<AnalyticsComponent.Builder> builderProvider;
    private Provider<AnalyticsComponent> subComponentProvider;
    /**
     * This provider is not scoped, so each get() runs ServiceBindingFactory again against the one
     * cached sub-component.
     */
    private Provider<AnalyticsTracker> factoryProvider;

    private Provider<ServiceManagerImpl> managerProvider;

    private Provider<AppPreferences> preferencesProvider;
    private Provider<ProviderPreferences> contentProviderProvider;
    /**
     * This provider is unscoped. Its only consumer is the scoped userSessionProvider.
     */
    private Provider<UserCredentialsManager> managerCacheProvider;
    private Provider<UserSession> userSessionProvider;
    private Provider<SyncManager> managerSyncProvider;
    private Provider<EventLog> eventLogProvider;
    private Provider<AppEventTracker> eventTrackerProvider;
    /**
     * A single map instance is shared by the authenticator and the headers interceptor, because
     * both are created from this scoped provider.
     */
    private Provider<Map<String, CachedAuthenticator>> cacheProvider;
    private Provider<g.b_2> authenticatorProvider;
    private Provider<g.w> headersInterceptorProvider;
    private Provider<g.w> typeAdaptorProvider;
    private Provider<RequestSigner> requestSignerProvider;
    private Provider<g.z> sessionProvider;
    private Provider<CameraApi> cameraApiProvider;
    private Provider<CameraScriptController> cameraControllerProvider;
    /**
     * Each concrete player from here to providerProvider3 is scoped. Each is then exposed as a
     * CameraScriptPlayer through an unscoped CameraPlayerModule factory, stored in the field that
     * follows it.
     */
    private Provider<ScriptedCameraPlayer> instanceProvider;
    private Provider<CameraScriptPlayer> foscamPlayerProvider;
    private Provider<FallbackCameraScriptPlayer> dlinkPlayerProvider;
    private Provider<CameraScriptPlayer> providerDlinkPlayerProvider;
    private Provider<FallbackScriptPlayer> providerProvider;
    private Provider<CameraScriptPlayer> providerProvider2;
    private Provider<DefaultCameraScriptPlayer> providerProvider3;
    private Provider<CameraScriptPlayer> providerProvider4;
    /**
     * The values in this map are providers, not players, so a player is only built when the
     * registry looks up its key.
     */
    private Provider<Map<String, Provider<CameraScriptPlayer>>> mapOfStringAndProviderOfCameraScriptPlayerProvider;
    private Provider<CameraScriptPlayerRegistry> registryProvider;
    private Provider<DispatchingCameraScriptPlayer> provideCameraServiceProvider;

    private Provider<CameraSetupManager> controllerProvider;
    private Provider<CameraSetupTaskQueue> queueProvider;
    private Provider<CameraSettingsRepositoryImpl> managerHolderProvider;
    private Provider<AppRating.ManagerImpl> eventBusProvider;
    private Provider<ConfigStore> configStoreProvider;
    private Provider<UserDataManager> userDataManagerProvider;
    private Provider<AppLifecycleObserver> requestFactoryProvider;
    private Provider<HookRegistry> loggerProvider;
    private Provider<g.z> notifierProvider;
    /**
     * The ServiceModule is kept after construction because getDiscoveryClient passes it to
     * ServiceBindingFactory on every call. initialize only receives it as a parameter.
     */
    private final ServiceModule appContextHolder;

    /**
     * This method builds a new CameraConfigurationService on every call. It combines four scoped
     * singletons with a tracker that getDiscoveryClient produces again each time. It is used only
     * when a ConfigureCameraService is injected.
     */
    private CameraConfigurationService createConfigService() {
        return new CameraConfigurationService(
                serviceManagerCoreProvider.get(),
                getDiscoveryClient(),
                managerHolderProvider.get(),
                provideCameraServiceProvider.get(),
                managerProvider.get(),
                accountPreferencesProvider.get()
        );
    }


    @Override
    public CameraScriptRepository getCameraRegistry() {
        return cameraScannerProvider.get();
    }

    @Override
    public CameraScriptPlayer getScriptPlayer() {
        // Returns the controller built by CameraServiceFactory. This is a different object from
        // getCameraScriptPlayer2, even though both are typed as CameraScriptPlayer.
        return cameraControllerProvider.get();
    }

    @Override
    public AnalyticsTracker getDiscoveryClient() {
        // The static provider method is called on each request with the cached analytics
        // sub-component. The returned tracker is not cached here.
        return ServiceBindingFactory.provideServiceTracker
                (appContextHolder, subComponentProvider.get());
    }

    @Override
    public CameraScriptPlayer getCameraScriptPlayer2() {
        // Returns the dispatching player, which resolves a vendor-specific player through the
        // registry map built in initialize.
        return provideCameraServiceProvider.get();
    }

    @Override
    public HookRegistry getHookRegistry() {
        return loggerProvider.get();
    }

    @Override
    public g.z getNotifications() {
        // Returns the third HTTP client binding. It is built only from client options and shares
        // nothing else with the session or API clients.
        return notifierProvider.get();
    }

    @Override
    public CameraScriptManager getJobManager() {
        // Returns the same CameraServiceManager instance that most camera factories and
        // ServiceManagerImpl receive in initialize.
        return serviceManagerCoreProvider.get();
    }

    @Override
    public ConfigStore getConfigStore() {
        return configStoreProvider.get();
    }

    @Override
    public CameraSetupManager getCameraSettings() {
        // This instance is built from the dispatching player, the script finder, the event tracker
        // and the event log.
        return controllerProvider.get();
    }

    @Override
    public SyncManager getSyncManager() {
        return managerSyncProvider.get();
    }

    @Override
    public UserDataManager getUserDataManager() {
        return userDataManagerProvider.get();
    }

    @Override
    public CameraSettingsRepository getDeviceManager() {
        // Returns the same repository instance that createConfigService passes into each
        // CameraConfigurationService.
        return managerHolderProvider.get();
    }

    @Override
    public AppRating getCameraLinkManager() {
        // This rating manager is also handed to the lifecycle observer and injected into
        // BaseApplication, so all three share its state.
        return eventBusProvider.get();
    }

    @Override
    public CameraSetupTaskQueue getCameraController() {
        // Returns the same task queue that injectConfigureService puts into every
        // ConfigureCameraService.
        return queueProvider.get();
    }

    @Override
    public com.squareup.moshi.q getMoshi() {
        return jsonAdaptorFactoryProvider.get();
    }

    @Override
    public AppEnvironment getEnvironment() {
        return environmentProvider.get();
    }

    @Override
    public AppPreferences getPreferences() {
        return preferencesProvider.get();
    }

    @Override
    public EnvironmentConfig getStateHolder() {
        return stateHolderProvider.get();
    }

    @Override
    public UpdateScheduler getUpdateScheduler() {
        return updateSchedulerProvider.get();
    }

    @Override
    public UpdateChecker getUpdateChecker() {
        // A new UpdateChecker is made on each call, but both of its sources are scoped, so every
        // checker reads the same two source instances.
        return new UpdateChecker(scriptUpdateSourceProvider.get(), appUpdateSourceProvider.get());
    }

    @Override
    public OwlrServiceManager getServiceManager() {
        // Returns the ServiceManagerImpl singleton that the camera controller and each
        // CameraConfigurationService also receive.
        return managerProvider.get();
    }

    @Override
    public AccountPreferences getAccountPreferences() {
        return accountPreferencesProvider.get();
    }

    @Override
    public DeviceStatus getDeviceStatus() {
        return deviceStatusProvider.get();
    }

    @Override
    public Database getDatabase() {
        return databaseProvider.get();
    }

    @Override
    public EventTracker getEventTracker() {
        return eventTrackerProvider.get();
    }

    @Override
    public UserSession getUserSession() {
        return userSessionProvider.get();
    }

    private AppComponent(AppModule appModule, NetworkModule networkModule, UserModule userModule,
            CameraPlayerModule cameraPlayerModule, ServiceModule serviceModule,
            EnvironmentModule environmentModule) {
        // This must be assigned in the constructor because the field is final.
        appContextHolder = serviceModule;

        // initialize only creates Provider wrappers. DoubleCheck.provider does not call get(), so
        // no bound object is built until a getter or injector asks for it.
        initialize(appModule, networkModule, userModule, cameraPlayerModule, serviceModule, environmentModule);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The order of the statements matters. Each create call receives the current value of an
     * earlier field. If a dependency's assignment were moved below its consumer, the consumer's
     * factory would hold null and fail on first get().
     */
    private void initialize(AppModule appModule, NetworkModule networkModule, UserModule userModule,
            CameraPlayerModule cameraPlayerModule, ServiceModule serviceModule,
            EnvironmentModule environmentModule) {
        // The Application from AppModule is the root of the graph: environment config, device
        // status, database callbacks, preferences and several managers all read it.
        this.applicationProvider = DoubleCheck.provider(AppModule_ApplicationFactory.create(appModule));
        this.stateHolderProvider = DoubleCheck.provider(EnvironmentConfigImpl_Factory.create(applicationProvider));
        this.deviceStatusProvider = DoubleCheck.provider(DeviceStatusFactory.create(applicationProvider));
        this.schedulerProvider = DoubleCheck.provider(SchedulerFactory.create());
        this.sqlBriteProvider = DoubleCheck.provider(SqlBriteFactory.create());
        this.errorHandlerProvider = DoubleCheck.provider(DatabaseErrorHandlerFactory.create());
        // DatabaseSettingsFactory.create() is passed inline and never stored, so only the open
        // callback uses it.
        this.openCallbackProvider = DoubleCheck.provider(DatabaseOpenCallbackFactory.create(applicationProvider,
                DatabaseSettingsFactory.create(), errorHandlerProvider));
        this.openHelperProvider = OpenHelperFactory.create(openCallbackProvider);
        // This combines the scoped SqlBrite instance, the unscoped open helper and the shared
        // scheduler into one scoped brite database.
        this.briteDatabaseProvider = DoubleCheck.provider(BriteDatabaseFactory.create(sqlBriteProvider,
                openHelperProvider, schedulerProvider));
        this.databaseProvider = DoubleCheck.provider(DatabaseImplFactory.create(schedulerProvider, briteDatabaseProvider));
        this.providerProvider5 = AppModule_ProviderFactory.create(appModule);
        // The script loader reads assets, environment config and the database. The script finder
        // and the CameraServiceManager below both depend on it.
        this.cameraScannerProvider = DoubleCheck.provider(CameraScriptLoaderFactory.create(providerProvider5, stateHolderProvider, databaseProvider));
        this.cameraConnectorProvider = DoubleCheck.provider(CameraScriptFinderImplFactory.create(
                cameraScannerProvider, databaseProvider));
        // The CameraServiceManager is built from the database and the script finder. Update
        // sources, API management and every camera player receive it.
        this.serviceManagerCoreProvider = DoubleCheck.provider(CameraServiceManagerFactory.create(
                databaseProvider, cameraConnectorProvider));
        // The script update source needs the CameraServiceManager, so that provider has to be
        // assigned before this line.
        this.scriptUpdateSourceProvider = DoubleCheck.provider(ScriptUpdateSourceFactory.create(stateHolderProvider,
                applicationProvider, serviceManagerCoreProvider));
        this.appUpdateSourceProvider = DoubleCheck.provider(AppUpdateSourceFactory.create(applicationProvider, deviceStatusProvider));
        this.updateSchedulerProvider = DoubleCheck.provider(UpdateSchedulerImplFactory.create(applicationProvider));
        this.jsonAdaptorFactoryProvider = DoubleCheck.provider(MoshiFactory.create());
        this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(applicationProvider));
        this.accountPreferencesProvider = DoubleCheck.provider(AccountPreferencesFactory.create(sharedPreferencesProvider));
        this.authHeaderInterceptorProvider = DoubleCheck.provider(AuthHeaderInterceptorFactory.create(accountPreferencesProvider));
        this.headerInterceptorProvider = DoubleCheck.provider(HeaderInterceptorFactory.create());
        this.environmentProvider = DoubleCheck.provider(EnvironmentModule_EnvironmentFactory.create(environmentModule));
        this.clientOptionsProvider = DoubleCheck.provider(NetworkModule_ClientOptionsFactory.create(networkModule, environmentProvider));
        // The API client takes the auth header interceptor, which reads account preferences, so
        // account preferences must be wired first.
        this.apiClientProvider = DoubleCheck.provider(NetworkModule_ApiClientFactory.create(networkModule,
                authHeaderInterceptorProvider, headerInterceptorProvider, clientOptionsProvider));
        this.apiEndpointProvider = DoubleCheck.provider(ApiEndpointFactory.create(applicationProvider));
        // Retrofit combines the JSON adapter factory, the API client and the endpoint.
        // apiServiceProvider and ServiceManagerImpl both use it.
        this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(jsonAdaptorFactoryProvider,
                apiClientProvider, apiEndpointProvider));
        this.apiServiceProvider = DoubleCheck.provider(ApiServiceFactory.create(retrofitProvider));
        // This anonymous provider has no scope, so each get() returns a new SubComponentBuilder
        // with no module set.
        this.builderProvider = new Provider<AnalyticsComponent.Builder>() {
            @Override
            public AnalyticsComponent.Builder get() {
                return new SubComponentBuilder();
            }
        };
        // The analytics sub-component is built once from the ServiceModule, the Application and a
        // builder taken from builderProvider.
        this.subComponentProvider = DoubleCheck
                .provider(ServiceFactory_ProvideServiceComponentFactory
                        .create(serviceModule, applicationProvider, builderProvider));
        // This provider is left unscoped, so each get() calls the binding again. Only the
        // sub-component underneath it is cached.
        this.factoryProvider =
                ServiceBindingFactory.create(serviceModule, subComponentProvider);
        // ServiceManagerImpl depends on the API service, Retrofit, endpoint, account preferences,
        // CameraServiceManager and the tracker, so all six must already be assigned.
        this.managerProvider = DoubleCheck
                .provider(ServiceManagerImplFactory.create(apiServiceProvider,
                        retrofitProvider, apiEndpointProvider, accountPreferencesProvider,
                        serviceManagerCoreProvider, factoryProvider));
        this.preferencesProvider = DoubleCheck.provider(AppPreferencesFactory.create(sharedPreferencesProvider));
        this.contentProviderProvider =
                DoubleCheck.provider(ProviderFactory.create(applicationProvider));
        // This provider is unscoped. It is read when the scoped user session is first created.
        this.managerCacheProvider =
                UserCredentialsManagerFactory.create(contentProviderProvider);
        this.userSessionProvider = DoubleCheck.provider(UserModule_UserSessionFactory.create(userModule,
                applicationProvider, managerCacheProvider));
        // The sync manager pairs the shared user session with the unscoped tracker provider.
        this.managerSyncProvider = DoubleCheck.provider(SyncManagerFactory.create(userSessionProvider, factoryProvider));
        this.eventLogProvider = DoubleCheck.provider(EventLogFactory.create());
        // The event tracker and the CameraSetupManager share the same scoped EventLog.
        this.eventTrackerProvider = DoubleCheck.provider(AppEventTrackerFactory.create(applicationProvider, eventLogProvider));
        this.cacheProvider = DoubleCheck
                .provider(NetworkModule_CacheFactory.create(networkModule));
        // The authenticator and the headers interceptor receive the same scoped cache map, so both
        // see the same entries.
        this.authenticatorProvider = DoubleCheck
                .provider(NetworkModule_AuthenticatorFactory.create(networkModule, cacheProvider));
        this.headersInterceptorProvider = DoubleCheck
                .provider(NetworkModule_HeadersInterceptorFactory.create(networkModule, cacheProvider));
        this.typeAdaptorProvider = DoubleCheck
                .provider(NetworkModule_TypeInterceptorFactory.create(networkModule));
        this.requestSignerProvider = DoubleCheck
                .provider(NetworkModule_RequestSignerFactory.create(networkModule, RequestSignerSettingsFactory.create()));
        // This second HTTP client uses the authenticator, both interceptors and the request
        // signer, and shares client options with the API client. Camera API, camera players and
        // BaseApplication all use it.
        this.sessionProvider = DoubleCheck.provider(NetworkModule_SessionFactory.create(networkModule,
                authenticatorProvider, headersInterceptorProvider, typeAdaptorProvider,
                requestSignerProvider, clientOptionsProvider));
        this.cameraApiProvider = DoubleCheck.provider(CameraApiFactory.create(sessionProvider));
        // The camera controller needs managerProvider. That provider is assigned above, before
        // this line, to satisfy the ordering rule.
        this.cameraControllerProvider = DoubleCheck.provider(CameraServiceFactory.create(sessionProvider, serviceManagerCoreProvider, cameraApiProvider, cameraConnectorProvider,
                managerProvider));
        // This scoped instance backs the first entry in the vendor map through the wrapper
        // assigned next.
        this.instanceProvider =
                DoubleCheck.provider(ScriptedCameraPlayerProvider.create(serviceManagerCoreProvider,
                        sessionProvider, requestSignerProvider, cameraConnectorProvider, cameraControllerProvider));
        // This CameraPlayerModule factory is unscoped. It exposes the scoped instance from
        // instanceProvider as a CameraScriptPlayer for the map.
        this.foscamPlayerProvider = FoscamPlayerFactory.create(cameraPlayerModule, instanceProvider);
        // This player is built from the same five shared dependencies as the scripted player,
        // passed in a different order. It backs the second map entry.
        this.dlinkPlayerProvider = DoubleCheck.provider(FallbackCameraScriptPlayerFactory.create(serviceManagerCoreProvider, cameraConnectorProvider, sessionProvider,
                requestSignerProvider, cameraControllerProvider));
        this.providerDlinkPlayerProvider = DlinkPlayerFactory.create(cameraPlayerModule, dlinkPlayerProvider);
        // This player uses only the service manager, script finder and controller, with no HTTP
        // client or signer. It backs the third map entry.
        this.providerProvider = DoubleCheck.provider(FallbackScriptPlayerFactory.create(serviceManagerCoreProvider,
                cameraConnectorProvider, cameraControllerProvider));
        this.providerProvider2 = AxisPlayerFactory.create(cameraPlayerModule, providerProvider);
        // This scoped player backs the fourth map entry through the unscoped wrapper on the next
        // line.
        this.providerProvider3 = DoubleCheck.provider(DefaultCameraScriptPlayerFactory.create(serviceManagerCoreProvider, sessionProvider, requestSignerProvider, cameraConnectorProvider, cameraControllerProvider));

        this.providerProvider4 = AmcrestPlayerFactory.create(cameraPlayerModule, providerProvider3);
        // Script players keyed by camera vendor
        MapProviderFactory.Builder<String, CameraScriptPlayer> builder2 = MapProviderFactory.builder(4);
        // The map is created with capacity 4, and exactly four keys are added. Each maps to a
        // wrapper provider, so adding a vendor means adding both a scoped player and a put here.
        builder2.put("foscam", foscamPlayerProvider);
        builder2.put("dlink", providerDlinkPlayerProvider);
        builder2.put("axis", providerProvider2);
        builder2.put("amcrest", providerProvider4);
        // The built map provider returns the map of providers. Players inside it are only resolved
        // when the registry calls get() on an entry.
        this.mapOfStringAndProviderOfCameraScriptPlayerProvider = builder2.build();
        this.registryProvider = DoubleCheck.provider(CameraScriptPlayerRegistryFactory.create(
                mapOfStringAndProviderOfCameraScriptPlayerProvider
        ));
        // The dispatching player receives the session client and the registry.
        // getCameraScriptPlayer2, createConfigService and CameraSetupManager all share this one
        // scoped instance.
        this.provideCameraServiceProvider = DoubleCheck.provider(DispatchingCameraScriptPlayerFactory
                .create(sessionProvider, registryProvider));
        // The camera setup manager depends on the dispatching player and on both event providers,
        // so all of them must be assigned first.
        this.controllerProvider = DoubleCheck.provider(CameraSetupManagerFactory.create(
                serviceManagerCoreProvider, applicationProvider,
                cameraConnectorProvider, provideCameraServiceProvider, eventTrackerProvider,
                eventLogProvider));
        // The task queue uses the shared JSON adapter factory together with the Application.
        this.queueProvider =
                DoubleCheck.provider(CameraQueueFactory.create(applicationProvider, jsonAdaptorFactoryProvider));
        this.managerHolderProvider = DoubleCheck.provider(CameraSettingsRepositoryImplFactory.create(userSessionProvider));
        // This rating manager is built from AppPreferences and is shared with the lifecycle
        // observer wired below.
        this.eventBusProvider = DoubleCheck.provider(AppRatingManagerFactory.create(preferencesProvider));
        this.configStoreProvider = DoubleCheck.provider(ConfigStoreFactory.create());
        this.userDataManagerProvider = DoubleCheck.provider(UserModule_UserDataManagerFactory.create(userModule, userSessionProvider));
        // The lifecycle observer needs the rating manager, so eventBusProvider must be assigned
        // before this line.
        this.requestFactoryProvider = DoubleCheck.provider(AppLifecycleObserverFactory.create(applicationProvider,
                preferencesProvider, eventBusProvider));
        this.loggerProvider = DoubleCheck.provider(HookRegistryFactory.create());
        // The notifier client is built from the network module and client options only.
        this.notifierProvider =
                DoubleCheck.provider(NetworkModule_NotifierFactory.create(networkModule, clientOptionsProvider));
    }

    @Override
    public Application getApplication() {
        return applicationProvider.get();
    }

    @Override
    public void injectPreferences(BaseApplication apat) {
        // Despite its name, this method fills eight members of the application, not only the
        // preferences.
        injectApat(apat);
    }

    @Override
    public void injectCameraService(ConfigureCameraService service) {
        // This method fills the task queue and a newly built configuration service.
        injectConfigureService(service);
    }

    /**
     * The sub-component holds only its module. getTracker calls the static provider method on
     * every call and keeps no cached tracker.
     */
    private final class SubComponentImpl implements AnalyticsComponent {
        private final AnalyticsModule module;

        private SubComponentImpl(AnalyticsModule module) {
            this.module = module;
        }

        @Override
        public AnalyticsTracker getTracker() {
            return AnalyticsModule_ProvideTrackerFactory
                    .provideTracker(module);
        }

    }

    /**
     * This builder starts with no module. build fails unless module or setModule was called first.
     */
    private final class SubComponentBuilder implements AnalyticsComponent.Builder {
        private AnalyticsModule module;

        @Override
        public AnalyticsComponent build() {
            // checkBuilderRequirement throws IllegalStateException when module is still null.
            Preconditions.checkBuilderRequirement(module, AnalyticsModule.class);
            return new SubComponentImpl(module);
        }

        @Override
        public AnalyticsComponent.Builder module(AnalyticsModule module) {
            setModule(module);
            return this;
        }

        public SubComponentBuilder setModule(AnalyticsModule module) {
            // A null module is rejected here with NullPointerException instead of later in build.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }

    /**
     * Only appModule has a setter. The other five fields are never set from outside, so build
     * always replaces them with new default modules.
     */
    public static final class Builder {
        private AppModule appModule;
        private NetworkModule networkModule;
        private UserModule userModule;
        private CameraPlayerModule cameraPlayerModule;
        private ServiceModule serviceModule;
        private EnvironmentModule environmentModule;

        /**
         * The constructor is private, so instances come only from AppComponent.builder().
         */
        private Builder() {}

        public Builder appModule(AppModule appModule) {
            // Passing null throws NullPointerException immediately.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public ServiceComponent build() {
            // This throws IllegalStateException if appModule was never supplied. No other module
            // is required.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            if (networkModule == null) {
                networkModule = new NetworkModule();
            }
            if (userModule == null) {
                userModule = new UserModule();
            }
            if (cameraPlayerModule == null) {
                cameraPlayerModule = new CameraPlayerModule();
            }
            if (serviceModule == null) {
                serviceModule = new ServiceModule();
            }
            if (environmentModule == null) {
                environmentModule = new EnvironmentModule();
            }
            // Each build creates a separate component with its own providers, so scoped objects
            // are not shared between components.
            return new AppComponent(appModule, networkModule, userModule, cameraPlayerModule,
                    serviceModule, environmentModule);
        }
    }

    /**
     * Members passed through get() are created eagerly during injection. Members passed through
     * DoubleCheck.lazy are created on first use and then kept by the Lazy.
     */
    private BaseApplication injectApat(BaseApplication instance) {
        AppMembersInjector.injectLifeCycleManager(instance, requestFactoryProvider.get());
        AppMembersInjector.injectRatingManager(instance, eventBusProvider.get());
        // Wrapping the unscoped tracker provider in a Lazy makes the application keep one tracker,
        // created on first access.
        AppMembersInjector.injectAnalyticsManager(instance, DoubleCheck.lazy(factoryProvider));
        AppMembersInjector.injectAppPreferences(instance, preferencesProvider.get());
        AppMembersInjector.injectAccountPreferences(instance, DoubleCheck.lazy(accountPreferencesProvider));
        // Calling sessionProvider.get() here builds the session client and its whole chain of
        // interceptors, authenticator and signer at injection time.
        AppMembersInjector.injectFrescoOkHttp(instance, sessionProvider.get());
        AppMembersInjector.injectUserSession(instance, DoubleCheck.lazy(userSessionProvider));
        AppMembersInjector.injectHookManager(instance, DoubleCheck.lazy(loggerProvider));
        return instance;
    }

    private ConfigureCameraService injectConfigureService(ConfigureCameraService instance) {
        // Every injected service receives the same scoped task queue.
        ConfigureCameraService_MembersInjector.injectTaskQueue(instance, queueProvider.get());
        // Each injected service gets its own configuration service, built eagerly by
        // createConfigService.
        ConfigureCameraService_MembersInjector.injectConfigurationService(instance, createConfigService());
        return instance;
    }
}
