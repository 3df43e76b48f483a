/*
 * Turns a VideoPlayerMenuController into the VideoPlayerOverlayController binding. get() takes one
 * from the provider and returns it through VideoPlayerModule.provideOverlay, throwing if it is
 * null.
 */
package com.welvarel.ui.activities.player;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OverlayControllerFactory implements Factory<VideoPlayerOverlayController> {
  private final Provider<VideoPlayerMenuController> provider;

  public OverlayControllerFactory(Provider<VideoPlayerMenuController> provider) {
    this.provider = provider;
  }

  @Override
  public VideoPlayerOverlayController get() {
    return provideOverlay(provider.get());
  }

  public static OverlayControllerFactory create(Provider<VideoPlayerMenuController> provider) {
    return new OverlayControllerFactory(provider);
  }

  public static VideoPlayerOverlayController provideOverlay(
      VideoPlayerMenuController menuController) {
    // provideOverlay is a plain upcast, so the overlay controller and the menu controller are one
    // object.
    return Preconditions.checkNotNull(VideoPlayerModule.provideOverlay(menuController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
