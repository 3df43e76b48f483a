/*
 * Plays the live stream of a camera found on the local network. createComponent reads the two
 * camera ids from the intent and builds the player component. onStart starts playback and restarts
 * it on each later network change. startPlayback turns one camera-and-features result into a title
 * and a stream URL on an io thread and hands them to the player view on the main thread. A failed
 * lookup or a player error shows a snackbar that stays until dismissed and whose retry runs
 * startPlayback again; the first rendered frame removes it, and onStop ends both subscriptions.
 */
package com.welvarel.controller.ui.activities.player

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.alert.billing.BillingManager2
import app.analytics.AnalyticsTracker
import app.config.AppRating
import app.di.MainComponent
import app.di.ServiceComponent
import app.discovery.NetworkStateManager
import app.navigation.BaseActivity
import app.navigation.Navigator
import app.navigation.ToolbarController
import app.player.video.VideoViewProvider
import app.res.PermissionsRequestResult
import butterknife.bindView
import com.google.android.material.snackbar.Snackbar
import com.welvarel.controller.R
import com.welvarel.controller.ui.fragments.cameras.DefaultPasswordPresenter
import com.welvarel.data.getHostAndStreamingPort
import com.welvarel.io.cameras.CameraUrlParams
import com.welvarel.io.managers.CameraServiceManager
import com.welvarel.io.managers.OwlrServiceManager
import com.welvarel.ui.activities.player.VideoPlayerOverlayController
import com.welvarel.video.view.IjkVideoView
import com.welvarel.video.view.VideoPlayerView
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * Live view of a camera on the local network (owlr://player/discovered_camera, extras
 * extra_camera_id and/or extra_owlr_camera_id): the video, the camera's status line, and the
 * controls fragment (PTZ, IR, talk, snapshot, audio, motion alerts).
 */
class DiscoveredCameraVideoPlayerActivity : BaseActivity<PlayerActivityComponent>(), VideoViewProvider,
    IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener {

  lateinit var toolbarController: ToolbarController
  lateinit var menuController: VideoPlayerOverlayController
  lateinit var navigationController: Navigator
  lateinit var appRating: AppRating
  lateinit var connectivity: NetworkStateManager
  lateinit var cameraAndFeatureObservable: Observable<CameraServiceManager.CameraAndFeaturesResult>
  lateinit var owlrService: dagger.Lazy<OwlrServiceManager>
  lateinit var analytics: AnalyticsTracker
  lateinit var billing: BillingManager2
  lateinit var passwordChecker: DefaultPasswordPresenter
  lateinit var cameraDataManager: CameraServiceManager

  private val permissionsSubject = PublishSubject.create<PermissionsRequestResult>()

  private val playerView: VideoPlayerView by bindView(R.id.player_video_view)

  private val coordLayout: View by bindView(R.id.player_controller_coord)

  private var playbackSubscription: Subscription? = null

  private var networkSubscription: Subscription? = null

  private var snackbar: Snackbar? = null

  override fun getLayoutId(): Int = R.layout.discovered_player_activity

  override fun getVideoView(): IjkVideoView = playerView

  override fun createComponent(serviceComponent: ServiceComponent): PlayerActivityComponent {
    val cameraId = intent.getStringExtra("extra_camera_id")
    // An alert notification's link (owlr://<package>/camera/<backend id>/<notification id>) has no extras.
    val owlrCameraId = intent.getSerializableExtra("extra_owlr_camera_id") as Long?
        ?: intent.data?.pathSegments?.getOrNull(1)?.toLongOrNull()
    // The second id comes from the extra, or else from the link's second path segment: for a path
    // /camera/42/7 the segments are camera, 42 and 7, so it is 42. A shorter path or a segment
    // that is not a number gives null, and both ids go to the module even when null.
    return DaggerPlayerActivityComponent.builder()
        .playerModule(PlayerModule(this, permissionsSubject, cameraId, owlrCameraId))
        .mainComponent(serviceComponent as MainComponent)
        .build()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Only on a first creation: after a recreation the fragment manager restores PlayerFragment
    // itself, and adding it again would put a second one in the frame.
    if (savedInstanceState == null) {
      supportFragmentManager.beginTransaction()
          .add(R.id.player_controller_frame, PlayerFragment())
          .commit()
    }
    toolbarController.attachToolbar(findViewById<Toolbar>(R.id.toolbar))
    toolbarController.showBackButton()
    menuController.attach(findViewById(android.R.id.content))
    passwordChecker.attach(findViewById(android.R.id.content))
    playerView.setOnErrorListener(this)
    playerView.setOnInfoListener(this)
    analytics.trackScreen("DiscoveredCameraPlayer")
  }

  /**
   * skip(1) drops the first state the network observer delivers, so the network path calls
   * startPlayback only from the second emission on.
   */
  override fun onStart() {
    super.onStart()
    if (!playerView.isPlaying) {
      startPlayback()
    }
    passwordChecker.checkDefaultPassword()
    // A change of network (for instance back on the camera's Wi-Fi) restarts the stream.
    networkSubscription = connectivity.observeNetworkState()
        .skip(1)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ startPlayback() }, { timber.log.Timber.w(it, "Player: network state failed") })
  }

  override fun onStop() {
    // Ending the playback subscription drops a lookup still in flight, so its URL cannot reach the
    // player after the activity has stopped.
    networkSubscription?.unsubscribe()
    playbackSubscription?.unsubscribe()
    if (!isChangingConfigurations) {
      playerView.stopPlayback()
    }
    super.onStop()
  }

  override fun onDestroy() {
    passwordChecker.detach()
    super.onDestroy()
  }

  override fun onWindowFocusChanged(hasFocus: Boolean) {
    super.onWindowFocusChanged(hasFocus)
    menuController.scheduleAutoHide(hasFocus)
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Hands every permission result to the subject passed to PlayerModule in createComponent. A
    // PublishSubject delivers only to subscribers present at that moment, so a result that arrives
    // before anyone subscribes is lost.
    permissionsSubject.onNext(PermissionsRequestResult(requestCode, permissions, grantResults))
  }

  /**
   * Builds the stream address from the camera's features and its current host and port, and
   * plays it.
   */
  fun startPlayback() {
    // An earlier lookup is cancelled first, so calls from onStart, a network change and the retry
    // button leave at most one pending, and an older result cannot replace a newer URL.
    playbackSubscription?.unsubscribe()
    // first() takes one result and completes. If the observable completes without a value, first()
    // fails with NoSuchElementException, which reaches the error handler below and shows the retry
    // snackbar.
    playbackSubscription = cameraAndFeatureObservable
        .first()
        .map { result ->
          val camera = result.camera
          val streamUri = result.camerasFeatures.streamUri
          val (host, port) = camera.getHostAndStreamingPort(streamUri)
          // A camera without a name gives an empty toolbar title. The false goes to create's fifth
          // parameter, the one the snapshot builder passes as secure.
          Pair(camera.name ?: "", CameraUrlParams.Companion.create(camera.username, camera.password, host, port, false).rewriteUrl(streamUri))
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ (name, url) ->
          toolbarController.setTitle(name)
          // A successful lookup removes the error snackbar left by an earlier failure before the
          // new stream starts.
          snackbar?.dismiss()
          playerView.setVideoURI(Uri.parse(url))
          playerView.start()
        }, {
          // This handler also catches an exception thrown in the map step on the io thread.
          timber.log.Timber.w(it, "Player: no stream for this camera")
          showPlaybackError()
        })
  }

  private fun showPlaybackError() {
    val snackbar = Snackbar.make(coordLayout, R.string.video_player_error_occurred_playing_snackbar, Snackbar.LENGTH_INDEFINITE)
    snackbar.setAction(R.string.video_player_error_occurred_playing_retry) { startPlayback() }
    snackbar.show()
    this.snackbar = snackbar
  }

  /**
   * Returning true marks the error as handled. The snackbar is posted with runOnUiThread because
   * this callback does not come through the main-thread Rx chain.
   */
  override fun onError(mediaPlayer: IMediaPlayer?, what: Int, extra: Int): Boolean {
    runOnUiThread { showPlaybackError() }
    return true
  }

  /**
   * Only the first-frame event matters here: once video renders, a snackbar left from an earlier
   * attempt is dismissed. Returning false leaves every event unhandled for the player.
   */
  override fun onInfo(mediaPlayer: IMediaPlayer?, what: Int, extra: Int): Boolean {
    if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
      runOnUiThread { snackbar?.dismiss() }
    }
    return false
  }
}
