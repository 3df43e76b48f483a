/*
 * Contract between a player and the view it renders into. The player passes video size, sample
 * ratio and an ASPECT_ mode for the view to size itself. It registers SurfaceCallbacks to learn
 * when a drawable Surface exists, changes size or goes away.
 */
package com.welvarel.video.view

import android.view.Surface
import android.view.TextureView

/**
 * A view the video is drawn into (see [AspectTextureView]): it sizes itself to the video's aspect
 * ratio and tells its callbacks when its surface comes and goes.
 */
interface VideoView {

  /**
   * The actual TextureView, for adding to layouts and for touch handling such as zoom.
   */
  fun getView(): TextureView

  /**
   * Takes one of the ASPECT_ constants below.
   */
  fun setAspectRatio(aspectRatio: Int)

  fun setVideoSize(videoWidth: Int, videoHeight: Int)

  /**
   * Pixel shape as numerator and denominator. AspectTextureView treats non-positive values as
   * square pixels.
   */
  fun setVideoSampleAspectRatio(sarNum: Int, sarDen: Int)

  fun addCallback(callback: SurfaceCallback)

  fun removeCallback(callback: SurfaceCallback)

  /** The surface of one render view. */
  interface SurfaceHolder {
    val videoView: VideoView

    fun getSurface(): Surface?
  }

  /**
   * Each callback should stop using a holder's Surface once onSurfaceDestroyed is called;
   * AspectTextureView releases it right after.
   */
  interface SurfaceCallback {
    fun onSurfaceCreated(holder: SurfaceHolder, width: Int, height: Int)

    fun onSurfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int)

    fun onSurfaceDestroyed(holder: SurfaceHolder)
  }

  companion object {
    /** Fit the video inside the view, keeping its aspect ratio. */
    const val ASPECT_FIT = 0
    /** Fill the view, keeping the aspect ratio and cropping what overflows. */
    const val ASPECT_FILL = 1
    /** Wrap the video at its own size. */
    const val ASPECT_WRAP = 2
    /** Stretch to the view. */
    const val ASPECT_MATCH = 3
    /**
     * In AspectTextureView, the two fixed ratios replace the video's own ratio and are then fitted
     * inside the view like ASPECT_FIT.
     */
    const val ASPECT_16_9 = 4
    const val ASPECT_4_3 = 5
  }
}
