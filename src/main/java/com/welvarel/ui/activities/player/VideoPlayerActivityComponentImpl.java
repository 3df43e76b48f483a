/*
 * Builds and holds the object graph for one video player screen. The constructor wires every
 * provider in initialize. It starts from the module-backed activity and chains the navigator,
 * toolbar, menu/overlay controller and snapshot controller. Providers wrapped in DoubleCheck yield
 * one instance per component, while the module factories read the module on every call. Services
 * from the parent ServiceComponent, such as the camera manager, app rating and network state, are
 * fetched on demand. The inject methods fill fields on the activity and on two views, and
 * getController lets fragment subcomponents reuse the same snapshot controller.
 */
package com.welvarel.ui.activities.player;

import android.app.Activity;

import app.res.PermissionsRequestResult;
import app.di.ServiceComponent;
import app.discovery.NetworkStateManager;
import app.config.AppRating;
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
import app.player.video.VideoViewProvider;
import app.player.snapshot.BaseSnapshotController;
import app.player.snapshot.SnapshotButtonController;
import app.player.snapshot.SnapshotButtonControllerFactory;

import com.welvarel.data.WorldCamera;
import com.welvarel.io.managers.WorldCameraManager;
import com.welvarel.video.view.PlayerOverlayView;
import com.welvarel.video.view.PlayerOverlayViewMembersInjector;
import com.welvarel.video.view.PublicPlayerStatusView;
import com.welvarel.video.view.PublicPlayerStatusViewMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoPlayerActivityComponentImpl extends DelegatingActivityComponent implements VideoPlayerActivityComponent {
  private Provider<Activity> activityProvider;

  /**
   * Cached, so the activity is always given the same ActivityExtras built from it.
   */
  private Provider<ActivityExtras> visibilityProvider;

  private Provider<ToolbarController> controlsViewProvider;

  private Provider<Navigator> controlsProvider;

  /**
   * Cached wrapper around the cached menu controller, so the activity, both views and the snapshot
   * controller receive one shared overlay object.
   */
  private Provider<VideoPlayerOverlayController> overlayProvider;

  private Provider<VideoViewProvider> playerProvider;

  private Provider<rx.subjects.PublishSubject<PermissionsRequestResult>> subjectProvider;

  /**
   * Unscoped: each get() builds a new SnapshotButtonController. Only controllerProvider keeps a
   * single one.
   */
  private Provider<SnapshotButtonController> presenterProvider;

  /**
   * Cached, so getController and every fragment injection share one snapshot controller.
   */
  private Provider<BaseSnapshotController> controllerProvider;

  private Provider<WorldCameraManager> managerProvider;

  private Provider<WorldCamera> cameraProvider;

  private Provider<VideoPlayerMenuController> overlayControllerProvider;

  private Provider<ActivityResultDispatcher> activityResultDispatcherProvider;

  /**
   * Parent component for app-wide services; it is also handed to the DelegatingActivityComponent
   * base.
   */
  private final ServiceComponent dependencies;

  private final VideoPlayerModule module;

  private PublicPlayerStatusView injectPublicPlayerStatusView(PublicPlayerStatusView instance) {
    // The camera is read from the module directly rather than through cameraProvider; both paths
    // return the module's one camera.
    PublicPlayerStatusViewMembersInjector.injectCamera(instance, WorldCameraFactory.provideCamera(module));
    PublicPlayerStatusViewMembersInjector.injectOverlayController(instance, overlayProvider.get());
    return instance;
  }

  private PlayerOverlayView injectPlayerOverlayView(PlayerOverlayView instance) {
    PlayerOverlayViewMembersInjector.injectOverlayController(instance, overlayProvider.get());
    return instance;
  }

  private VideoPlayerActivity injectVideoPlayerActivity(VideoPlayerActivity instance) {
    ExtrasInjector.injectExtras(instance, visibilityProvider.get());
    VideoPlayerActivityMembersInjector.injectToolbarController(instance, controlsViewProvider.get());
    VideoPlayerActivityMembersInjector.injectOverlayController(instance, overlayProvider.get());
    VideoPlayerActivityMembersInjector.injectVideoControls(instance, controlsProvider.get());
    // AppRating and NetworkStateManager come straight from the parent on each injection, and a
    // null from the parent throws before the field is set.
    VideoPlayerActivityMembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(dependencies.getAppRating(), "Cannot return null from a non-@Nullable component method"));
    VideoPlayerActivityMembersInjector.injectCamera(instance, WorldCameraFactory.provideCamera(module));
    VideoPlayerActivityMembersInjector.injectPlayerSettings(instance, Preconditions.checkNotNull(dependencies.getNetworkStateManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private VideoPlayerActivityComponentImpl(VideoPlayerModule moduleParam,
      ServiceComponent dependenciesParam) {
    // The base class gets the parent first. Fields are stored before initialize so that module and
    // dependencies are ready for the inject methods.
    super(dependenciesParam);
    this.dependencies = dependenciesParam;
    this.module = moduleParam;
    initialize(moduleParam, dependenciesParam);

  }

  public static ActivityComponentBuilder builder() {
    return new ActivityComponentBuilder();
  }

  /**
   * Order matters here. Each create() call stores the provider references it is given at that
   * moment, so a provider must be assigned before any factory that uses it; moving a line up would
   * hand a null provider to that factory.
   */
  private void initialize(final VideoPlayerModule moduleParam, final ServiceComponent dependenciesParam) {
    this.activityProvider = ActivityFactory.create(moduleParam);
    // Example of the caching: the first visibilityProvider.get() builds ActivityExtras from the
    // activity, and later calls return that same object.
    this.visibilityProvider = DoubleCheck.provider(ActivityExtrasFactory.create(activityProvider));
    // Kept only for getNetwork(); nothing else in this graph reaches that instance.
    this.activityResultDispatcherProvider = DoubleCheck.provider(ActivityResultDispatcherFactory.getInstance());
    this.controlsProvider = DoubleCheck.provider(NavigatorFactory.create(activityProvider));
    this.controlsViewProvider = DoubleCheck.provider(ToolbarControllerFactory.create(controlsProvider));
    // Not cached: each get() asks the parent component again and throws if it returns null.
    this.managerProvider = new ServiceManagerProvider(dependenciesParam);
    // Unscoped, but it only reads the module's fixed camera, so every call returns the same
    // object.
    this.cameraProvider = WorldCameraFactory.create(moduleParam);
    // The menu controller is built from the already cached toolbar controller and navigator, so it
    // shares them with the activity.
    this.overlayControllerProvider = DoubleCheck.provider(OverlayControllerProviderFactory.create(controlsViewProvider, controlsProvider, managerProvider, cameraProvider));
    this.overlayProvider = DoubleCheck.provider(OverlayControllerFactory.create(overlayControllerProvider));
    this.playerProvider = PlaybackFactory.create(moduleParam);
    this.subjectProvider = SubjectFactory.create(moduleParam);
    // The snapshot controller needs the overlay, the playback view provider, the activity and the
    // permission subject, so it is wired after all four.
    this.presenterProvider = SnapshotButtonControllerFactory.create(overlayProvider, playerProvider, activityProvider, subjectProvider);
    this.controllerProvider = DoubleCheck.provider(ControllerFactory.create(presenterProvider));
  }

  /**
   * getSettings returns the cached Navigator and getCameras the cached ToolbarController;
   * getActivity reads the module each time.
   */
  @Override public Activity getActivity() { return activityProvider.get(); }
  @Override public Navigator getSettings() { return controlsProvider.get(); }
  @Override public ToolbarController getCameras() { return controlsViewProvider.get(); }
  @Override public ActivityResultDispatcher getNetwork() { return activityResultDispatcherProvider.get(); }

  @Override
  public BaseSnapshotController getController() {
    return controllerProvider.get();
  }

  @Override
  public void inject(PublicPlayerStatusView activity) {
    injectPublicPlayerStatusView(activity);
  }

  @Override
  public void inject(PlayerOverlayView activity) {
    injectPlayerOverlayView(activity);
  }

  @Override
  public void inject(VideoPlayerActivity activity) {
    injectVideoPlayerActivity(activity);
  }

  /**
   * Adapts the parent's getWorldCameraManager() to a Provider so the menu controller factory can
   * take it like any other binding. It holds no instance of its own.
   */
  private static class ServiceManagerProvider implements Provider<WorldCameraManager> {
    private final ServiceComponent dependencies;

    ServiceManagerProvider(ServiceComponent dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public WorldCameraManager get() {
      return Preconditions.checkNotNull(dependencies.getWorldCameraManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * module and dependencies are both required. The setters reject null at once, and build() throws
   * IllegalStateException if either was never set.
   */
  public static final class ActivityComponentBuilder {
    private VideoPlayerModule module;

    private ServiceComponent dependencies;

    public ActivityComponentBuilder setModule(VideoPlayerModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public ActivityComponentBuilder setDependencies(ServiceComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    public VideoPlayerActivityComponent build() {
      Preconditions.checkBuilderRequirement(module, VideoPlayerModule.class);
      Preconditions.checkBuilderRequirement(dependencies, ServiceComponent.class);
      return new VideoPlayerActivityComponentImpl(module, dependencies);
    }

    private ActivityComponentBuilder() {
    }
  }
}
