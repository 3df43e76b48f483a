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
import app.auth.CachedAuthenticator;
import app.auth.SslConfig;
import app.auth.SslSettingsProvider;
import app.camera.action.HookRegistry;
import app.camera.db.schema.DatabaseManager;
import app.camera.db.schema.DatabaseManagerFactory;
import app.camera.db.schema.DatabaseManagerImpl;
import app.camera.db.schema.SchemaOpenHelper;
import app.camera.db.schema.SchemaOpenHelperFactory;
import app.camera.factory.AmcrestPushToTalkAdapter;
import app.camera.factory.AmcrestPushToTalkAdapter_Factory;
import app.camera.factory.CameraProviderSelector;
import app.camera.factory.Foscam89PushToTalkAdapter;
import app.camera.factory.Foscam89PushToTalkAdapter_Factory;
import app.camera.factory.FoscamHDPushToTalkAdapter;
import app.camera.factory.FoscamHDPushToTalkAdapter_Factory;
import app.camera.factory.PushToTalkFactory_Factory;
import app.cameras.data.FirebaseCameraRepository;
import app.config.ApiConfig;
import app.config.AppLifecycleObserver;
import app.config.AppLifecycleObserver_Factory;
import app.config.AppMembersInjector;
import app.config.AppRating;
import app.config.AppRatingManager_Factory;
import app.config.EnvironmentConfig;
import app.config.EnvironmentConfigImpl_Factory;
import app.config.FeatureFlags;
import app.config.FeatureFlagsImpl_Factory;
import app.config.BaseApplication;
import app.config.ManifestApiConfigFactory;
import app.config.NetworkClientConfigurator;
import app.config.RemoteConfigManager;
import app.config.RemoteConfigManagerFactory;
import app.database.BriteDatabaseFactory;
import app.database.CacheInterceptorFactory;
import app.database.CallFactoryFactory;
import app.database.ClientBuilderProviderFactory;
import app.database.ClientCacheFactory;
import app.database.DatabaseErrorHandlerFactory;
import app.database.DatabaseNameFactory;
import app.database.FirebaseFactory;
import app.database.FirebaseModule;
import app.database.FullClientFactory;
import app.database.InterceptorFactory;
import app.database.LoggingClientFactory;
import app.database.MoshiFactory;
import app.database.NetworkModule;
import app.database.RequestSignerFactory;
import app.database.RetrofitFactory;
import app.database.SchedulerFactory;
import app.database.ShortTimeoutClientFactory;
import app.database.SqlBriteFactory;
import app.database.SqliteOpenHelperFactory;
import app.database.UserDataManagerFactory;
import app.database.ApiServiceFactory;
import app.diagnostics.AccountUserDataProvider;
import app.diagnostics.AccountUserDataProviderFactory;
import app.diagnostics.FeedbackServiceFactory;
import app.diagnostics.FeedbackSubmitter;
import app.diagnostics.UserDataProvider;
import app.diagnostics.UserDataProviderImpl;
import app.diagnostics.UserVoiceFeedbackApi;
import app.diagnostics.UserVoiceFeedbackApiFactory;
import app.discovery.ArpHardwareAddressFinder;
import app.discovery.NetworkStateManager;
import app.discovery.SingletonFactory;
import app.discovery.presenter.ControllerPresenter;
import app.net.owlr.interceptors.AuthInterceptor;
import app.net.owlr.interceptors.AuthInterceptorFactory;
import app.net.interceptors.BackendApi;
import app.net.owlr.interceptors.HeadersInterceptor;
import app.net.owlr.interceptors.HeadersInterceptorFactory;
import app.net.owlr.interceptors.PublicIpFetcher;
import app.net.owlr.interceptors.PublicIpFetcherFactory;
import app.network.ConnectivityMonitor;
import app.network.ConnectivityMonitorFactory;
import app.player.audio.PushToTalkRecorder;
import app.player.audio.PushToTalkRecorderFactory;
import app.preferences.LocalPreferences;
import app.preferences.LocalPreferencesFactory;
import app.preferences.UserPreferences;
import app.preferences.UserPreferencesFactory;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.welvarel.app.services.CameraConfigurationService;
import com.welvarel.app.services.ConfigureCameraService;
import com.welvarel.app.services.ConfigureCameraService_MembersInjector;
import com.welvarel.io.cameras.CameraConfigQueue;
import com.welvarel.io.cameras.CameraControllerFactory;
import com.welvarel.io.cameras.CameraControllerFactory2;
import com.welvarel.io.cameras.CameraScriptController;
import com.welvarel.io.cameras.CameraScriptFinderImpl;
import com.welvarel.io.cameras.CameraScriptFinderImplFactory;
import com.welvarel.io.cameras.CameraScriptLoader;
import com.welvarel.io.cameras.CameraScriptLoaderFactory;
import com.welvarel.io.cameras.CameraScriptManager;
import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.cameras.CameraScriptPlayerFactory;
import com.welvarel.io.cameras.CameraScriptPlayerRegistry;
import com.welvarel.io.cameras.CameraScriptPlayerRegistryFactory;
import com.welvarel.io.cameras.CameraServiceFactory;
import com.welvarel.io.cameras.CameraSetupManager;
import com.welvarel.io.cameras.CommandSequenceFactory;
import com.welvarel.io.cameras.DefaultCameraScriptPlayer;
import com.welvarel.io.cameras.DispatchingCameraScriptPlayer;
import com.welvarel.io.cameras.DispatchingCameraScriptPlayerFactory;
import com.welvarel.io.cameras.FallbackCameraScriptPlayer;
import com.welvarel.io.cameras.FallbackScriptPlayer;
import com.welvarel.io.cameras.RequestFactory;
import com.welvarel.io.cameras.ScriptedCameraPlayer;
import com.welvarel.io.managers.ApiServiceManagerFactory;
import com.welvarel.io.managers.CameraConfigSource;
import com.welvarel.io.managers.CameraScriptManagerFactory;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.CameraSettingsRepository;
import com.welvarel.io.managers.CameraSettingsRepositoryImpl;
import com.welvarel.io.managers.CameraSettingsRepositoryImplFactory;
import com.welvarel.io.managers.DiscoveredCameraRepository;
import com.welvarel.io.managers.OwlrServiceManager;
import com.welvarel.io.managers.ServiceManagerImpl;
import com.welvarel.io.managers.UserCredentialsManager;
import com.welvarel.io.managers.UserCredentialsManagerFactory;
import com.welvarel.io.managers.WorldCameraManager;
import com.welvarel.io.managers.WorldCameraManagerFactory;
import com.welvarel.owlrnative.AmcrestTalkClient;
import com.welvarel.owlrnative.FhdConnection;
import com.welvarel.owlrnative.Foscam89PushToTalk;
import com.welvarel.provider.ProviderPreferences;

import java.util.Map;

/**
 * Object graph for the whole application. All providers are wired in initialize() in dependency
 * order, so a field may only be passed to factories created after it.
 */
public final class AppComponentImpl implements MainComponent {
  private e.a.a_2<Application> application;

  private e.a.a_2<FeatureFlags.FeatureFlagsImpl> preferencesProvider;

  private e.a.a_2<ApiConfig.ManifestApiConfig> handlerProvider;

  private e.a.a_2<j.j_2> clockProvider;

  private e.a.a_2<b.i.a.d_2> networkProvider;

  private e.a.a_2<DatabaseErrorHandler> threadProvider;

  private e.a.a_2<SchemaOpenHelper> cacheProvider;

  private e.a.a_2<SQLiteOpenHelper> cacheHolder;

  private e.a.a_2<b.i.a.a_2> repositoryProvider;

  private e.a.a_2<DatabaseManagerImpl> sharedRepository;

  private e.a.a_2<AssetManager> assetManager;

  private e.a.a_2<CameraScriptLoader> cameraRegistry;

  private e.a.a_2<CameraScriptFinderImpl> cameraFactory;

  private e.a.a_2<DiscoveredCameraRepository> cameraSupport;

  private e.a.a_2<AccountUserDataProvider> accountProvider;

  private e.a.a_2<UserVoiceFeedbackApi> authProvider;

  private e.a.a_2<UserDataProviderImpl> tokenProvider;

  private e.a.a_2<com.squareup.moshi.q> moshi;

  private e.a.a_2<SharedPreferences> sharedPreferences;

  private e.a.a_2<UserPreferences.UserPreferencesImpl> preferenceStore;

  private e.a.a_2<AuthInterceptor> sessionProvider;

  private e.a.a_2<HeadersInterceptor> sessionCallbacks;

  private e.a.a_2<NetworkClientConfigurator> storage;

  private e.a.a_2<NetworkModule.ClientBuilderProvider> httpClient;

  private e.a.a_2<g.z> apiService;

  private e.a.a_2<retrofit2.r> apiClient;

  private e.a.a_2<EnvironmentConfig.EnvironmentConfigImpl> clientFactory;

  private e.a.a_2<BackendApi> apiRepository;

  private e.a.a_2<AnalyticsComponent.AnalyticsComponentBuilder> builderProvider;

  private e.a.a_2<AnalyticsComponent> serviceComponent;

  private e.a.a_2<AnalyticsTracker> serviceBinding;

  private e.a.a_2<ServiceManagerImpl> cameraManager;

  private e.a.a_2<LocalPreferences> preferenceHelper;

  private e.a.a_2<ProviderPreferences> contentProvider;

  private e.a.a_2<UserCredentialsManager> databaseManagerProvider;

  private e.a.a_2<FirebaseCameraRepository> database;

  private e.a.a_2<WorldCameraManager> scriptManager;

  private e.a.a_2<ArpHardwareAddressFinder> rxScheduler;

  private e.a.a_2<ConnectivityMonitor> cameraLoader;

  private e.a.a_2<Map<String, CachedAuthenticator>> cameraFactories;

  private e.a.a_2<g.b_2> handlerOne;

  private e.a.a_2<g.w> handlerTwo;

  private e.a.a_2<g.w> interceptorProvider;

  private e.a.a_2<SslConfig> cameraParams;

  private e.a.a_2<g.z> notifications;

  private e.a.a_2<PublicIpFetcher> sessionHolder;

  private e.a.a_2<CameraScriptController> scriptPlayer;

  private e.a.a_2<ScriptedCameraPlayer> foscamPlayer;

  private e.a.a_2<CameraScriptPlayer> foscamScripts;

  private e.a.a_2<FallbackCameraScriptPlayer> dlinkPlayer;

  private e.a.a_2<CameraScriptPlayer> dlinkScripts;

  private e.a.a_2<FallbackScriptPlayer> axisPlayer;

  private e.a.a_2<CameraScriptPlayer> axisScripts;

  private e.a.a_2<DefaultCameraScriptPlayer> amcrestPlayer;

  private e.a.a_2<CameraScriptPlayer> amcrestScripts;

  private e.a.a_2<Map<String, e.a.a_2<CameraScriptPlayer>>> playersByVendor;

  private e.a.a_2<CameraScriptPlayerRegistry> vendorRouter;

  private e.a.a_2<DispatchingCameraScriptPlayer> activePlayer;

  private e.a.a_2<CameraSetupManager> cameraRouter;

  private e.a.a_2<CameraConfigQueue> cameraSettings;

  private e.a.a_2<CameraSettingsRepositoryImpl> managerProvider;

  private e.a.a_2<AppRating.AppRatingManagerImpl> logProvider;

  private e.a.a_2<RemoteConfigManager> clockHelper;

  private e.a.a_2<CameraConfigSource> managerRegistry;

  private e.a.a_2<AppLifecycleObserver> injectorHelper;

  private e.a.a_2<HookRegistry> threadHelper;

  private e.a.a_2<g.z> notificationProvider;

  private e.a.a_2<ControllerPresenter> pollerProvider;

  private e.a.a_2<FirebaseJobDispatcher> jobDispatcher;

  private e.a.a_2<PushToTalkRecorder> jobHelper;

  private e.a.a_2<Foscam89PushToTalk> receiverA;

  private e.a.a_2<Foscam89PushToTalkAdapter> receiverAProvider;

  private e.a.a_2<FhdConnection> receiverB;

  private e.a.a_2<FoscamHDPushToTalkAdapter> receiverBProvider;

  private e.a.a_2<AmcrestTalkClient> receiverC;

  private e.a.a_2<AmcrestPushToTalkAdapter> receiverCProvider;

  private e.a.a_2<CameraProviderSelector> receiverSet;

  private final ServiceModule serviceModule;

  /**
   * Keeps the service module for getDiscoveryClient(), which rebuilds the tracker outside the
   * provider chain.
   */
  private AppComponentImpl(
      AppModule appModuleParam,
      NetworkModule networkModuleParam,
      FirebaseModule firebaseModuleParam,
      CameraPlayerModule cameraPlayerModuleParam,
      ServiceModule serviceModuleParam,
      CoreModule coreModuleParam,
      AppModule2 appModule2Param,
      NativeModule nativeModuleParam) {
    this.serviceModule = serviceModuleParam;
    initialize(
        appModuleParam,
        networkModuleParam,
        firebaseModuleParam,
        cameraPlayerModuleParam,
        serviceModuleParam,
        coreModuleParam,
        appModule2Param,
        nativeModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final AppModule appModuleParam,
      final NetworkModule networkModuleParam,
      final FirebaseModule firebaseModuleParam,
      final CameraPlayerModule cameraPlayerModuleParam,
      final ServiceModule serviceModuleParam,
      final CoreModule coreModuleParam,
      final AppModule2 appModule2Param,
      final NativeModule nativeModuleParam) {
    // Each binding is built once here; wrapping a factory in c.c.d_2.b makes it return the same
    // instance on every get(), while unwrapped ones build anew per call.
    this.application = c.c.d_2.b(ApplicationFactory.create(appModuleParam));
    this.preferencesProvider =
        c.c.d_2.b(FeatureFlagsImpl_Factory.create(application));
    this.handlerProvider =
        c.c.d_2.b(ManifestApiConfigFactory.create(application));
    this.clockProvider =
        c.c.d_2.b(SchedulerFactory.create());
    this.networkProvider =
        c.c.d_2.b(SqlBriteFactory.create());
    this.threadProvider =
        c.c.d_2.b(DatabaseErrorHandlerFactory.create());
    this.cacheProvider =
        c.c.d_2.b(
            SchemaOpenHelperFactory.create(
                application, DatabaseNameFactory.create(), threadProvider));
    // Left unwrapped: it only narrows the already single SchemaOpenHelper, so every get() still
    // yields that one instance.
    this.cacheHolder = SqliteOpenHelperFactory.create(cacheProvider);
    this.repositoryProvider =
        c.c.d_2.b(
            BriteDatabaseFactory.create(networkProvider, cacheHolder, clockProvider));
    this.sharedRepository =
        c.c.d_2.b(DatabaseManagerFactory.create(clockProvider, repositoryProvider));
    // Unwrapped, so the asset manager is fetched from the module on each request.
    this.assetManager = AssetManagerFactory.create(appModuleParam);
    this.cameraRegistry =
        c.c.d_2.b(
            CameraScriptLoaderFactory.create(
                assetManager, (e.a.a_2) preferencesProvider, (e.a.a_2) sharedRepository));
    this.cameraFactory =
        c.c.d_2.b(
            CameraScriptFinderImplFactory.create(
                (e.a.a_2) cameraRegistry, (e.a.a_2) sharedRepository));
    this.cameraSupport =
        c.c.d_2.b(
            CameraScriptManagerFactory.create(
                (e.a.a_2) sharedRepository, (e.a.a_2) cameraFactory));
    this.accountProvider =
        c.c.d_2.b(
            FeedbackServiceFactory.create(
                (e.a.a_2) preferencesProvider, application, (e.a.a_2) cameraSupport));
    this.authProvider =
        c.c.d_2.b(UserVoiceFeedbackApiFactory.create(application, (e.a.a_2) handlerProvider));
    this.tokenProvider =
        c.c.d_2.b(AccountUserDataProviderFactory.create(application));
    this.moshi = c.c.d_2.b(MoshiFactory.create());
    this.sharedPreferences =
        c.c.d_2.b(SharedPreferencesFactory.create(application));
    this.preferenceStore =
        c.c.d_2.b(UserPreferencesFactory.create(sharedPreferences));
    this.sessionProvider =
        c.c.d_2.b(AuthInterceptorFactory.create((e.a.a_2) preferenceStore));
    this.sessionCallbacks =
        c.c.d_2.b(HeadersInterceptorFactory.create());
    this.storage = c.c.d_2.b(CoreModuleFactory.create(coreModuleParam));
    this.httpClient =
        c.c.d_2.b(ClientBuilderProviderFactory.create(networkModuleParam, storage));
    this.apiService =
        c.c.d_2.b(
            LoggingClientFactory.create(
                networkModuleParam, sessionProvider, sessionCallbacks, httpClient));
    this.clientFactory =
        c.c.d_2.b(EnvironmentConfigImpl_Factory.create(application));
    this.apiClient =
        c.c.d_2.b(RetrofitFactory.create(moshi, apiService, (e.a.a_2) clientFactory));
    this.apiRepository = c.c.d_2.b(ApiServiceFactory.create(apiClient));
    // Hands out a fresh analytics builder on each get(); serviceComponent below is wrapped, so in
    // practice the builder is asked for once.
    this.builderProvider =
        new e.a.a_2<AnalyticsComponent.AnalyticsComponentBuilder>() {
          @Override
          public AnalyticsComponent.AnalyticsComponentBuilder get() {
            return new ServiceBuilderImpl();
          }
        };
    this.serviceComponent =
        c.c.d_2.b(
            ServiceFactory.create(serviceModuleParam, application, builderProvider));
    // Unwrapped, so each get() asks the single analytics component for its tracker again.
    this.serviceBinding = ServiceBindingFactory.create(serviceModuleParam, serviceComponent);
    this.cameraManager =
        c.c.d_2.b(
            ApiServiceManagerFactory.create(
                apiRepository,
                apiClient,
                (e.a.a_2) clientFactory,
                (e.a.a_2) preferenceStore,
                (e.a.a_2) cameraSupport,
                serviceBinding));
    this.preferenceHelper =
        c.c.d_2.b(LocalPreferencesFactory.create(sharedPreferences));
    this.contentProvider =
        c.c.d_2.b(ProviderFactory.create(application));
    // Unwrapped: a new credentials manager per request, all backed by the single provider
    // preferences.
    this.databaseManagerProvider = UserCredentialsManagerFactory.create(contentProvider);
    this.database =
        c.c.d_2.b(
            FirebaseFactory.create(
                firebaseModuleParam, application, (e.a.a_2) databaseManagerProvider));
    this.scriptManager =
        c.c.d_2.b(WorldCameraManagerFactory.create(database, serviceBinding));
    this.rxScheduler = c.c.d_2.b(SingletonFactory.create());
    this.cameraLoader =
        c.c.d_2.b(ConnectivityMonitorFactory.create(application, (e.a.a_2) rxScheduler));
    // This one map is shared by the call factory and the cache interceptor, so both see the same
    // cached authenticators per key.
    this.cameraFactories =
        c.c.d_2.b(ClientCacheFactory.create(networkModuleParam));
    this.handlerOne =
        c.c.d_2.b(CallFactoryFactory.create(networkModuleParam, cameraFactories));
    this.handlerTwo =
        c.c.d_2.b(CacheInterceptorFactory.create(networkModuleParam, cameraFactories));
    this.interceptorProvider =
        c.c.d_2.b(InterceptorFactory.create(networkModuleParam));
    this.cameraParams =
        c.c.d_2.b(
            RequestSignerFactory.create(
                networkModuleParam, SslSettingsProvider.getInstance()));
    // The fully configured HTTP client is shared by the public IP fetcher, every vendor script
    // player and application injection; changing it affects all of them.
    this.notifications =
        c.c.d_2.b(
            FullClientFactory.create(
                networkModuleParam,
                handlerOne,
                handlerTwo,
                interceptorProvider,
                cameraParams,
                httpClient));
    this.sessionHolder =
        c.c.d_2.b(PublicIpFetcherFactory.create(notifications));
    this.scriptPlayer =
        c.c.d_2.b(
            CameraServiceFactory.create(
                notifications,
                (e.a.a_2) cameraSupport,
                sessionHolder,
                (e.a.a_2) cameraFactory,
                (e.a.a_2) cameraManager));
    this.foscamPlayer =
        c.c.d_2.b(
            CameraScriptPlayerFactory.create(
                (e.a.a_2) cameraSupport,
                notifications,
                cameraParams,
                (e.a.a_2) cameraFactory,
                (e.a.a_2) scriptPlayer));
    // The vendor-keyed wrappers stay unwrapped; the single instance comes from the wrapped player
    // passed in.
    this.foscamScripts = FoscamScriptPlayerFactory.create(cameraPlayerModuleParam, foscamPlayer);
    this.dlinkPlayer =
        c.c.d_2.b(
            CameraControllerFactory2.create(
                (e.a.a_2) cameraSupport,
                (e.a.a_2) cameraFactory,
                notifications,
                cameraParams,
                (e.a.a_2) scriptPlayer));
    this.dlinkScripts = DlinkScriptPlayerFactory.create(cameraPlayerModuleParam, dlinkPlayer);
    this.axisPlayer =
        c.c.d_2.b(
            RequestFactory.create(
                (e.a.a_2) cameraSupport, (e.a.a_2) cameraFactory, (e.a.a_2) scriptPlayer));
    this.axisScripts = AxisScriptPlayerFactory.create(cameraPlayerModuleParam, axisPlayer);
    this.amcrestPlayer =
        c.c.d_2.b(
            CommandSequenceFactory.create(
                (e.a.a_2) cameraSupport,
                notifications,
                cameraParams,
                (e.a.a_2) cameraFactory,
                (e.a.a_2) scriptPlayer));
    this.amcrestScripts = AmcrestScriptPlayerFactory.create(cameraPlayerModuleParam, amcrestPlayer);
    // Script players keyed by camera vendor
    c.c.g_2.b_2 playersBuilder = c.c.g_2.a(4);
    playersBuilder.a_6("foscam", foscamScripts);
    playersBuilder.a_6("dlink", dlinkScripts);
    playersBuilder.a_6("axis", axisScripts);
    playersBuilder.a_6("amcrest", amcrestScripts);
    this.playersByVendor = playersBuilder.a();
    this.vendorRouter =
        c.c.d_2.b(CameraScriptPlayerRegistryFactory.create(playersByVendor));
    this.activePlayer =
        c.c.d_2.b(DispatchingCameraScriptPlayerFactory.create(notifications, vendorRouter));
    this.cameraRouter =
        c.c.d_2.b(
            CameraControllerFactory.create(
                (e.a.a_2) cameraSupport,
                application,
                (e.a.a_2) cameraFactory,
                (e.a.a_2) activePlayer,
                (e.a.a_2) cameraLoader,
                (e.a.a_2) rxScheduler));
    this.cameraSettings =
        c.c.d_2.b(CameraQueueFactory.create(application, moshi));
    this.managerProvider =
        c.c.d_2.b(CameraSettingsRepositoryImplFactory.create(database));
    this.logProvider =
        c.c.d_2.b(AppRatingManager_Factory.create(preferenceHelper));
    this.clockHelper = c.c.d_2.b(RemoteConfigManagerFactory.create());
    this.managerRegistry =
        c.c.d_2.b(UserDataManagerFactory.create(firebaseModuleParam, database));
    this.injectorHelper =
        c.c.d_2.b(
            AppLifecycleObserver_Factory.create(
                application, preferenceHelper, (e.a.a_2) logProvider));
    this.threadHelper = c.c.d_2.b(HookRegistryFactory.create());
    // Separate client derived from the same builder provider as the full client, exposed through
    // getNotifications().
    this.notificationProvider =
        c.c.d_2.b(ShortTimeoutClientFactory.create(networkModuleParam, httpClient));
    this.pollerProvider =
        c.c.d_2.b(
            ProvideDiscoveryClientFactory.create(
                appModule2Param, application, (e.a.a_2) cameraLoader, (e.a.a_2) rxScheduler));
    this.jobDispatcher =
        c.c.d_2.b(ProvideJobDispatcherFactory.create(appModule2Param, application));
    this.jobHelper = c.c.d_2.b(PushToTalkRecorderFactory.create());
    // The native push-to-talk clients and their adapters are unwrapped; only the selector built
    // from them is kept once, and all three adapters share one recorder.
    this.receiverA = PushToTalkFactory.create(nativeModuleParam);
    this.receiverAProvider =
        Foscam89PushToTalkAdapter_Factory.create(jobHelper, receiverA);
    this.receiverB = FhdConnectionFactory.create(nativeModuleParam);
    this.receiverBProvider =
        FoscamHDPushToTalkAdapter_Factory.create(jobHelper, receiverB);
    this.receiverC = AmcrestTalkClientFactory.create(nativeModuleParam);
    this.receiverCProvider =
        AmcrestPushToTalkAdapter_Factory.create(jobHelper, receiverC);
    this.receiverSet =
        c.c.d_2.b(
            PushToTalkFactory_Factory.create(
                receiverAProvider, receiverBProvider, receiverCProvider));
  }

  /**
   * Bypasses serviceBinding, but reaches the same single analytics component, so callers get the
   * tracker from that component.
   */
  @Override
  public AnalyticsTracker getDiscoveryClient() {
    return ServiceBindingFactory.provideServiceBinding(
        serviceModule, serviceComponent.get());
  }

  @Override
  public DatabaseManager getCameraRepository() {
    return sharedRepository.get();
  }

  @Override
  public CameraScriptManager getCameraRegistry() {
    return cameraRegistry.get();
  }

  @Override
  public WorldCameraManager getPreferenceManager() {
    return scriptManager.get();
  }

  @Override
  public NetworkStateManager getNetworkStateManager() {
    return cameraLoader.get();
  }

  @Override
  public g.z getNotifications() {
    return notificationProvider.get();
  }

  @Override
  public com.squareup.moshi.q getMoshi() {
    return moshi.get();
  }

  @Override
  public ControllerPresenter getControllerPresenter() {
    return pollerProvider.get();
  }

  @Override
  public FirebaseJobDispatcher getJobDispatcher() {
    return jobDispatcher.get();
  }

  @Override
  public CameraSettingsRepository getDeviceManager() {
    return managerProvider.get();
  }

  @Override
  public AppRating getCameraLinkManager() {
    return logProvider.get();
  }

  @Override
  public RemoteConfigManager getScriptRunner() {
    return clockHelper.get();
  }

  @Override
  public CameraConfigSource getCameraManager() {
    return managerRegistry.get();
  }

  @Override
  public CameraConfigQueue getCameraController() {
    return cameraSettings.get();
  }

  @Override
  public CameraSetupManager getCameraSettings() {
    return cameraRouter.get();
  }

  @Override
  public HookRegistry getConfigStore() {
    return threadHelper.get();
  }

  @Override
  public CameraScriptPlayer getCameraScriptPlayer2() {
    return activePlayer.get();
  }

  @Override
  public CameraServiceManager getJobManager() {
    return cameraSupport.get();
  }

  @Override
  public FirebaseCameraRepository getEventBus() {
    return database.get();
  }

  @Override
  public CameraScriptPlayer getScriptPlayer() {
    return scriptPlayer.get();
  }

  @Override
  public CameraProviderSelector getReceiverSet() {
    return receiverSet.get();
  }

  /**
   * A new submitter per call, wrapping the single feedback service and API.
   */
  @Override
  public FeedbackSubmitter getAuthProvider() {
    return new FeedbackSubmitter(accountProvider.get(), authProvider.get());
  }

  @Override
  public LocalPreferences getPreferenceHelper() {
    return preferenceHelper.get();
  }

  @Override
  public UserDataProvider getTokenProvider() {
    return tokenProvider.get();
  }

  @Override
  public ApiConfig getSessionStore() {
    return handlerProvider.get();
  }

  @Override
  public OwlrServiceManager getCameraManager2() {
    return cameraManager.get();
  }

  @Override
  public FeatureFlags getInjectorHelper() {
    return preferencesProvider.get();
  }

  @Override
  public Application getApplication() {
    return application.get();
  }

  @Override
  public NetworkClientConfigurator getStorage() {
    return storage.get();
  }

  @Override
  public UserPreferences getPreferenceStore() {
    return preferenceStore.get();
  }

  /**
   * Populates application fields; call once the component exists, as the getters it uses resolve
   * bindings immediately.
   */
  @Override
  public void injectPreferences(BaseApplication instance) {
    injectMainApplication(instance);
  }

  private BaseApplication injectMainApplication(BaseApplication instance) {
    app.config.AppMembersInjector.injectLifeCycleManager(instance, injectorHelper.get());
    app.config.AppMembersInjector.injectAppRatingManager(instance, logProvider.get());
    // These fields get lazy wrappers, so their bindings are only resolved when the application
    // first uses them.
    app.config.AppMembersInjector.injectAnalyticsManager(instance, c.c.d_2.a(serviceBinding));
    app.config.AppMembersInjector.injectLocalPreferenceManager(instance, preferenceHelper.get());
    app.config.AppMembersInjector.injectUserPreferenceManager(
        instance, c.c.d_2.a(preferenceStore));
    app.config.AppMembersInjector.injectFrescoOkHttp(instance, notifications.get());
    app.config.AppMembersInjector.injectDataManager(instance, c.c.d_2.a(database));
    app.config.AppMembersInjector.injectHookManager(instance, c.c.d_2.a(threadHelper));
    return instance;
  }

  @Override
  public void injectCameraService(ConfigureCameraService instance) {
    injectConfigureCameraService(instance);
  }

  /**
   * The controller is built fresh for each service instance, while the task queue is the shared
   * single instance.
   */
  private ConfigureCameraService injectConfigureCameraService(
      ConfigureCameraService instance) {
    ConfigureCameraService_MembersInjector.setTaskQueue(instance, cameraSettings.get());
    ConfigureCameraService_MembersInjector.setConfigureCameraController(
        instance, createService());
    return instance;
  }

  private CameraConfigurationService createService() {
    return new CameraConfigurationService(
        cameraSupport.get(),
        getDiscoveryClient(),
        managerProvider.get(),
        activePlayer.get(),
        cameraManager.get(),
        preferenceStore.get());
  }

  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private FirebaseModule firebaseModule;

    private CameraPlayerModule cameraPlayerModule;

    private ServiceModule serviceModule;

    private CoreModule coreModule;

    private AppModule2 appModule2;

    private NativeModule nativeModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModuleParam) {
      // Rejects a null module at set time instead of at build.
      this.appModule = c.c.h_2.a(appModuleParam);
      return this;
    }

    /**
     * An app module is required and build fails without one; every other module falls back to a
     * default instance when not supplied.
     */
    public MainComponent build() {
      c.c.h_2.a(appModule, AppModule.class);
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (firebaseModule == null) {
        this.firebaseModule = new FirebaseModule();
      }
      if (cameraPlayerModule == null) {
        this.cameraPlayerModule = new CameraPlayerModule();
      }
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      if (coreModule == null) {
        this.coreModule = new CoreModule();
      }
      if (appModule2 == null) {
        this.appModule2 = new AppModule2();
      }
      if (nativeModule == null) {
        this.nativeModule = new NativeModule();
      }
      return new AppComponentImpl(
          appModule,
          networkModule,
          firebaseModule,
          cameraPlayerModule,
          serviceModule,
          coreModule,
          appModule2,
          nativeModule);
    }
  }

  /**
   * Child builder for the analytics subcomponent; build() fails if no analytics module was given.
   */
  private final class ServiceBuilderImpl implements AnalyticsComponent.AnalyticsComponentBuilder {
    private AnalyticsModule analyticsModule;

    @Override
    public ServiceBuilderImpl analyticsModule(AnalyticsModule analyticsModuleParam) {
      this.analyticsModule = c.c.h_2.a(analyticsModuleParam);
      return this;
    }

    @Override
    public AnalyticsComponent build() {
      c.c.h_2.a(analyticsModule, AnalyticsModule.class);
      return new ServiceComponentImpl(analyticsModule);
    }
  }

  /**
   * Each call to getTracker() goes through the module's provider method, with no caching here.
   */
  private final class ServiceComponentImpl implements AnalyticsComponent {
    private final AnalyticsModule analyticsModule;

    private ServiceComponentImpl(AnalyticsModule analyticsModuleParam) {

      this.analyticsModule = analyticsModuleParam;
    }

    @Override
    public AnalyticsTracker getTracker() {
      return AnalyticsModule_ProvideTrackerFactory.provideTracker(analyticsModule);
    }
  }
}
