/*
 * Assembles the object graph for DiscoveredCameraVideoPlayerActivity. It turns a PlayerModule and
 * the app-wide MainComponent into Provider fields, then uses them to fill the activity, three view
 * types and, through getSnapshotController, a child fragment component. initialize builds the
 * providers once, in dependency order. Most are wrapped in DoubleCheck, so each object is created
 * once per component, while the nested provider classes forward every request to MainComponent.
 * The private constructor runs initialize before the instance escapes, so every getter and inject
 * method sees complete providers.
 */
package com.welvarel.controller.ui.activities.player;

import android.app.Activity;
import android.view.View;

import app.res.PermissionsRequestResult;
import app.analytics.AnalyticsTracker;
import app.config.ApiConfig;
import app.config.RemoteConfigManager;
import app.preferences.OwlrPreferences;
import app.preferences.UserPreferences;
import app.di.MainComponent;
import app.alert.billing.BillingControllerFactory;
import app.alert.billing.BillingManager;
import app.alert.billing.BillingManager2;
import app.alert.billing.BillingManagerFactory;
import app.camera.controls.PlayerControlsView;
import app.camera.controls.SubscriptionChecker_Factory;
import app.camera.factory.CameraProviderSelector;
import app.camera.factory.LazyPushToTalk;
import app.camera.factory.LazyPushToTalk_Factory;
import app.player.video.VideoViewProvider;
import app.player.snapshot.BaseSnapshotController;
import app.navigation.ActivityExtras;
import app.navigation.ActivityExtrasFactory;
import app.navigation.ExtrasInjector;
import app.navigation.Navigator;
import app.navigation.NavigatorFactory;
import app.navigation.ToolbarController;
import app.navigation.ToolbarControllerFactory;
import app.home.result.ActivityResultDispatcher;
import app.home.result.ActivityResultDispatcherFactory;
import app.di.DelegatingActivityComponent;

import com.welvarel.controller.ui.fragments.cameras.DefaultPasswordPresenter;
import com.welvarel.controller.ui.fragments.cameras.DefaultPasswordPresenterFactory;
import com.welvarel.controller.ui.views.IRLinearLayout;
import com.welvarel.controller.ui.views.IRLinearLayoutMembersInjector;
import com.welvarel.controller.video.view.DiscoveredCameraPlayerStatusView;
import com.welvarel.controller.video.view.DiscoveredCameraPlayerStatusViewMembersInjector;
import com.welvarel.data.CameraConfig;
import com.welvarel.data.NotificationChannel;
import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.managers.CameraConfigSource;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.CameraServiceManager.CameraAndFeaturesResult;
import com.welvarel.io.managers.CameraSettingsRepository;
import com.welvarel.io.managers.OwlrServiceManager;
import com.welvarel.ui.activities.player.VideoPlayerOverlayController;
import com.welvarel.video.view.VideoPlayerView;
import com.welvarel.video.view.VideoPlayerView_MembersInjector;

import java.util.List;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import rx.Observable;

/**
 * Instances come only from Builder.build. The superclass also receives the MainComponent.
 */
public final class DaggerPlayerActivityComponent extends DelegatingActivityComponent implements PlayerActivityComponent {
  /**
   * Kept alongside the forwarding providers because injectActivity calls several MainComponent
   * methods directly, each checked for null.
   */
  private final MainComponent mainComponent;

  private Provider<Activity> activityProvider;

  private Provider<ActivityExtras> activityExtrasProvider;

  private Provider<ActivityResultDispatcher> activityResultDispatcherProvider;

  private Provider<Navigator> navigatorProvider;

  private Provider<ToolbarController> toolbarControllerProvider;

  private Provider<CameraServiceManager> dataManagerProvider;

  /**
   * Scoped camera stream that most consumers in this graph depend on.
   */
  private Provider<Observable<CameraAndFeaturesResult>> cameraObservableProvider;

  private Provider<PlayerMenuController> playerMenuControllerProvider;

  private Provider<VideoPlayerOverlayController> videoPlayerOverlayControllerProvider;

  private Provider<OwlrServiceManager> owlrServiceManagerProvider;

  private Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private Provider<UserPreferences> userPreferencesProvider;

  private Provider<ApiConfig> apiConfigProvider;

  /**
   * A DelegateFactory placeholder, because the billing manager and the billing controller depend
   * on each other. initialize creates it empty, hands it to BillingManagerFactory, and only
   * afterwards points it at the real scoped provider.
   */
  private Provider<BillingManager2> billingManager2Delegate;

  private Provider<BillingManager> billingManagerProvider;

  private Provider<CameraConfigSource> cameraConfigSourceProvider;

  private Provider<Observable<CameraConfig>> cameraConfigObservableProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<OwlrPreferences> owlrPreferencesProvider;

  private Provider<DefaultPasswordPresenter> defaultPasswordPresenterProvider;

  private Provider<Observable<List<NotificationChannel>>> notificationChannelsProvider;

  private Provider<CameraScriptPlayer> cameraScriptPlayerProvider;

  private Provider<CameraProviderSelector> cameraProviderSelectorProvider;

  private Provider<LazyPushToTalk> lazyPushToTalkProvider;

  private Provider<CameraSettingsRepository> cameraSettingsRepositoryProvider;

  private Provider<VideoViewProvider> videoViewProvider;

  private Provider<rx.subjects.PublishSubject<PermissionsRequestResult>> permissionsSubjectProvider;

  private Provider<PlayerControlsView> playerControlsViewProvider;

  private Provider<BaseSnapshotController> snapshotControllerProvider;

  /**
   * initialize must run after super and before anything else touches the instance, because every
   * inject and getter method dereferences the provider fields it sets.
   */
  private DaggerPlayerActivityComponent(PlayerModule playerModuleParam, 
      MainComponent mainComponentParam) {
    super(mainComponentParam);
    this.mainComponent = mainComponentParam;
    initialize(playerModuleParam, mainComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(DiscoveredCameraVideoPlayerActivity activity) {
    injectActivity(activity);
  }
  
  @Override
  public Activity getActivity() {
    // activityProvider is not scoped, but it only returns the activity stored in PlayerModule, so
    // every call yields the same object.
    return activityProvider.get();
  }

  @Override
  public Navigator getSettings() {
    // Backed by the scoped navigator, so repeated calls return one Navigator per component.
    return navigatorProvider.get();
  }

  @Override
  public ToolbarController getCameras() {
    // Returns the scoped toolbar controller, which was itself built from the navigator provider.
    return toolbarControllerProvider.get();
  }

  @Override
  public ActivityResultDispatcher getNetwork() {
    return activityResultDispatcherProvider.get();
  }

  @Override
  public BaseSnapshotController getSnapshotController() {
    // DaggerPlayerFragmentComponent also reads this, so the fragment receives the same scoped
    // instance the activity component holds. The first call builds the player controls view and
    // every provider it needs.
    return snapshotControllerProvider.get();
  }

  @Override
  public void injectView(IRLinearLayout view) {
    // Forwards to the public inject overload, which gives the layout the shared camera stream.
    inject((IRLinearLayout) view);
  }

  public void inject(IRLinearLayout layout) {
    injectLayout(layout);
  }

  @Override
  public void inject(DiscoveredCameraPlayerStatusView statusView) {
    // Fills the status view with the camera stream, the notification channels and the overlay
    // controller.
    injectStatusView(statusView);
  }

  @Override
  public void inject(VideoPlayerView videoPlayerView) {
    // Gives the video view the overlay controller only.
    injectVideoView(videoPlayerView);
  }

  /**
   * Fills the activity's members, starting with its intent extras. Scoped providers hand back the
   * same instance on every call, while each direct MainComponent lookup throws
   * NullPointerException with the given message rather than injecting null. The camera stream
   * resolved here comes from PlayerModule.provideCameraObservable, which throws
   * IllegalStateException when the module has neither a camera name nor an id.
   */
  private DiscoveredCameraVideoPlayerActivity injectActivity(DiscoveredCameraVideoPlayerActivity instance) {
    ExtrasInjector.injectExtras(instance, activityExtrasProvider.get());
    PlayerActivityMembersInjector.injectToolbarController(instance, toolbarControllerProvider.get());
    PlayerActivityMembersInjector.injectMenuController(instance, videoPlayerOverlayControllerProvider.get());
    PlayerActivityMembersInjector.injectNavigationController(instance, navigatorProvider.get());
    PlayerActivityMembersInjector.injectAppRating(instance, Preconditions.checkNotNull(mainComponent.appRating(), "Cannot return null from a non-@Nullable component method"));
    PlayerActivityMembersInjector.injectConnectivity(instance, Preconditions.checkNotNull(mainComponent.networkStateManager(), "Cannot return null from a non-@Nullable component method"));
    PlayerActivityMembersInjector.injectCameraAndFeatureObservable(instance, cameraObservableProvider.get());
    // DoubleCheck.lazy defers the MainComponent lookup until the activity first calls get on the
    // Lazy, then caches that result for later calls.
    PlayerActivityMembersInjector.injectOwlrService(instance, DoubleCheck.lazy(owlrServiceManagerProvider));
    PlayerActivityMembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(mainComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    // Reading the delegate works here only because initialize has already set its target; before
    // setDelegate, a get would throw.
    PlayerActivityMembersInjector.injectBilling(instance, billingManager2Delegate.get());
    PlayerActivityMembersInjector.injectPasswordChecker(instance, defaultPasswordPresenterProvider.get());
    // Taken straight from MainComponent rather than through dataManagerProvider; both paths call
    // the same component method.
    PlayerActivityMembersInjector.injectCameraDataManager(instance, Preconditions.checkNotNull(mainComponent.cameraServiceManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private void initialize(final PlayerModule playerModuleParam, 
      final MainComponent mainComponentParam) {
    // Providers are assigned in dependency order. Each create call captures the field values at
    // that moment, so moving a line above the providers it uses would pass null to its factory.
    this.activityProvider = ActivityFactory.create(playerModuleParam);
    // Scoped, so one ActivityExtras instance is built for this activity and reused by every later
    // injection.
    this.activityExtrasProvider = DoubleCheck.provider(ActivityExtrasFactory.create(activityProvider));
    // The scoped result dispatcher serves getNetwork().
    this.activityResultDispatcherProvider = DoubleCheck.provider(ActivityResultDispatcherFactory.getInstance());
    this.navigatorProvider = DoubleCheck.provider(NavigatorFactory.create(activityProvider));
    this.toolbarControllerProvider = DoubleCheck.provider(ToolbarControllerFactory.create(navigatorProvider));
    // Forwarding providers like this one call MainComponent on every get and cache nothing; the
    // lifetime of the returned object is up to MainComponent.
    this.dataManagerProvider = new CameraServiceManagerProvider(mainComponentParam);
    // Scoped over a stream that PlayerModule already shares through replay(1).refCount(). The menu
    // controller, password presenter, notification channels, player controls, activity and views
    // below therefore all subscribe to one Observable instance.
    this.cameraObservableProvider = DoubleCheck.provider(CameraObservableFactory.create(playerModuleParam, dataManagerProvider));
    this.playerMenuControllerProvider = DoubleCheck.provider(PlayerMenuControllerFactory.create(navigatorProvider, cameraObservableProvider, toolbarControllerProvider));
    // The overlay controller is built from the module and the scoped menu controller. The
    // activity, status view, video view and player controls all share it.
    this.videoPlayerOverlayControllerProvider = DoubleCheck.provider(PlayerViewFactory.create(playerModuleParam, playerMenuControllerProvider));
    this.owlrServiceManagerProvider = new OwlrServiceManagerProvider(mainComponentParam);
    this.remoteConfigManagerProvider = new RemoteConfigManagerProvider(mainComponentParam);
    this.userPreferencesProvider = new UserPreferencesProvider(mainComponentParam);
    this.apiConfigProvider = new ApiConfigProvider(mainComponentParam);
    // Created empty on purpose; its target is set only after the provider that depends on it
    // exists.
    this.billingManager2Delegate = new DelegateFactory<>();
    // Receives the delegate before it has a target, so nothing may call get on it until the next
    // line runs.
    this.billingManagerProvider = DoubleCheck.provider(BillingManagerFactory.create(activityProvider, apiConfigProvider, billingManager2Delegate));
    // Closes the cycle. The controller's scoped provider depends on billingManagerProvider, and
    // the delegate now forwards to it, so the manager and the controller each resolve to a single
    // instance per component.
    DelegateFactory.setDelegate(billingManager2Delegate, DoubleCheck.provider(BillingControllerFactory.create(activityProvider, remoteConfigManagerProvider, owlrServiceManagerProvider, userPreferencesProvider, billingManagerProvider)));
    this.cameraConfigSourceProvider = new CameraConfigSourceProvider(mainComponentParam);
    // Scoped, so the config pipeline from PlayerModule.provideCameraConfig is built once and
    // reused by the password presenter.
    this.cameraConfigObservableProvider = DoubleCheck.provider(CameraConfigFactory.create(playerModuleParam, dataManagerProvider, cameraConfigSourceProvider));
    this.analyticsTrackerProvider = new AnalyticsTrackerProvider(mainComponentParam);
    this.owlrPreferencesProvider = new OwlrPreferencesProvider(mainComponentParam);
    // The presenter combines the camera stream and the config stream with navigation, analytics
    // and preferences. Being scoped, it is the same object on every injection.
    this.defaultPasswordPresenterProvider = DoubleCheck.provider(DefaultPasswordPresenterFactory.create(cameraObservableProvider, cameraConfigObservableProvider, navigatorProvider, analyticsTrackerProvider, owlrPreferencesProvider));
    // Channels are derived from the same scoped camera stream, so they follow the camera this
    // activity observes.
    this.notificationChannelsProvider = DoubleCheck.provider(NotificationChannelsFactory.create(playerModuleParam, dataManagerProvider, cameraObservableProvider));
    this.cameraScriptPlayerProvider = new CameraScriptPlayerProvider(mainComponentParam);
    this.cameraProviderSelectorProvider = new CameraProviderSelectorProvider(mainComponentParam);
    // Unscoped: every get returns whatever LazyPushToTalk_Factory yields, with no caching at this
    // level.
    this.lazyPushToTalkProvider = LazyPushToTalk_Factory.create(cameraProviderSelectorProvider);
    this.cameraSettingsRepositoryProvider = new CameraSettingsRepositoryProvider(mainComponentParam);
    // Built from the module without DoubleCheck, so any reuse depends on what the module hands
    // back.
    this.videoViewProvider = PlayerNavigatorFactory.create(playerModuleParam);
    // Also unscoped. It reads the permissions subject from the module that the component was built
    // with.
    this.permissionsSubjectProvider = PlayerEventsFactory.create(playerModuleParam);
    // The player controls view draws on twelve providers, including the billing delegate and the
    // overlay controller. Because it is scoped, the snapshot controller and any fragment share one
    // instance.
    this.playerControlsViewProvider = DoubleCheck.provider(SubscriptionChecker_Factory.create(cameraObservableProvider, cameraScriptPlayerProvider, lazyPushToTalkProvider, navigatorProvider, userPreferencesProvider, billingManager2Delegate, analyticsTrackerProvider, cameraSettingsRepositoryProvider, videoPlayerOverlayControllerProvider, videoViewProvider, activityProvider, permissionsSubjectProvider));
    // Built from the module and the scoped controls view; this is the object getSnapshotController
    // returns.
    this.snapshotControllerProvider = DoubleCheck.provider(PlayerControllerFactory.create(playerModuleParam, playerControlsViewProvider));
  }

  /**
   * Each call hands the layout the same scoped camera stream, so several layouts in one activity
   * share one upstream subscription.
   */
  private IRLinearLayout injectLayout(IRLinearLayout instance) {
    IRLinearLayoutMembersInjector.injectProvider(instance, cameraObservableProvider.get());
    return instance;
  }

  /**
   * The camera stream and overlay controller are the same instances the activity received. The
   * channel stream is scoped as well.
   */
  private DiscoveredCameraPlayerStatusView injectStatusView(DiscoveredCameraPlayerStatusView instance) {
    DiscoveredCameraPlayerStatusViewMembersInjector.injectStatusSource(instance, cameraObservableProvider.get());
    DiscoveredCameraPlayerStatusViewMembersInjector.injectNotificationChannels(instance, notificationChannelsProvider.get());
    DiscoveredCameraPlayerStatusViewMembersInjector.injectPlayer(instance, videoPlayerOverlayControllerProvider.get());
    return instance;
  }

  /**
   * The video view gets the same overlay controller that the activity received as its menu
   * controller.
   */
  private VideoPlayerView injectVideoView(VideoPlayerView instance) {
    VideoPlayerView_MembersInjector.injectOverlayController(instance, videoPlayerOverlayControllerProvider.get());
    return instance;
  }

  /**
   * Both setters reject null at once with NullPointerException. build then throws
   * IllegalStateException if either value was never set, so every component has a module and a
   * MainComponent.
   */
  public static final class Builder {
    private PlayerModule playerModule;

    private MainComponent mainComponent;

    private Builder() {
    }

    public Builder playerModule(PlayerModule playerModule) {
      this.playerModule = Preconditions.checkNotNull(playerModule);
      return this;
    }

    public Builder mainComponent(MainComponent mainComponent) {
      this.mainComponent = Preconditions.checkNotNull(mainComponent);
      return this;
    }

    public PlayerActivityComponent build() {
      Preconditions.checkBuilderRequirement(playerModule, PlayerModule.class);
      Preconditions.checkBuilderRequirement(mainComponent, MainComponent.class);
      return new DaggerPlayerActivityComponent(playerModule, mainComponent);
    }
  }

  /**
   * Each nested provider calls one MainComponent method on every get, without caching. A null
   * result becomes a NullPointerException carrying the message shown.
   */
  private static class CameraServiceManagerProvider implements Provider<CameraServiceManager> {
    private final MainComponent mainComponent;

    CameraServiceManagerProvider(MainComponent mainComponent) {
      this.mainComponent = mainComponent;
    }

    @Override
    public CameraServiceManager get() {
      return Preconditions.checkNotNull(mainComponent.cameraServiceManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Passed to the billing controller factory and, wrapped in DoubleCheck.lazy, to the activity.
   */
  private static class OwlrServiceManagerProvider implements Provider<OwlrServiceManager> {
    private final MainComponent mainComponent;

    OwlrServiceManagerProvider(MainComponent mainComponent) {
      this.mainComponent = mainComponent;
    }

    @Override
    public OwlrServiceManager get() {
      return Preconditions.checkNotNull(mainComponent.owlrServiceManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Only the billing controller provider uses this one.
   */
  private static class RemoteConfigManagerProvider implements Provider<RemoteConfigManager> {
    private final MainComponent mainComponent;

    RemoteConfigManagerProvider(MainComponent mainComponent) {
      this.mainComponent = mainComponent;
    }

    @Override
    public RemoteConfigManager get() {
      return Preconditions.checkNotNull(mainComponent.remoteConfigManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by the billing controller provider and the player controls view provider.
   */
  private static class UserPreferencesProvider implements Provider<UserPreferences> {
    private final MainComponent mainComponent;

    UserPreferencesProvider(MainComponent mainComponent) {
      this.mainComponent = mainComponent;
    }

    @Override
    public UserPreferences get() {
      return Preconditions.checkNotNull(mainComponent.userPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed only by BillingManagerFactory.
   */
  private static class ApiConfigProvider implements Provider<ApiConfig> {
    private final MainComponent mainComponent;

    ApiConfigProvider(MainComponent mainComponent) {
      this.mainComponent = mainComponent;
    }

    @Override
    public ApiConfig get() {
      return Preconditions.checkNotNull(mainComponent.apiConfig(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds CameraConfigFactory, whose stream maps each discovered camera to its config through this
   * source.
   */
  private static class CameraConfigSourceProvider implements Provider<CameraConfigSource> {
    private final MainComponent mainComponent;

    CameraConfigSourceProvider(MainComponent mainComponent) {
      this.mainComponent = mainComponent;
    }

    @Override
    public CameraConfigSource get() {
      return Preconditions.checkNotNull(mainComponent.cameraConfigSource(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used by the password presenter and the player controls view. injectActivity reads the tracker
   * from MainComponent directly instead.
   */
  private static class AnalyticsTrackerProvider implements Provider<AnalyticsTracker> {
    private final MainComponent mainComponent;

    AnalyticsTrackerProvider(MainComponent mainComponent) {
      this.mainComponent = mainComponent;
    }

    @Override
    public AnalyticsTracker get() {
      return Preconditions.checkNotNull(mainComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Only the password presenter provider uses it.
   */
  private static class OwlrPreferencesProvider implements Provider<OwlrPreferences> {
    private final MainComponent mainComponent;

    OwlrPreferencesProvider(MainComponent mainComponent) {
      this.mainComponent = mainComponent;
    }

    @Override
    public OwlrPreferences get() {
      return Preconditions.checkNotNull(mainComponent.owlrPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Only the player controls view provider uses it.
   */
  private static class CameraScriptPlayerProvider implements Provider<CameraScriptPlayer> {
    private final MainComponent mainComponent;

    CameraScriptPlayerProvider(MainComponent mainComponent) {
      this.mainComponent = mainComponent;
    }

    @Override
    public CameraScriptPlayer get() {
      return Preconditions.checkNotNull(mainComponent.cameraScriptPlayer(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed through LazyPushToTalk_Factory rather than injected directly anywhere in this
   * component.
   */
  private static class CameraProviderSelectorProvider implements Provider<CameraProviderSelector> {
    private final MainComponent mainComponent;

    CameraProviderSelectorProvider(MainComponent mainComponent) {
      this.mainComponent = mainComponent;
    }

    @Override
    public CameraProviderSelector get() {
      return Preconditions.checkNotNull(mainComponent.cameraProviderSelector(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Only the player controls view provider uses it.
   */
  private static class CameraSettingsRepositoryProvider implements Provider<CameraSettingsRepository> {
    private final MainComponent mainComponent;

    CameraSettingsRepositoryProvider(MainComponent mainComponent) {
      this.mainComponent = mainComponent;
    }

    @Override
    public CameraSettingsRepository get() {
      return Preconditions.checkNotNull(mainComponent.cameraSettingsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
