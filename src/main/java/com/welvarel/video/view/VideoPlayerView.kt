/*
 * Video view for the discovered-camera player. It is injected from the activity context's injector
 * during construction, then toggles the overlay's system UI when clicked.
 */
package com.welvarel.video.view

import android.content.Context
import android.util.AttributeSet
import com.welvarel.ui.activities.player.VideoPlayerOverlayController

/**
 * The live video of the discovered-camera player: an [IjkVideoView] that shows or hides the
 * player's overlay (toolbar and controls) when tapped.
 */
class VideoPlayerView(context: Context, attrs: AttributeSet) : IjkVideoView(context, attrs) {

  /**
   * Implemented by the object the activity context returns for the service name used in init.
   */
  interface Injector {
    fun inject(videoPlayerView: VideoPlayerView)
  }

  /**
   * Set by inject during init, before the click listener can read it.
   */
  lateinit var overlayController: VideoPlayerOverlayController

  init {
    // Injected from the hosting activity's component, as the player's other views are.
    if (!isInEditMode) {
      (context.getSystemService("dagger_service_activity") as Injector).inject(this)
      // Layout preview skips this, so clicks do nothing there.
      setOnClickListener { overlayController.toggleSystemUi() }
    }
  }
}
