/*
 * Builds a new VideoPlayerMenuController on every get() call from four providers: toolbar
 * controller, navigator, camera manager and camera. It caches nothing itself.
 * VideoPlayerActivityComponentImpl wraps it in DoubleCheck, so one menu controller exists per
 * activity component.
 */
package com.welvarel.ui.activities.player;

import app.navigation.Navigator;
import app.navigation.ToolbarController;

import com.welvarel.data.WorldCamera;
import com.welvarel.io.managers.WorldCameraManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OverlayControllerProviderFactory implements Factory<VideoPlayerMenuController> {
  private final Provider<ToolbarController> toolbarControllerProvider;

  /**
   * Supplies the Navigator, which is the menu controller's second constructor argument.
   */
  private final Provider<Navigator> playbackProvider;

  private final Provider<WorldCameraManager> managerProvider;

  private final Provider<WorldCamera> cameraProvider;

  public OverlayControllerProviderFactory(Provider<ToolbarController> toolbarControllerProvider,
      Provider<Navigator> playbackProvider, Provider<WorldCameraManager> managerProvider,
      Provider<WorldCamera> cameraProvider) {
    this.toolbarControllerProvider = toolbarControllerProvider;
    this.playbackProvider = playbackProvider;
    this.managerProvider = managerProvider;
    this.cameraProvider = cameraProvider;
  }

  @Override
  public VideoPlayerMenuController get() {
    // Each provider is read once per call, in constructor order: toolbar, navigator, manager,
    // camera. A null from the manager provider throws inside it before construction.
    return new VideoPlayerMenuController(toolbarControllerProvider.get(), playbackProvider.get(), managerProvider.get(), cameraProvider.get());
  }

  public static OverlayControllerProviderFactory create(
      Provider<ToolbarController> toolbarControllerProvider,
      Provider<Navigator> playbackProvider, Provider<WorldCameraManager> managerProvider,
      Provider<WorldCamera> cameraProvider) {
    return new OverlayControllerProviderFactory(toolbarControllerProvider, playbackProvider, managerProvider, cameraProvider);
  }
}
