/*
 * Dagger members injector for VideoPlayerView. It holds a provider of the overlay controller and,
 * on each injectMembers call, fetches an instance and writes it into the view's field.
 */
package com.welvarel.video.view;

import com.welvarel.ui.activities.player.VideoPlayerOverlayController;

import dagger.MembersInjector;

/**
 * Writes the overlay controller into the video view.
 */
public final class VideoPlayerView_MembersInjector implements MembersInjector<VideoPlayerView> {
  /**
   * A provider rather than an instance, so each injection asks for the controller at that moment.
   */
  private final javax.inject.Provider<VideoPlayerOverlayController> overlayControllerProvider;

  public VideoPlayerView_MembersInjector(javax.inject.Provider<VideoPlayerOverlayController> overlayControllerProvider) {
    this.overlayControllerProvider = overlayControllerProvider;
  }

  public static MembersInjector<VideoPlayerView> create(javax.inject.Provider<VideoPlayerOverlayController> overlayControllerProvider) {
    return new VideoPlayerView_MembersInjector(overlayControllerProvider);
  }

  @Override
  public void injectMembers(VideoPlayerView instance) {
    // Each call fetches from the provider; whether that gives a new or shared controller is up to
    // the provider's binding.
    injectOverlayController(instance, overlayControllerProvider.get());
  }

  /**
   * Static so the component can set the field directly without building this injector.
   */
  public static void injectOverlayController(VideoPlayerView instance, VideoPlayerOverlayController overlayController) {
    instance.overlayController = overlayController;
  }
}
