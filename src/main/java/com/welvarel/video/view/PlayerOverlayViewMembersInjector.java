/*
 * Static setter through which the activity component writes the overlay controller into a
 * PlayerOverlayView.
 */
package com.welvarel.video.view;

import com.welvarel.ui.activities.player.VideoPlayerOverlayController;

/**
 * Sets PlayerOverlayView's injected field; VideoPlayerActivityComponentImpl calls it.
 */
public final class PlayerOverlayViewMembersInjector {
  /**
   * Writes straight into the view's public lateinit field; passing null here makes later reads
   * fail.
   */
  public static void injectOverlayController(PlayerOverlayView instance, VideoPlayerOverlayController overlayController) {
    instance.overlayController = overlayController;
  }
}
