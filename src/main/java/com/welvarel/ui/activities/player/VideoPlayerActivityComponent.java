/*
 * Declares what the video player activity graph injects: the activity, the public status view and
 * the overlay view. It also exposes getController(), which fragment subcomponents use to share the
 * snapshot controller.
 */
package com.welvarel.ui.activities.player;

import app.di.ActivityComponent;
import app.di.ActivityInjector;
import app.player.snapshot.BaseSnapshotController;

import com.welvarel.video.view.PlayerOverlayView;
import com.welvarel.video.view.PublicPlayerStatusView;

public interface VideoPlayerActivityComponent
    extends ActivityComponent, ActivityInjector<VideoPlayerActivity>, PublicPlayerStatusView.PublicPlayerStatusInjector, PlayerOverlayView.PlayerOverlayViewInjector {
  BaseSnapshotController getController();
}
