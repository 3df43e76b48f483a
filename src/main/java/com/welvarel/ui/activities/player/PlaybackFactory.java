/*
 * Exposes the module's activity as the VideoViewProvider binding. providePlayback reads
 * module.getPlayback(), which returns the VideoPlayerActivity itself, and throws if that is null.
 */
package com.welvarel.ui.activities.player;

import app.player.video.VideoViewProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlaybackFactory implements Factory<VideoViewProvider> {
  private final VideoPlayerModule module;

  public PlaybackFactory(VideoPlayerModule module) {
    this.module = module;
  }

  @Override
  public VideoViewProvider get() {
    return providePlayback(module);
  }

  public static PlaybackFactory create(VideoPlayerModule module) {
    return new PlaybackFactory(module);
  }

  public static VideoViewProvider providePlayback(VideoPlayerModule module) {
    // No caching here: each call reads the module again, which always holds the same activity.
    return Preconditions.checkNotNull(module.getPlayback(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
