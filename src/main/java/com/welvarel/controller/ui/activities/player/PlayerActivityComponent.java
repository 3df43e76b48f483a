/*
 * Activity-level injection contract for the player. It injects the activity and three view types,
 * and exposes the snapshot controller so a child fragment component can share it.
 */
package com.welvarel.controller.ui.activities.player;

import app.di.ActivityComponent;
import app.di.ActivityInjector;
import app.player.snapshot.BaseSnapshotController;

import com.welvarel.controller.ui.views.IRLinearLayout;
import com.welvarel.controller.video.view.DiscoveredCameraPlayerStatusView;
import com.welvarel.video.view.VideoPlayerView;

public interface PlayerActivityComponent extends ActivityComponent, ActivityInjector<DiscoveredCameraVideoPlayerActivity>, IRLinearLayout.Injector, DiscoveredCameraPlayerStatusView.Injector, VideoPlayerView.Injector {
  BaseSnapshotController getSnapshotController();
}
