/*
 * Attaches one touch listener to the current VideoView's TextureView. It feeds every event to a
 * ScaleGestureDetector that sets the view's scale, and moves the view's translation on drags while
 * zoomed. Because the listener consumes every event, a tap at 1x is forwarded to the player view
 * as a click. The scale and last touch point are shared by the detector and the listener, and
 * reset when the target changes.
 */
package com.welvarel.video.view

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

/**
 * Pinch to zoom the video (1x to 4x) and drag to pan while zoomed; a tap still goes to the
 * player view.
 */
class GestureZoomHandler(private val playerView: View) {

  /**
   * Only the current target carries the touch listener; setTarget moves it.
   */
  private var target: VideoView? = null
  private var scale = 1f

  private val scaleDetector = ScaleGestureDetector(playerView.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
      val view = target?.getView() ?: return false
      // The scale multiplies with each pinch step and is clamped. For example, 3.5 times a factor
      // of 1.5 gives 5.25, which becomes 4.
      scale = (scale * detector.scaleFactor).coerceIn(1f, 4f)
      view.scaleX = scale
      view.scaleY = scale
      // Back at 1x, the pan is cleared so the video sits centred again.
      if (scale == 1f) {
        view.translationX = 0f
        view.translationY = 0f
      }
      return true
    }
  })

  private var lastX = 0f
  private var lastY = 0f

  @SuppressLint("ClickableViewAccessibility")
  fun setTarget(videoView: VideoView?) {
    // Removes the listener from the previous target's view before switching.
    target?.getView()?.setOnTouchListener(null)
    target = videoView
    // A new target starts unzoomed. With a null target the method stops after this.
    scale = 1f
    val view = videoView?.getView() ?: return
    view.setOnTouchListener { touched, event ->
      scaleDetector.onTouchEvent(event)
      // Each event also went through the scale detector above, before this pan and tap handling.
      when (event.actionMasked) {
        MotionEvent.ACTION_DOWN -> {
          lastX = event.rawX
          lastY = event.rawY
        }
        // Panning happens only when zoomed and not mid-pinch. Raw screen coordinates are used
        // because the view moves under the finger, which would skew view-relative coordinates.
        MotionEvent.ACTION_MOVE -> if (scale > 1f && !scaleDetector.isInProgress) {
          touched.translationX += event.rawX - lastX
          touched.translationY += event.rawY - lastY
          lastX = event.rawX
          lastY = event.rawY
        }
        // Taps reach the player view only at 1x, so lifting a finger after panning a zoomed video
        // does not count as a click.
        MotionEvent.ACTION_UP -> if (scale == 1f) playerView.performClick()
      }
      // Consuming every event keeps the detector receiving the full gesture. This is why the click
      // is forwarded by hand.
      true
    }
  }
}
