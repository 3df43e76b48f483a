/*
 * Supplies the CameraIdCallbacks object by asking CameraSetupModule for its members target. get()
 * and the static method share one path, and each call reaches the module again rather than caching
 * the result.
 */
package com.welvarel.controller.ui.activities.setup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraIdCallbacksFactory implements Factory<CameraIdCallbacks> {
  private final CameraSetupModule module;

  public CameraIdCallbacksFactory(CameraSetupModule module) {
    this.module = module;
  }

  public static CameraIdCallbacksFactory create(CameraSetupModule module) {
    return new CameraIdCallbacksFactory(module);
  }

  public static CameraIdCallbacks provideCameraIdCallbacks(CameraSetupModule instance) {
    return Preconditions.checkNotNull(instance.getMembersTarget(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CameraIdCallbacks get() {
    return provideCameraIdCallbacks(module);
  }
}
