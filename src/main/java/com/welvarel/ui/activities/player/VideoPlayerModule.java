/*
 * Holds the three per-screen inputs, the activity, the camera and the permission subject, and
 * hands them to the factories. The static methods only narrow a concrete controller to the base
 * type injected elsewhere.
 */
package com.welvarel.ui.activities.player;

import android.app.Activity;

import app.res.PermissionsRequestResult;
import app.player.video.VideoViewProvider;
import app.player.snapshot.BaseSnapshotController;
import app.player.snapshot.SnapshotButtonController;

import com.welvarel.data.WorldCamera;

public class VideoPlayerModule {
  private final VideoPlayerActivity activity;
  private final WorldCamera camera;
  private final rx.subjects.PublishSubject<PermissionsRequestResult> subject;

  public VideoPlayerModule(VideoPlayerActivity activity, WorldCamera camera, rx.subjects.PublishSubject<PermissionsRequestResult> subject) {
    this.activity = activity;
    this.camera = camera;
    this.subject = subject;

  }

  Activity getActivity() {
    return activity;
  }


  /**
   * The activity doubles as the VideoViewProvider, so the playback and activity bindings are the
   * same object.
   */
  VideoViewProvider getPlayback() {
    return activity;
  }


  WorldCamera getCamera() {
    return camera;
  }

  rx.subjects.PublishSubject<PermissionsRequestResult> getSubject() {
    return subject;
  }

  /**
   * Returns its argument unchanged, so the overlay binding is the menu controller itself.
   */
  static VideoPlayerOverlayController provideOverlay(VideoPlayerMenuController menuController) {
    return menuController;
  }

  static BaseSnapshotController provideController(SnapshotButtonController controller) {
    return controller;
  }

}
