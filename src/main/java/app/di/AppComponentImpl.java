/*
 * Builds the application's object graph. The Builder supplies eight module objects, the
 * constructor passes them to initialize, and initialize creates one Provider per binding in
 * dependency order; the accessor methods and the two inject methods then read from those
 * providers. Most providers are wrapped in DoubleCheck, so one instance is created on the first
 * get() and shared by every later call, whichever accessor asks; the unwrapped ones run their
 * factory again on each get(). A nested analytics component is built once through the memoized
 * serviceComponent, and the retained ServiceModule turns it into an AnalyticsTracker on each
 * request.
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
import app.auth.CachedAuthenticator;
import app.auth.SslConfig;
import app.auth.SslSettingsProvider;
import app.camera.action.HookRegistry;
import app.camera.db.schema.DatabaseManager;
import app.camera.db.schema.BriteQueriesFactory;
import app.camera.db.schema.BriteQueries;
import app.camera.db.schema.DatabaseHelper;
import app.camera.db.schema.DatabaseHelperFactory;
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
import app.database.AuthenticatorFactory;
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
import app.diagnostics.DiagnosticsReporter;
import app.diagnostics.UserVoiceFeedbackApi;
import app.diagnostics.UserVoiceFeedbackApiFactory;
import app.discovery.ArpHardwareAddressFinder;
import app.discovery.NetworkStateManager;
import app.discovery.SingletonFactory;
import app.discovery.presenter.ControllerPresenter;
import app.net.owlr.interceptors.AuthInterceptor;
import app.net.owlr.interceptors.AuthInterceptorFactory;
import app.net.owlr.interceptors.ApiService;
import app.net.owlr.interceptors.HeadersInterceptor;
import app.net.owlr.interceptors.HeadersInterceptorFactory;
import app.net.owlr.interceptors.PublicIpFetcher;
import app.net.owlr.interceptors.PublicIpFetcherFactory;
import app.network.ConnectivityMonitor;
import app.network.ConnectivityMonitorFactory;
import app.player.audio.PushToTalkRecorder;
import app.player.audio.PushToTalkRecorderFactory;
import app.preferences.OwlrPreferences;
import app.preferences.OwlrPreferencesFactory;
import app.preferences.UserPreferences;
import app.preferences.UserPreferencesFactory;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.squareup.moshi.Moshi;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;
import com.welvarel.app.services.CameraConfigurationService;
import com.welvarel.app.services.ConfigureCameraService;
import com.welvarel.app.services.ConfigureCameraService_MembersInjector;
import com.welvarel.io.cameras.CameraConfigQueue;
import com.welvarel.io.cameras.CameraControllerFactory;
import com.welvarel.io.cameras.FallbackCameraScriptPlayerFactory;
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

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import rx.Scheduler;

public final class AppComponentImpl implements MainComponent {
  /**
   * Root of the graph: memoized from the AppModule and read by every binding below that needs the
   * Android Application.
   */
  private Provider<Application> application;

  private Provider<FeatureFlags.FeatureFlagsImpl> preferencesProvider;

  private Provider<ApiConfig.ManifestApiConfig> handlerProvider;

  private Provider<Scheduler> clockProvider;

  private Provider<SqlBrite> networkProvider;

  private Provider<DatabaseErrorHandler> threadProvider;

  private Provider<DatabaseHelper> cacheProvider;

  private Provider<SQLiteOpenHelper> cacheHolder;

  private Provider<BriteDatabase> repositoryProvider;

  private Provider<BriteQueries> sharedRepository;

  private Provider<AssetManager> assetManager;

  private Provider<CameraScriptLoader> cameraRegistry;

  private Provider<CameraScriptFinderImpl> cameraFactory;

  private Provider<DiscoveredCameraRepository> cameraSupport;

  private Provider<DiagnosticsReporter> accountProvider;

  private Provider<UserVoiceFeedbackApi> authProvider;

  private Provider<AccountUserDataProvider> tokenProvider;

  private Provider<Moshi> moshi;

  private Provider<SharedPreferences> sharedPreferences;

  private Provider<UserPreferences.UserPreferencesImpl> preferenceStore;

  private Provider<AuthInterceptor> sessionProvider;

  private Provider<HeadersInterceptor> sessionCallbacks;

  private Provider<NetworkClientConfigurator> storage;

  private Provider<NetworkModule.ClientBuilderProvider> httpClient;

  private Provider<OkHttpClient> apiService;

  private Provider<Retrofit> apiClient;

  private Provider<EnvironmentConfig.EnvironmentConfigImpl> clientFactory;

  private Provider<ApiService> apiRepository;

  private Provider<AnalyticsComponent.AnalyticsComponentBuilder> builderProvider;

  private Provider<AnalyticsComponent> serviceComponent;

  private Provider<AnalyticsTracker> serviceBinding;

  private Provider<ServiceManagerImpl> cameraManager;

  private Provider<OwlrPreferences> preferenceHelper;

  private Provider<ProviderPreferences> contentProvider;

  private Provider<UserCredentialsManager> databaseManagerProvider;

  private Provider<FirebaseCameraRepository> database;

  private Provider<WorldCameraManager> scriptManager;

  private Provider<ArpHardwareAddressFinder> rxScheduler;

  private Provider<ConnectivityMonitor> cameraLoader;

  /**
   * One memoized map of CachedAuthenticator values keyed by String; handlerOne and handlerTwo
   * receive this same provider, so both work on a single map instance.
   */
  private Provider<Map<String, CachedAuthenticator>> cameraFactories;

  private Provider<Authenticator> handlerOne;

  private Provider<Interceptor> handlerTwo;

  private Provider<Interceptor> interceptorProvider;

  private Provider<SslConfig> cameraParams;

  private Provider<OkHttpClient> notifications;

  private Provider<PublicIpFetcher> sessionHolder;

  private Provider<CameraScriptController> scriptPlayer;

  private Provider<ScriptedCameraPlayer> foscamPlayer;

  private Provider<CameraScriptPlayer> foscamScripts;

  private Provider<FallbackCameraScriptPlayer> dlinkPlayer;

  private Provider<CameraScriptPlayer> dlinkScripts;

  private Provider<FallbackScriptPlayer> axisPlayer;

  private Provider<CameraScriptPlayer> axisScripts;

  private Provider<DefaultCameraScriptPlayer> amcrestPlayer;

  private Provider<CameraScriptPlayer> amcrestScripts;

  /**
   * Lookup table keyed by vendor string whose values are the unmemoized wrapper providers, so a
   * player is obtained only when a caller calls get() on the entry it looked up.
   */
  private Provider<Map<String, Provider<CameraScriptPlayer>>> playersByVendor;

  private Provider<CameraScriptPlayerRegistry> vendorRouter;

  private Provider<DispatchingCameraScriptPlayer> activePlayer;

  private Provider<CameraSetupManager> cameraRouter;

  private Provider<CameraConfigQueue> cameraSettings;

  private Provider<CameraSettingsRepositoryImpl> managerProvider;

  private Provider<AppRating.AppRatingManagerImpl> logProvider;

  private Provider<RemoteConfigManager> clockHelper;

  private Provider<CameraConfigSource> managerRegistry;

  private Provider<AppLifecycleObserver> injectorHelper;

  private Provider<HookRegistry> threadHelper;

  private Provider<OkHttpClient> notificationProvider;

  private Provider<ControllerPresenter> pollerProvider;

  private Provider<FirebaseJobDispatcher> jobDispatcher;

  private Provider<PushToTalkRecorder> jobHelper;

  private Provider<Foscam89PushToTalk> receiverA;

  private Provider<Foscam89PushToTalkAdapter> receiverAProvider;

  private Provider<FhdConnection> receiverB;

  private Provider<FoscamHDPushToTalkAdapter> receiverBProvider;

  private Provider<AmcrestTalkClient> receiverC;

  private Provider<AmcrestPushToTalkAdapter> receiverCProvider;

  private Provider<CameraProviderSelector> receiverSet;

  /**
   * Kept after construction because getAnalyticsTracker and analyticsTracker call
   * ServiceBindingFactory.provideServiceBinding with this module directly, without going through
   * serviceBinding.
   */
  private final ServiceModule serviceModule;

  /**
   * Private, so the Builder is the only way in, and the Builder makes every module argument
   * non-null before this runs.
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

  /**
   * Starting point for assembling the component; only an AppModule has to be supplied before
   * build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters here: each factory receives the current value of the fields it is
   * given, so moving a line above the provider it reads would hand that factory null. The raw
   * (Provider) casts skip generic type checks on those arguments, and this annotation silences the
   * warnings they cause.
   */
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
    // Each binding is built once here; wrapping a factory in DoubleCheck.provider makes it return the same
    // instance on every get(), while unwrapped ones build anew per call.
    this.application = DoubleCheck.provider(ApplicationFactory.create(appModuleParam));
    this.preferencesProvider =
        DoubleCheck.provider(FeatureFlagsImpl_Factory.create(application));
    this.handlerProvider =
        DoubleCheck.provider(ManifestApiConfigFactory.create(application));
    this.clockProvider =
        DoubleCheck.provider(SchedulerFactory.create());
    this.networkProvider =
        DoubleCheck.provider(SqlBriteFactory.create());
    this.threadProvider =
        DoubleCheck.provider(DatabaseErrorHandlerFactory.create());
    // The helper is memoized and takes the application, a database name from a DatabaseNameFactory
    // that no field holds, and the shared error handler.
    this.cacheProvider =
        DoubleCheck.provider(
            DatabaseHelperFactory.create(
                application, DatabaseNameFactory.create(), threadProvider));
    // Not memoized: each get() runs SqliteOpenHelperFactory again over the one memoized
    // DatabaseHelper.
    this.cacheHolder = SqliteOpenHelperFactory.create(cacheProvider);
    this.repositoryProvider =
        DoubleCheck.provider(
            BriteDatabaseFactory.create(networkProvider, cacheHolder, clockProvider));
    // The single BriteQueries instance returned by getDatabaseManager; the script loader, finder
    // and camera manager below are all given this same provider.
    this.sharedRepository =
        DoubleCheck.provider(BriteQueriesFactory.create(clockProvider, repositoryProvider));
    // Not memoized, so each get() asks the AppModule again.
    this.assetManager = AssetManagerFactory.create(appModuleParam);
    // Typed CameraScriptLoader, yet this is what getCameraRegistry returns as a
    // CameraScriptManager.
    this.cameraRegistry =
        DoubleCheck.provider(
            CameraScriptLoaderFactory.create(
                assetManager, (Provider) preferencesProvider, (Provider) sharedRepository));
    this.cameraFactory =
        DoubleCheck.provider(
            CameraScriptFinderImplFactory.create(
                (Provider) cameraRegistry, (Provider) sharedRepository));
    // Typed DiscoveredCameraRepository, this memoized instance is what getCameraServiceManager and
    // cameraServiceManager return, and it feeds feedback, the service manager, the camera
    // controller, createService and every script player below.
    this.cameraSupport =
        DoubleCheck.provider(
            CameraScriptManagerFactory.create(
                (Provider) sharedRepository, (Provider) cameraFactory));
    // Reads feature flags, the application and the camera manager; together with authProvider it
    // is used only by getFeedbackSubmitter.
    this.accountProvider =
        DoubleCheck.provider(
            FeedbackServiceFactory.create(
                (Provider) preferencesProvider, application, (Provider) cameraSupport));
    this.authProvider =
        DoubleCheck.provider(UserVoiceFeedbackApiFactory.create(application, (Provider) handlerProvider));
    // Returned only by getUserDataProvider.
    this.tokenProvider =
        DoubleCheck.provider(AccountUserDataProviderFactory.create(application));
    this.moshi = DoubleCheck.provider(MoshiFactory.create());
    this.sharedPreferences =
        DoubleCheck.provider(SharedPreferencesFactory.create(application));
    this.preferenceStore =
        DoubleCheck.provider(UserPreferencesFactory.create(sharedPreferences));
    // The AuthInterceptor reads the same memoized user preferences that getUserPreferences,
    // userPreferences and getPreferenceStore return.
    this.sessionProvider =
        DoubleCheck.provider(AuthInterceptorFactory.create((Provider) preferenceStore));
    this.sessionCallbacks =
        DoubleCheck.provider(HeadersInterceptorFactory.create());
    // One NetworkClientConfigurator from CoreModule, memoized and reaching all three OkHttpClient
    // bindings through httpClient.
    this.storage = DoubleCheck.provider(CoreModuleFactory.create(coreModuleParam));
    // Shared builder source: apiService, notifications and notificationProvider each take this
    // same provider, so all three clients start from one memoized ClientBuilderProvider.
    this.httpClient =
        DoubleCheck.provider(ClientBuilderProviderFactory.create(networkModuleParam, storage));
    // First OkHttpClient, given the AuthInterceptor and the HeadersInterceptor; only the Retrofit
    // binding below uses it.
    this.apiService =
        DoubleCheck.provider(
            LoggingClientFactory.create(
                networkModuleParam, sessionProvider, sessionCallbacks, httpClient));
    this.clientFactory =
        DoubleCheck.provider(EnvironmentConfigImpl_Factory.create(application));
    // Retrofit is built from the shared Moshi, the apiService client and the environment config;
    // apiRepository turns it into the ApiService.
    this.apiClient =
        DoubleCheck.provider(RetrofitFactory.create(moshi, apiService, (Provider) clientFactory));
    this.apiRepository = DoubleCheck.provider(ApiServiceFactory.create(apiClient));
    // Hands out a fresh ServiceBuilderImpl on every get(); because serviceComponent below is
    // memoized and ServiceFactory.get() calls this once, only one builder is requested through
    // this path.
    this.builderProvider =
        new Provider<AnalyticsComponent.AnalyticsComponentBuilder>() {
          @Override
          public AnalyticsComponent.AnalyticsComponentBuilder get() {
            return new ServiceBuilderImpl();
          }
        };
    // Built once: ServiceModule gives the builder an AnalyticsModule made from the application and
    // calls build().
    this.serviceComponent =
        DoubleCheck.provider(
            ServiceFactory.create(serviceModuleParam, application, builderProvider));
    // Not memoized: each get() asks the one analytics component for a tracker again, so whether
    // trackers are shared depends on AnalyticsModule's provideTracker.
    this.serviceBinding = ServiceBindingFactory.create(serviceModuleParam, serviceComponent);
    // The OwlrServiceManager behind getServiceManager, owlrServiceManager and
    // getOwlrServiceManager, combining the API service, environment config, user preferences,
    // camera manager and analytics.
    this.cameraManager =
        DoubleCheck.provider(
            ApiServiceManagerFactory.create(
                apiRepository,
                (Provider) clientFactory,
                (Provider) preferenceStore,
                (Provider) cameraSupport,
                serviceBinding));
    this.preferenceHelper =
        DoubleCheck.provider(OwlrPreferencesFactory.create(sharedPreferences));
    this.contentProvider =
        DoubleCheck.provider(ProviderFactory.create(application));
    // Not memoized; only the Firebase repository below reads it, and that repository is memoized.
    this.databaseManagerProvider = UserCredentialsManagerFactory.create(contentProvider);
    this.database =
        DoubleCheck.provider(
            FirebaseFactory.create(
                firebaseModuleParam, application, (Provider) databaseManagerProvider));
    // Returned by both getWorldCameraManager and worldCameraManager.
    this.scriptManager =
        DoubleCheck.provider(WorldCameraManagerFactory.create(database, serviceBinding));
    // Typed ArpHardwareAddressFinder; one memoized instance shared by cameraLoader, cameraRouter
    // and pollerProvider.
    this.rxScheduler = DoubleCheck.provider(SingletonFactory.create());
    // The ConnectivityMonitor returned as the NetworkStateManager, also fed into cameraRouter and
    // pollerProvider.
    this.cameraLoader =
        DoubleCheck.provider(ConnectivityMonitorFactory.create(application, (Provider) rxScheduler));
    this.cameraFactories =
        DoubleCheck.provider(ClientCacheFactory.create(networkModuleParam));
    this.handlerOne =
        DoubleCheck.provider(AuthenticatorFactory.create(networkModuleParam, cameraFactories));
    this.handlerTwo =
        DoubleCheck.provider(CacheInterceptorFactory.create(networkModuleParam, cameraFactories));
    this.interceptorProvider =
        DoubleCheck.provider(InterceptorFactory.create(networkModuleParam));
    // SslConfig from the network module, with SslSettingsProvider's shared instance as its
    // provider input; the full client and three of the four script players receive this same
    // config.
    this.cameraParams =
        DoubleCheck.provider(
            RequestSignerFactory.create(
                networkModuleParam, SslSettingsProvider.getInstance()));
    // Second OkHttpClient, combining the authenticator, both interceptors, the SslConfig and the
    // shared builder source; the IP fetcher, camera service, three players, the dispatcher and
    // BaseApplication injection all use this instance.
    this.notifications =
        DoubleCheck.provider(
            FullClientFactory.create(
                networkModuleParam,
                handlerOne,
                handlerTwo,
                interceptorProvider,
                cameraParams,
                httpClient));
    this.sessionHolder =
        DoubleCheck.provider(PublicIpFetcherFactory.create(notifications));
    // This CameraScriptController is a dependency of all four vendor players and is what
    // getScriptPlayer returns.
    this.scriptPlayer =
        DoubleCheck.provider(
            CameraServiceFactory.create(
                notifications,
                (Provider) cameraSupport,
                sessionHolder,
                (Provider) cameraFactory,
                (Provider) cameraManager));
    this.foscamPlayer =
        DoubleCheck.provider(
            CameraScriptPlayerFactory.create(
                (Provider) cameraSupport,
                notifications,
                cameraParams,
                (Provider) cameraFactory,
                (Provider) scriptPlayer));
    // Unmemoized wrapper from CameraPlayerModule around the memoized player above; the next three
    // player pairs follow the same pattern.
    this.foscamScripts = ScriptedPlayerFactory.create(cameraPlayerModuleParam, foscamPlayer);
    this.dlinkPlayer =
        DoubleCheck.provider(
            FallbackCameraScriptPlayerFactory.create(
                (Provider) cameraSupport,
                (Provider) cameraFactory,
                notifications,
                cameraParams,
                (Provider) scriptPlayer));
    this.dlinkScripts = FallbackCameraPlayerFactory.create(cameraPlayerModuleParam, dlinkPlayer);
    // Unlike the other three players, this one takes neither the full client nor the SslConfig.
    this.axisPlayer =
        DoubleCheck.provider(
            RequestFactory.create(
                (Provider) cameraSupport, (Provider) cameraFactory, (Provider) scriptPlayer));
    this.axisScripts = FallbackPlayerFactory.create(cameraPlayerModuleParam, axisPlayer);
    this.amcrestPlayer =
        DoubleCheck.provider(
            CommandSequenceFactory.create(
                (Provider) cameraSupport,
                notifications,
                cameraParams,
                (Provider) cameraFactory,
                (Provider) scriptPlayer));
    this.amcrestScripts = DefaultPlayerFactory.create(cameraPlayerModuleParam, amcrestPlayer);
    // Script players keyed by camera vendor
    MapProviderFactory.Builder<String, CameraScriptPlayer> playersBuilder = MapProviderFactory.builder(4);
    playersBuilder.put("foscam", foscamScripts);
    playersBuilder.put("dlink", dlinkScripts);
    playersBuilder.put("axis", axisScripts);
    playersBuilder.put("amcrest", amcrestScripts);
    this.playersByVendor = playersBuilder.build();
    // Memoized registry over the map provider; activePlayer pairs it with the full client.
    this.vendorRouter =
        DoubleCheck.provider(CameraScriptPlayerRegistryFactory.create(playersByVendor));
    // Backs getCameraScriptPlayer, getCameraScriptPlayer2 and cameraScriptPlayer, and is also
    // passed to cameraRouter and createService, so all of them share one dispatching player.
    this.activePlayer =
        DoubleCheck.provider(DispatchingCameraScriptPlayerFactory.create(notifications, vendorRouter));
    this.cameraRouter =
        DoubleCheck.provider(
            CameraControllerFactory.create(
                (Provider) cameraSupport,
                application,
                (Provider) cameraFactory,
                (Provider) activePlayer,
                (Provider) cameraLoader,
                (Provider) rxScheduler));
    // Queue built from the application and Moshi; injected into ConfigureCameraService and
    // returned by getCameraConfigQueue.
    this.cameraSettings =
        DoubleCheck.provider(CameraQueueFactory.create(application, moshi));
    // Reads only the Firebase repository, and backs both settings-repository accessors and
    // createService.
    this.managerProvider =
        DoubleCheck.provider(CameraSettingsRepositoryImplFactory.create(database));
    this.logProvider =
        DoubleCheck.provider(AppRatingManager_Factory.create(preferenceHelper));
    this.clockHelper = DoubleCheck.provider(RemoteConfigManagerFactory.create());
    this.managerRegistry =
        DoubleCheck.provider(UserDataManagerFactory.create(firebaseModuleParam, database));
    // The lifecycle observer shares preferenceHelper and logProvider with injectMainApplication,
    // so the application and the observer see the same AppRating manager.
    this.injectorHelper =
        DoubleCheck.provider(
            AppLifecycleObserver_Factory.create(
                application, preferenceHelper, (Provider) logProvider));
    // Fully qualified because app.database.SchedulerFactory is imported under the same simple
    // name; this one produces the HookRegistry.
    this.threadHelper = DoubleCheck.provider(app.di.SchedulerFactory.create());
    // Third OkHttpClient, from the network module and the shared builder source only;
    // getNotifications returns this one, not the notifications field.
    this.notificationProvider =
        DoubleCheck.provider(ShortTimeoutClientFactory.create(networkModuleParam, httpClient));
    this.pollerProvider =
        DoubleCheck.provider(
            ProvideDiscoveryClientFactory.create(
                appModule2Param, application, (Provider) cameraLoader, (Provider) rxScheduler));
    // jobDispatcher and pollerProvider both come from AppModule2 and both take the application.
    this.jobDispatcher =
        DoubleCheck.provider(ProvideJobDispatcherFactory.create(appModule2Param, application));
    // One memoized recorder from a shared factory instance, passed to all three push-to-talk
    // adapters so they use the same recorder.
    this.jobHelper = DoubleCheck.provider(PushToTalkRecorderFactory.getInstance());
    // The native clients and their adapters are left unmemoized; only receiverSet below caches its
    // result.
    this.receiverA = PushToTalkFactory.create(nativeModuleParam);
    this.receiverAProvider =
        Foscam89PushToTalkAdapter_Factory.create(jobHelper, receiverA);
    this.receiverB = FhdConnectionFactory.create(nativeModuleParam);
    this.receiverBProvider =
        FoscamHDPushToTalkAdapter_Factory.create(jobHelper, receiverB);
    this.receiverC = TalkClientFactory.create(nativeModuleParam);
    this.receiverCProvider =
        AmcrestPushToTalkAdapter_Factory.create(jobHelper, receiverC);
    this.receiverSet =
        DoubleCheck.provider(
            PushToTalkFactory_Factory.create(
                receiverAProvider, receiverBProvider, receiverCProvider));
  }

  /**
   * Same path as serviceBinding.get(), written out against the stored serviceModule;
   * analyticsTracker makes the identical call.
   */
  @Override
  public AnalyticsTracker getAnalyticsTracker() {
    return ServiceBindingFactory.provideServiceBinding(
        serviceModule, serviceComponent.get());
  }

  @Override
  public DatabaseManager getDatabaseManager() {
    return sharedRepository.get();
  }

  @Override
  public CameraScriptManager getCameraRegistry() {
    return cameraRegistry.get();
  }

  @Override
  public WorldCameraManager getWorldCameraManager() {
    return scriptManager.get();
  }

  @Override
  public NetworkStateManager getNetworkStateManager() {
    return cameraLoader.get();
  }

  /**
   * Returns the client from notificationProvider, built by ShortTimeoutClientFactory, not the
   * client held in the notifications field.
   */
  @Override
  public OkHttpClient getNotifications() {
    return notificationProvider.get();
  }

  @Override
  public Moshi getMoshi() {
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
  public CameraSettingsRepository getCameraSettingsRepository() {
    return managerProvider.get();
  }

  @Override
  public AppRating getAppRating() {
    return logProvider.get();
  }

  @Override
  public RemoteConfigManager getRemoteConfigManager() {
    return clockHelper.get();
  }

  @Override
  public CameraConfigSource getCameraConfigSource() {
    return managerRegistry.get();
  }

  @Override
  public CameraConfigQueue getCameraConfigQueue() {
    return cameraSettings.get();
  }

  @Override
  public CameraSetupManager getCameraSetupManager() {
    return cameraRouter.get();
  }

  @Override
  public HookRegistry getConfigStore() {
    return threadHelper.get();
  }

  /**
   * Same memoized dispatching player as getCameraScriptPlayer and cameraScriptPlayer.
   */
  @Override
  public CameraScriptPlayer getCameraScriptPlayer2() {
    return activePlayer.get();
  }

  @Override
  public CameraServiceManager getCameraServiceManager() {
    return cameraSupport.get();
  }

  @Override
  public FirebaseCameraRepository getFirebaseCameraRepository() {
    return database.get();
  }

  /**
   * Returns the CameraScriptController under the player type, not the dispatching player that the
   * other player accessors return.
   */
  @Override
  public CameraScriptPlayer getScriptPlayer() {
    return scriptPlayer.get();
  }

  @Override
  public CameraProviderSelector getReceiverSet() {
    return receiverSet.get();
  }

  @Override
  public UserPreferences getUserPreferences() {
    return preferenceStore.get();
  }

  @Override
  public OwlrServiceManager getServiceManager() {
    return cameraManager.get();
  }

  @Override
  public WorldCameraManager worldCameraManager() {
    return scriptManager.get();
  }

  @Override
  public CameraScriptPlayer getCameraScriptPlayer() {
    return activePlayer.get();
  }

  @Override
  public FirebaseCameraRepository getCameraRepository() {
    return database.get();
  }

  @Override
  public AnalyticsTracker analyticsTracker() {
    return ServiceBindingFactory.provideServiceBinding(
        serviceModule, serviceComponent.get());
  }

  @Override
  public ApiConfig apiConfig() {
    return handlerProvider.get();
  }

  @Override
  public AppRating appRating() {
    return logProvider.get();
  }

  @Override
  public CameraConfigSource cameraConfigSource() {
    return managerRegistry.get();
  }

  @Override
  public CameraProviderSelector cameraProviderSelector() {
    return receiverSet.get();
  }

  @Override
  public CameraScriptPlayer cameraScriptPlayer() {
    return activePlayer.get();
  }

  @Override
  public CameraServiceManager cameraServiceManager() {
    return cameraSupport.get();
  }

  @Override
  public CameraSettingsRepository cameraSettingsRepository() {
    return managerProvider.get();
  }

  @Override
  public NetworkStateManager networkStateManager() {
    return cameraLoader.get();
  }

  @Override
  public OwlrPreferences owlrPreferences() {
    return preferenceHelper.get();
  }

  @Override
  public OwlrServiceManager owlrServiceManager() {
    return cameraManager.get();
  }

  @Override
  public RemoteConfigManager remoteConfigManager() {
    return clockHelper.get();
  }

  @Override
  public UserPreferences userPreferences() {
    return preferenceStore.get();
  }

  /**
   * Not memoized: each call wraps the two memoized feedback dependencies in a new
   * FeedbackSubmitter.
   */
  @Override
  public FeedbackSubmitter getFeedbackSubmitter() {
    return new FeedbackSubmitter(accountProvider.get(), authProvider.get());
  }

  @Override
  public OwlrPreferences getOwlrPreferences() {
    return preferenceHelper.get();
  }

  @Override
  public UserDataProvider getUserDataProvider() {
    return tokenProvider.get();
  }

  @Override
  public ApiConfig getApiConfig() {
    return handlerProvider.get();
  }

  @Override
  public OwlrServiceManager getOwlrServiceManager() {
    return cameraManager.get();
  }

  @Override
  public FeatureFlags getFeatureFlags() {
    return preferencesProvider.get();
  }

  @Override
  public Application getApplication() {
    return application.get();
  }

  @Override
  public NetworkClientConfigurator getNetworkClientConfigurator() {
    return storage.get();
  }

  @Override
  public UserPreferences getPreferenceStore() {
    return preferenceStore.get();
  }

  @Override
  public void inject(BaseApplication instance) {
    injectMainApplication(instance);
  }

  /**
   * Dependencies fetched with get() are built now; those wrapped in DoubleCheck.lazy are built on
   * their first Lazy.get(), which defers analytics, user preferences, the Firebase repository and
   * the HookRegistry. The lazy wrapper over the unmemoized serviceBinding caches its first tracker
   * for this instance.
   */
  private BaseApplication injectMainApplication(BaseApplication instance) {
    app.config.AppMembersInjector.injectLifeCycleManager(instance, injectorHelper.get());
    app.config.AppMembersInjector.injectAppRatingManager(instance, logProvider.get());
    app.config.AppMembersInjector.injectAnalyticsManager(instance, DoubleCheck.lazy(serviceBinding));
    app.config.AppMembersInjector.injectLocalPreferenceManager(instance, preferenceHelper.get());
    app.config.AppMembersInjector.injectUserPreferenceManager(
        instance, DoubleCheck.lazy((Provider) preferenceStore));
    // Forces the full OkHttpClient, and everything it depends on, to be built during application
    // injection.
    app.config.AppMembersInjector.injectFrescoOkHttp(instance, notifications.get());
    app.config.AppMembersInjector.injectDataManager(instance, DoubleCheck.lazy(database));
    app.config.AppMembersInjector.injectHookManager(instance, DoubleCheck.lazy(threadHelper));
    return instance;
  }

  @Override
  public void inject(ConfigureCameraService instance) {
    injectConfigureCameraService(instance);
  }

  private ConfigureCameraService injectConfigureCameraService(
      ConfigureCameraService instance) {
    // The queue is the memoized one, while the controller is a new CameraConfigurationService on
    // each injection.
    ConfigureCameraService_MembersInjector.injectTaskQueue(instance, cameraSettings.get());
    ConfigureCameraService_MembersInjector.injectConfigureCameraController(
        instance, createService());
    return instance;
  }

  /**
   * Builds a new service on each call from memoized dependencies; the tracker comes through
   * getAnalyticsTracker and so follows serviceBinding's per-call behaviour.
   */
  private CameraConfigurationService createService() {
    return new CameraConfigurationService(
        cameraSupport.get(),
        getAnalyticsTracker(),
        managerProvider.get(),
        activePlayer.get(),
        cameraManager.get(),
        preferenceStore.get());
  }

  /**
   * Only appModule has a setter, so build() creates each of the other seven modules with its
   * no-argument constructor.
   */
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
      // Rejects null at once with a NullPointerException instead of failing later in build().
      this.appModule = Preconditions.checkNotNull(appModuleParam);
      return this;
    }

    public MainComponent build() {
      // Throws IllegalStateException if appModule was never set; every other module gets a default
      // below.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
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
      // A second build() reuses the module objects from the first but creates a new component with
      // new providers, so memoized instances are not shared between components.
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
   * Handed out by builderProvider; analyticsModule must be set before build(), which
   * ServiceModule.provideServiceComponent does.
   */
  private final class ServiceBuilderImpl implements AnalyticsComponent.AnalyticsComponentBuilder {
    private AnalyticsModule analyticsModule;

    @Override
    public ServiceBuilderImpl analyticsModule(AnalyticsModule analyticsModuleParam) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModuleParam);
      return this;
    }

    @Override
    public AnalyticsComponent build() {
      Preconditions.checkBuilderRequirement(analyticsModule, AnalyticsModule.class);
      return new ServiceComponentImpl(analyticsModule);
    }
  }

  /**
   * Holds only its AnalyticsModule; getTracker asks the module on every call, with no caching at
   * this level.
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
