/*
 * Assigns the six injected fields of VideoPlayerActivity. injectMembers calls each static setter
 * once, in a fixed order, with a fresh get() from its provider. VideoPlayerActivityComponentImpl
 * calls the static setters directly with values it supplies itself, so this class's providers are
 * not used on that path.
 */
package com.welvarel.ui.activities.player;

import app.discovery.NetworkStateManager;
import app.config.AppRating;
import app.navigation.Navigator;
import app.navigation.ToolbarController;

import com.welvarel.data.WorldCamera;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoPlayerActivityMembersInjector implements MembersInjector<VideoPlayerActivity> {
  private final Provider<ToolbarController> toolbarControllerProvider;
  private final Provider<VideoPlayerOverlayController> overlayControllerProvider;
  private final Provider<Navigator> navigationControllerProvider;
  /**
   * Supplies the AppRating that injectAnalytics stores in appRatingManager.
   */
  private final Provider<AppRating> analyticsProvider;
  private final Provider<WorldCamera> cameraProvider;
  /**
   * Supplies the NetworkStateManager that injectPlayerSettings stores in networkStateManger.
   */
  private final Provider<NetworkStateManager> playerSettingsProvider;

  public VideoPlayerActivityMembersInjector(Provider<ToolbarController> toolbarControllerProvider,
      Provider<VideoPlayerOverlayController> overlayControllerProvider,
      Provider<Navigator> navigationControllerProvider, Provider<AppRating> analyticsProvider,
      Provider<WorldCamera> cameraProvider, Provider<NetworkStateManager> playerSettingsProvider) {
    this.toolbarControllerProvider = toolbarControllerProvider;
    this.overlayControllerProvider = overlayControllerProvider;
    this.navigationControllerProvider = navigationControllerProvider;
    this.analyticsProvider = analyticsProvider;
    this.cameraProvider = cameraProvider;
    this.playerSettingsProvider = playerSettingsProvider;
  }

  @Override
  public void injectMembers(VideoPlayerActivity instance) {
    // Each provider is read exactly once per call. With unscoped providers, injecting the same
    // activity twice assigns new objects the second time.
    injectToolbarController(instance, toolbarControllerProvider.get());
    injectOverlayController(instance, overlayControllerProvider.get());
    injectVideoControls(instance, navigationControllerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectCamera(instance, cameraProvider.get());
    injectPlayerSettings(instance, playerSettingsProvider.get());
  }

  public static void injectToolbarController(VideoPlayerActivity instance,
      ToolbarController toolbarController) {
    // Plain field assignments with no null checks; whatever the caller passes is stored as is.
    instance.toolbarController = toolbarController;
  }

  public static void injectOverlayController(VideoPlayerActivity instance,
      VideoPlayerOverlayController overlayControllerLazy) {
    // Stores the controller object itself in videoPlayerOverlayController; nothing is deferred.
    instance.videoPlayerOverlayController = overlayControllerLazy;
  }

  public static void injectVideoControls(VideoPlayerActivity instance,
      Navigator navigationController) {
    // The Navigator goes into navigationController, the same instance the component's getSettings
    // returns.
    instance.navigationController = navigationController;
  }

  public static void injectAnalytics(VideoPlayerActivity instance,
      AppRating analytics) {
    instance.appRatingManager = analytics;
  }

  public static void injectCamera(VideoPlayerActivity instance, WorldCamera camera) {
    // When called from the component, this is the module's camera, the same one the status view
    // receives.
    instance.worldCamera = camera;
  }

  public static void injectPlayerSettings(VideoPlayerActivity instance,
      NetworkStateManager playerSettings) {
    instance.networkStateManger = playerSettings;
  }
}
