/*
 * Exposes the module's WorldCamera as a binding. get() delegates to proxyWorldCamera, which reads
 * getCamera() on each call and throws a NullPointerException with the given message on null; the
 * module rejects a null camera in its constructor, so a built module never trips this check.
 */
package com.welvarel.ui.activities.camerasettings;

import com.welvarel.data.WorldCamera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraSettingsWorldCameraFactory implements Factory<WorldCamera> {
  private final CameraSettingsModule module;

  public CameraSettingsWorldCameraFactory(CameraSettingsModule module) {
    this.module = module;
  }

  @Override
  public WorldCamera get() {
    return proxyWorldCamera(module);
  }

  public static CameraSettingsWorldCameraFactory create(CameraSettingsModule module) {
    return new CameraSettingsWorldCameraFactory(module);
  }

  /** Proxies {@link CameraSettingsModule#getCamera()}. */
  public static WorldCamera proxyWorldCamera(CameraSettingsModule instance) {
    return Preconditions.checkNotNull(
        instance.getCamera(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
