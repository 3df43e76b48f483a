/*
 * Presents the setup step shown after a camera is added. It waits for a status signal, records an
 * analytics event, builds the camera's stream URL with its credentials and plays it in the video
 * view. onAttach wires the listeners and starts loading. onDetach cancels the stream subscription
 * and stops playback. The access button hands control to the delegate step.
 */
package app.setup.camera

import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import app.analytics.*
import app.navigation.ToolbarController
import app.progress.showDialog
import butterknife.findView
import com.welvarel.controller.R
import com.welvarel.controller.ui.activities.setup.CameraIdCallbacks
import com.welvarel.data.Type
import com.welvarel.data.getHostAndStreamingPort
import com.welvarel.io.cameras.CameraUrlParams
import com.welvarel.io.managers.CameraServiceManager
import com.welvarel.ui.views.ProgressView
import com.welvarel.video.view.IjkVideoView
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CameraSuccessPresenter(
	cameraDataManager: CameraServiceManager,
	cameraIdCallbacks: CameraIdCallbacks,
	private val toolbarController: ToolbarController,
	private val analyticsManager: AnalyticsTracker,
	private val connectedDelegate: SetupStep
) : CameraListenerBase(cameraDataManager, cameraIdCallbacks), SetupStep {

	internal val videoView: IjkVideoView by findView(R.id.setup_camera_video_view)
	internal val placeholderImageView: ImageView by findView(R.id.setup_camera_video_placeholder)
	internal val progressView: ProgressView by findView(R.id.setup_camera_progress)
	internal val button: Button by findView(R.id.setup_camera_access_button)

	/**
	 * Held so onDetach can unsubscribe the pending stream lookup; it stays null until
	 * loadStreamUri runs.
	 */
	private var subscription: Subscription? = null

	override fun onAttach() {
		toolbarController.setTitleRes(R.string.setup_camera_success_title)

		progressView.startLoading()

		videoView.setOnPreparedListener {
			// The prepared callback can arrive after the view is detached; a null window token
			// skips the UI updates in that case.
			if (rootView?.windowToken != null) {
				progressView.showIcon()
				placeholderImageView.visibility = View.GONE
			}
		}

		// Playback errors show an OK dialog instead of the player's default handling; rootView is
		// asserted non-null here.
		videoView.setOnErrorListener { mp, framework_err, impl_err ->
			showDialog(
				rootView!!.context, R.string.setup_camera_success_error_title,
				R.string.setup_camera_success_error_message, android.R.string.ok
			)
			true // Overwrite default error handler.
		}

		loadStreamUri()

		button.setOnClickListener {
			onStep()
		}
	}

	override fun onDetach() {
		subscription?.unsubscribe()
		if (videoView.isPlaying) {
			videoView.stopPlayback()
		}
	}

	fun getCameraStreamUri(): Observable<String> {
		return cameraUpdates().map {
			val camera = it.discoveredCamera
			val features = it.camerasFeatures

			// Analytics tracking
			analyticsManager.trackCameraAdded(
				camera.cameraManufacturer, camera.cameraModel, camera.cameraVersion ?: "",
				opensRtsp = camera.portRtsp != null,
				isManual = camera.type == Type.MANUAL
			)

			val streamUri = features.streamUri
			// Host and port come from the camera and the stream URI, and the URI is rewritten
			// through params built from the camera's username and password.
			val (host, port) = camera.getHostAndStreamingPort(streamUri)

			CameraUrlParams.Companion.create(
				camera.username, camera.password,
				host, port, false
			).rewriteUrl(streamUri)
		}
	}

	fun loadStreamUri() {
		// observeStatus must complete before the URI stream starts; the work runs on io and
		// results arrive on the main thread, which touches the video view.
		subscription = observeStatus().andThen(getCameraStreamUri())
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				timber.log.Timber.i("Camera Uri received")
				videoView.setVideoURI(Uri.parse(it))
			}, {
				timber.log.Timber.v(it, "Can't find StreamingUri")
			}, {
				// Playback starts only when the URI stream completes, after the last URI has been
				// set.
				videoView.start()
			})
	}

	override fun onStep() {
		connectedDelegate.onStep()
	}

}
