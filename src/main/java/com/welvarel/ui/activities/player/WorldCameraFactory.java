/*
 * Provides the module's WorldCamera. get() and the static provideCamera both read
 * module.getCamera() and throw if it is null. VideoPlayerActivityComponentImpl also calls
 * provideCamera directly when injecting the activity and the status view.
 */
package com.welvarel.ui.activities.player;

import com.welvarel.data.WorldCamera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorldCameraFactory implements Factory<WorldCamera> {
  private final VideoPlayerModule module;

  public WorldCameraFactory(VideoPlayerModule module) {
    this.module = module;
  }

  @Override
  public WorldCamera get() {
    return provideCamera(module);
  }

  public static WorldCameraFactory create(VideoPlayerModule module) {
    return new WorldCameraFactory(module);
  }

  public static WorldCamera provideCamera(VideoPlayerModule module) {
    return Preconditions.checkNotNull(module.getCamera(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
