/*
 * Previews a camera stream URL in an ImageView and checks that a frame arrives before the URL is
 * passed on to the presenter. Each edit of the input field restarts the video source once the
 * image view has been measured. A main-looper handler then sets hasGoodFrame and draws each bitmap
 * frame. submit forwards the URL at once when the running source already matches it and has shown
 * a frame. Otherwise it polls hasGoodFrame on an IO thread for up to five seconds behind a
 * progress dialog, and on timeout it offers a continue-anyway dialog. hasGoodFrame is the state
 * shared between the handler, startVideo, submit and the polling loop.
 */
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
  /**
   * Set to true by PreviewFrameHandler on a non-null frame message and reset by startVideo
   * whenever a different URL starts.
   */
  private var hasGoodFrame = false

  /**
   * Shown when the wait for a frame fails: the positive button forwards the URL anyway, and cancel
   * only closes the dialog and leaves the page as it is.
   */
  private fun showContinueAnywayDialog() {
    val builder = androidx.appcompat.app.AlertDialog.Builder(activity)

    builder.setCancelable(true)
    builder.setTitle(R.string.camera_settings_continue_anyway_title)
    builder.setMessage(R.string.camera_settings_continue_anyway_desc)
    builder.setPositiveButton(R.string.camera_settings_continue_anyway_ok, object : DialogInterface.OnClickListener {
      override fun onClick(di: DialogInterface, i: Int) {
        notifyPresenter(null, null, getInputText())
      }
    })
    builder.setNegativeButton(R.string.camera_settings_continue_anyway_cancel, null)

    builder.show()
  }

  override fun onAttach() {
    bindInputField(view, R.id.camera_settings_url)
    bindActionButton(view, R.id.camera_settings_save_url)
    inputField?.addTextChangedListener(object : TextWatcher {
      override fun onTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {

      }

      override fun beforeTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {

      }

      // Each edit passes the full current text to startVideo, which returns early when the text
      // equals the running source's URL.
      override fun afterTextChanged(s: Editable) {
        val inputField = inputField
        startVideo(inputField?.text.toString())
      }

    })
  }



  /**
   * Holds the wait started by submit, so that a later submit or onDetach can cancel it.
   */
  @Transient
  private var frameSubscription : rx.Subscription? = null
  override fun onDetach() {
    frameSubscription?.unsubscribe()
  }

  /**
   * Text that is empty or only whitespace sets an error on the enclosing TextInputLayout, looked
   * up first at the parent and then at the grandparent, and returns "" so that callers can reject
   * it.
   */
  override fun getInputText(): String {
    var url = inputField?.text.toString()
    if (url.isBlank()) {
      (inputField?.parent as? TextInputLayout ?: inputField?.parent?.parent as? TextInputLayout)?.error = activity.getString(R.string.camera_settings_url_error)
      url = ""
    }
    return url
  }

  override fun submit() {
    val url = getInputText()
    if (url.isEmpty()) {
      return
    }
    timber.log.Timber.e("Save video: $url, $hasGoodFrame")
    // The preview already shows frames from exactly this URL, so no waiting is needed.
    if (videoSource?.url == url && hasGoodFrame) {
      notifyPresenter(null, null, getInputText())
      return
    }

    // Cancels any earlier wait so that only one completion can notify the presenter.
    frameSubscription?.unsubscribe()
    // The polling sleeps, so it runs on the IO scheduler, and results return on the main thread.
    // Completion forwards the URL, an error offers continue anyway, and onNext does nothing.
    frameSubscription = ProgressDialogs.liftProgressDialog(waitForGoodFrame(url).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()), view, R.string.camera_settings_updating, 0L, false)
        .subscribe(object : rx.Observer<String> {
          override fun onCompleted() {
            notifyPresenter(null, null, getInputText())
          }

          override fun onError(e: Throwable) {
            timber.log.Timber.e(e, "waitForGoodFrameObservable ")
            showContinueAnywayDialog()
          }

          override fun onNext(s: String) {
          }
        })
  }

  fun stopVideo() {
    videoSource?.stop()
  }

  /**
   * Checks the shared flag every 100 ms for up to 5000 ms. For example, a frame at 1.2 s ends the
   * loop on the next check, and the stream emits the url and completes; with no frame it fails
   * with IllegalArgumentException.
   */
  private fun waitForGoodFrame(url : String): rx.Observable<String> {
    return rx.Observable.create(rx.functions.Action1<rx.Emitter<String>> {
      val startTime = System.currentTimeMillis()
      while(System.currentTimeMillis() - startTime < 5000 && !hasGoodFrame) {
        try {
          Thread.sleep(100)
        } catch (e: InterruptedException) {
          e.printStackTrace()
        }
      }
      if (hasGoodFrame) {
        it.onNext(url)
        it.onCompleted()
      } else {
        it.onError(IllegalArgumentException("No good frame received"))
      }
    }, rx.Emitter.BackpressureMode.BUFFER)
  }

  fun startVideo(url: String) {
    timber.log.Timber.e("Start video1: $url")
    // Repeated text-change events for the same URL do not restart the stream.
    if (videoSource?.url == url) {
      return
    }
    timber.log.Timber.e("Start video2: $url")
    // Cleared so that a frame from the previous URL does not count as a good frame for the new
    // one.
    hasGoodFrame = false
    videoSource?.let {
      videoImageView.setImageBitmap(null)
      it.stop()
    }

    // The source is created only once the view has a size, because createVideoSource passes the
    // width and height to setSize.
    ViewUtils.whenMeasured(videoImageView, object : ViewUtils.OnSizeReadyListener {
      override fun onSizeReady(view: View, w: Int, h: Int) {
        try {
          videoSource = createVideoSource(url, w, h)
        } catch (exception : IllegalArgumentException) {
          timber.log.Timber.e(exception, "IllegalArgumentException")
          videoSource = null
          videoImageView.setImageBitmap(null)
        }
      }
    })
  }

  /**
   * Frames go to a new PreviewFrameHandler and errors go to this page's onError.
   */
  private fun createVideoSource(url: String, w: Int, h: Int): VideoSource {
    return VideoSource.create(activity, url).apply {
      setHandler(PreviewFrameHandler())
      setErrorListener(this@CameraPreviewPage)
      setSize(w,h)
    }
  }

  /**
   * Source errors are not acted on here, so a failed stream shows up only as no good frame when
   * submit waits.
   */
  override fun onError(throwable: Throwable) {

  }

  /**
   * Bound to the main looper, so setting the flag and updating the ImageView run on the UI thread.
   */
  private inner class PreviewFrameHandler : Handler(Looper.getMainLooper()) {
    init {
      timber.log.Timber.i("StopStartCameraItemHandler")
    }

    override fun handleMessage(msg: Message) {
      // Only messages with what 1000 and a non-null obj count as a frame; a non-Bitmap obj still
      // sets the flag but draws nothing.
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
