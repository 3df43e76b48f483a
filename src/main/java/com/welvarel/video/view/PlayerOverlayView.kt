/*
 * Video view for the public-camera player. During construction it asks the activity's context for
 * an injector, which sets the overlay controller. A click listener then toggles the system UI
 * through that controller.
 */
package com.welvarel.video.view

import android.content.Context
import android.util.AttributeSet
import com.welvarel.ui.activities.player.VideoPlayerOverlayController

/**
 * The live video of the public-camera player (VideoPlayerActivity): an [IjkVideoView] that shows or
 * hides the player's overlay (toolbar, status and controls) when tapped. Injected from the
 * activity's component (VideoPlayerActivityComponent).
 */
class PlayerOverlayView(context: Context, attrs: AttributeSet) : IjkVideoView(context, attrs) {

  /**
   * Implemented by the object the activity context returns for the service name below.
   */
  interface PlayerOverlayViewInjector {
    fun inject(activity: PlayerOverlayView)
  }

  /**
   * Must be set by the injector in init before the click listener can run; reading it earlier
   * throws.
   */
  lateinit var overlayController: VideoPlayerOverlayController

  init {
    // Layout preview skips injection and the click listener, since no injector is available there.
    if (!isInEditMode) {
      (context.getSystemService("dagger_service_activity") as PlayerOverlayViewInjector).inject(this)
      setOnClickListener { overlayController.toggleSystemUi() }
    }
  }
}
