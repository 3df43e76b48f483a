/*
 * Dagger factory that builds a CameraPreviewController from three providers. Each get reads every
 * provider once and constructs a new controller. Single-instance behaviour comes only from the
 * DoubleCheck wrapper that the component puts around this factory.
 */
package com.welvarel.ui.activities.addcamerapreview;

import app.navigation.Navigator;
import com.welvarel.io.managers.WorldCameraManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CameraPreviewControllerFactory implements Factory<CameraPreviewController> {
  private final Provider<String> cameraUrlProvider;

  private final Provider<Navigator> navigationControllerProvider;

  private final Provider<WorldCameraManager> cameraDataManagerProvider;

  public CameraPreviewControllerFactory(Provider<String> cameraUrlProvider,
      Provider<Navigator> navigationControllerProvider,
      Provider<WorldCameraManager> cameraDataManagerProvider) {
    this.cameraUrlProvider = cameraUrlProvider;
    this.navigationControllerProvider = navigationControllerProvider;
    this.cameraDataManagerProvider = cameraDataManagerProvider;
  }

  @Override
  public CameraPreviewController get() {
    // Providers are read in constructor order: URL, navigator, then camera manager. A null URL
    // already fails inside CameraUrlFactory before the controller is built.
    return new CameraPreviewController(
        cameraUrlProvider.get(), 
        navigationControllerProvider.get(), 
        cameraDataManagerProvider.get());
  }

  public static CameraPreviewControllerFactory create(
      Provider<String> cameraUrlProvider,
      Provider<Navigator> navigationControllerProvider,
      Provider<WorldCameraManager> cameraDataManagerProvider) {
    return new CameraPreviewControllerFactory(
        cameraUrlProvider,
        navigationControllerProvider,
        cameraDataManagerProvider);
  }
}
