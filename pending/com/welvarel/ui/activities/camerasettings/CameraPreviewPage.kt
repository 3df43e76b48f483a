package com.welvarel.ui.activities.camerasettings

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import com.welvarel.controller.R
import app.res.ViewUtils
import app.player.video.ErrorListener
import app.core.player.source.VideoSource
import app.progress.ProgressDialogs
import butterknife.findView
import com.google.android.material.textfield.TextInputLayout

class CameraPreviewPage(private val activity: Activity) : BaseCameraSettingsView(), ErrorListener {

  // Views
  private val videoImageView: ImageView by findView(R.id.camera_settings_preview_image_view)

  private var videoSource : VideoSource? = null
  private var hasGoodFrame = false

  private fun showContinueAnywayDialog() {
    val builder = androidx.appcompat.app.c_2.a_2(activity)

    builder.a(true)
    builder.b(R.string.camera_settings_continue_anyway_title)
    builder.a(R.string.camera_settings_continue_anyway_desc)
    builder.c(R.string.camera_settings_continue_anyway_ok, object : DialogInterface.OnClickListener {
      override fun onClick(di: DialogInterface, i: Int) {
        notifyPresenter(null, null, getInputText())
      }
    })
    builder.a(R.string.camera_settings_continue_anyway_cancel, null)

    builder.c()
  }

  override fun onAttach() {
    bindInputField(view, R.id.camera_settings_url)
    bindActionButton(view, R.id.camera_settings_save_url)
    inputField?.addTextChangedListener(object : TextWatcher {
      override fun onTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {

      }

      override fun beforeTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {

      }

      // Each edit restarts the preview with the new text.
      override fun afterTextChanged(s: Editable) {
        val inputField = inputField
        startVideo(inputField?.text.toString())
      }

    })
  }



  @Transient
  private var frameSubscription : j.o? = null
  override fun onDetach() {
    frameSubscription?.b()
  }

  override fun getInputText(): String {
    var url = inputField?.text.toString()
    // A blank URL sets the error on the enclosing TextInputLayout and comes back as "", so callers
    // always get a non-null string.
    if (url.isBlank()) {
      (inputField?.parent as TextInputLayout).error = activity.getString(R.string.camera_settings_url_error)
      url = ""
    }
    return url
  }

  override fun save() {
    val url = getInputText()
    k.a.a_2.b("Save video: $url, $hasGoodFrame")
    // Skips the wait when the stream already showing is this URL and a frame has already arrived.
    if (videoSource?.url == url && hasGoodFrame) {
      notifyPresenter(null, null, getInputText())
      return
    }

    frameSubscription?.b()
    // Any earlier wait still running is dropped first, so two quick saves cannot both notify the
    // presenter.
    frameSubscription = ProgressDialogs.liftProgressDialog(waitForGoodFrame(url).b(j.v.a_2.d()).a(j.p.c.a_2.b()), view, R.string.camera_settings_updating, 0L, false)
        .a(object : j.h_2<String> {
          override fun c() {
            notifyPresenter(null, null, getInputText())
          }

          // Timeout or another failure lets the user keep the URL even though no frame was seen.
          override fun a(e: Throwable) {
            k.a.a_2.b(e, "waitForGoodFrameObservable ")
            showContinueAnywayDialog()
          }

          override fun b(s: String) {
          }
        })
  }

  fun stopVideo() {
    videoSource?.stop()
  }

  private fun waitForGoodFrame(url : String): j.g_2<String> {
    return j.g_2.a(j.q.b_2<j.e_2<String>> {
      val startTime = System.currentTimeMillis()
      // Polls every 100 ms for up to 5000 ms, so this blocks its subscriber thread for as long as
      // 5 s; that is why save() subscribes it off the main thread before observing results back on
      // it.
      while(System.currentTimeMillis() - startTime < 5000 && !hasGoodFrame) {
        try {
          Thread.sleep(100)
        } catch (e: InterruptedException) {
          e.printStackTrace()
        }
      }
      // hasGoodFrame is re-read here, so a frame arriving during the final sleep still counts as
      // success.
      if (hasGoodFrame) {
        it.b(url)
        it.c()
      } else {
        it.a(IllegalArgumentException("No good frame received"))
      }
    }, j.e_2.a_2.BUFFER)
  }

  fun startVideo(url: String) {
    k.a.a_2.b("Start video1: $url")
    // Repeated text-change events for the same URL do not restart the stream.
    if (videoSource?.url == url) {
      return
    }
    k.a.a_2.b("Start video2: $url")
    // Cleared before the old source stops so a frame from the previous URL cannot mark the new one
    // as good.
    hasGoodFrame = false
    videoSource?.let {
      videoImageView.setImageBitmap(null)
      it.stop()
    }

    // Creation waits until the image view has a measured size, since the source is sized to w by
    // h.
    ViewUtils.whenMeasured(videoImageView, object : ViewUtils.OnMeasuredListener {
      override fun onMeasured(view: View, w: Int, h: Int) {
        try {
          videoSource = createVideoSource(url, w, h)
        } catch (exception : IllegalArgumentException) {
          k.a.a_2.b(exception, "IllegalArgumentException")
          // A rejected URL leaves no source, so the next startVideo with any URL will run again.
          videoSource = null
          videoImageView.setImageBitmap(null)
        }
      }
    })
  }

  private fun createVideoSource(url: String, w: Int, h: Int): VideoSource {
    return VideoSource.create(activity, url).apply {
      setHandler(PreviewFrameHandler())
      setErrorListener(this@CameraPreviewPage)
      setSize(w,h)
    }
  }

  override fun onError(throwable: Throwable) {

  }

  /**
   * Bound to the main looper so that setting the image bitmap happens on the UI thread.
   */
  private inner class PreviewFrameHandler : Handler(Looper.getMainLooper()) {
    init {
      k.a.a_2.c("StopStartCameraItemHandler")
    }

    override fun handleMessage(msg: Message) {
      // Only message 1000 with a non-null payload counts as a good frame; the bitmap is shown only
      // when the payload is a Bitmap.
      if (msg.what == 1000) {
        val obj = msg.obj
        if (obj !== null) {
          hasGoodFrame = true
          if (obj is Bitmap) {
            videoImageView.setImageBitmap(obj)
          }
        }
      }
    }
  }

}
