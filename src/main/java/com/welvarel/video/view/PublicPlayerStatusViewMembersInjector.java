/*
 * Static setters through which the activity component writes the camera and the overlay controller
 * into a PublicPlayerStatusView.
 */
package com.welvarel.video.view;

import com.welvarel.data.WorldCamera;
import com.welvarel.ui.activities.player.VideoPlayerOverlayController;

/**
 * Sets PublicPlayerStatusView's injected fields; VideoPlayerActivityComponentImpl calls these.
 */
public final class PublicPlayerStatusViewMembersInjector {
  public static void injectCamera(PublicPlayerStatusView instance, WorldCamera camera) {
    instance.camera = camera;
  }

  public static void injectOverlayController(PublicPlayerStatusView instance, VideoPlayerOverlayController overlayController) {
    // The view's field is named videoPlayerActivityOverlayController, not overlayController like
    // the parameter.
    instance.videoPlayerActivityOverlayController = overlayController;
  }
}
