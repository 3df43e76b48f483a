/*
 * Sizes the TextureView during measure from the video's width, height and sample aspect ratio,
 * under one of the VideoView aspect modes. Players listen for the drawing surface through
 * SurfaceCallback. The SurfaceTexture listener set in init creates a Surface when the texture
 * becomes available, reports size changes, and releases the Surface on destroy. The shared holder
 * hands that current Surface to callbacks. Setting the video size, sample ratio or mode each
 * requests a new layout, so onMeasure recomputes the size.
 */
package com.welvarel.video.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.view.View

/**
 * The default [VideoView]: a TextureView that measures itself to the video's aspect ratio.
 */
class AspectTextureView(context: Context) : TextureView(context), VideoView {

  /**
   * Until a mode is set, the view crops to fill its space.
   */
  private var aspectRatio = VideoView.ASPECT_FILL
  private var videoWidth = 0
  private var videoHeight = 0
  /**
   * Zero or negative numerator or denominator is treated as square pixels (ratio 1) in onMeasure.
   */
  private var sarNum = 0
  private var sarDen = 0
  /**
   * A set keeps the order of adding and ignores adding the same callback twice.
   */
  private val callbacks = LinkedHashSet<VideoView.SurfaceCallback>()
  /**
   * Non-null only between texture available and texture destroyed; addCallback relies on this to
   * decide whether to report at once.
   */
  private var surface: Surface? = null
  private var surfaceWidth = 0
  private var surfaceHeight = 0

  /**
   * One holder for every callback; getSurface always reads the current field, so it returns null
   * after destroy.
   */
  private val holder = object : VideoView.SurfaceHolder {
    override val videoView: VideoView get() = this@AspectTextureView
    override fun getSurface(): Surface? = surface
  }

  init {
    surfaceTextureListener = object : SurfaceTextureListener {
      override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(texture)
        surfaceWidth = width
        surfaceHeight = height
        // Iterating over a copy lets a callback add or remove callbacks during dispatch without a
        // ConcurrentModificationException.
        callbacks.toList().forEach { it.onSurfaceCreated(holder, width, height) }
      }

      override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
        surfaceWidth = width
        surfaceHeight = height
        // The format argument is always 0 here.
        callbacks.toList().forEach { it.onSurfaceChanged(holder, 0, width, height) }
      }

      override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        // Callbacks hear of the loss before the Surface is released, so they can stop drawing into
        // it first.
        callbacks.toList().forEach { it.onSurfaceDestroyed(holder) }
        surface?.release()
        surface = null
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
      }

      override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
    }
  }

  override fun getView(): TextureView = this

  override fun setAspectRatio(aspectRatio: Int) {
    this.aspectRatio = aspectRatio
    requestLayout()
  }

  override fun setVideoSize(videoWidth: Int, videoHeight: Int) {
    this.videoWidth = videoWidth
    this.videoHeight = videoHeight
    requestLayout()
  }

  override fun setVideoSampleAspectRatio(sarNum: Int, sarDen: Int) {
    this.sarNum = sarNum
    this.sarDen = sarDen
    requestLayout()
  }

  override fun addCallback(callback: VideoView.SurfaceCallback) {
    callbacks.add(callback)
    // A view whose surface already exists reports it at once.
    if (surface != null) {
      // A callback added after the surface exists gets onSurfaceCreated straight away, with the
      // last known size; otherwise it would wait for a surface that has already come.
      callback.onSurfaceCreated(holder, surfaceWidth, surfaceHeight)
    }
  }

  override fun removeCallback(callback: VideoView.SurfaceCallback) {
    callbacks.remove(callback)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // With no known video size, measuring falls back to the TextureView's default.
    if (videoWidth <= 0 || videoHeight <= 0) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
      return
    }
    // Only the spec sizes are used, not their modes; the view is sized against the full space
    // offered.
    val width = View.MeasureSpec.getSize(widthMeasureSpec)
    val height = View.MeasureSpec.getSize(heightMeasureSpec)
    // For example, a 720x576 video with sample ratio 64/45 gives 720 * 1.422 / 576, or about 1.78,
    // which is its display ratio.
    val sar = if (sarNum > 0 && sarDen > 0) sarNum.toFloat() / sarDen else 1f
    // The fixed 16:9 and 4:3 modes override the video's own ratio. Every other mode uses the
    // display ratio from above.
    val videoRatio = when (aspectRatio) {
      VideoView.ASPECT_16_9 -> 16f / 9f
      VideoView.ASPECT_4_3 -> 4f / 3f
      else -> videoWidth * sar / videoHeight
    }
    var measuredWidth = width
    var measuredHeight = height
    when (aspectRatio) {
      VideoView.ASPECT_MATCH -> Unit
      VideoView.ASPECT_WRAP -> {
        // WRAP uses the video's display size, capped by the space offered. For example, 1920x1080
        // at sar 1 in 1280x720 becomes 1280x720.
        measuredWidth = minOf(width, (videoWidth * sar).toInt())
        measuredHeight = minOf(height, videoHeight)
      }
      VideoView.ASPECT_FILL -> {
        // FILL grows one side past the space. For example, a 1000x1000 space and ratio 1.78: 1.0
        // is not greater than 1.78, so the width becomes 1778 and the overflow is cropped.
        if (width.toFloat() / height > videoRatio) measuredHeight = (width / videoRatio).toInt() else measuredWidth = (height * videoRatio).toInt()
      }
      else -> {
        // FIT and the fixed ratios shrink one side. With the same 1000x1000 space and ratio 1.78,
        // the height becomes 562 and the width stays 1000.
        if (width.toFloat() / height > videoRatio) measuredWidth = (height * videoRatio).toInt() else measuredHeight = (width / videoRatio).toInt()
      }
    }
    setMeasuredDimension(measuredWidth, measuredHeight)
  }
}
