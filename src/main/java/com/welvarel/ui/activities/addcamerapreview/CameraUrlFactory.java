/*
 * Dagger factory for the camera URL held by the module. provideCameraUrl throws
 * NullPointerException if that URL is null, for example when the intent carried no
 * extra_camera_url.
 */
package com.welvarel.ui.activities.addcamerapreview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraUrlFactory implements Factory<String> {
  private final AddCameraPreviewModule module;

  public CameraUrlFactory(AddCameraPreviewModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideCameraUrl(module);
  }

  public static CameraUrlFactory create(AddCameraPreviewModule module) {
    return new CameraUrlFactory(module);
  }

  public static String provideCameraUrl(AddCameraPreviewModule module) {
    return Preconditions.checkNotNull(module.getCameraUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
