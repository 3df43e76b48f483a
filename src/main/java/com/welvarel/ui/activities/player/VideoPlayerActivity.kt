/*
 * Plays the stream of one WorldCamera in an IjkVideoView and recovers from failures.
 * createComponent builds the activity's component from the camera in the launching intent, and
 * onCreate then wires the toolbar, the overlay and the player callbacks. Playback starts in
 * onStart when the view is not already playing. It also restarts on each network state change
 * after the first. onStop tears this down, but leaves the stream running when the activity is only
 * being recreated for a configuration change. Errors and completion both lead to the same retry
 * Snackbar, and info code 3 dismisses it and stops the spinner.
 */
package com.welvarel.ui.activities.player

import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Space
import androidx.appcompat.widget.Toolbar
import app.res.AppUtils
import com.welvarel.controller.R
import app.res.PermissionsRequestResult
import app.di.ServiceComponent
import app.discovery.NetworkStateManager
import app.player.video.VideoViewProvider
import app.config.AppRating
import app.navigation.BaseActivity
import app.navigation.Navigator
import app.navigation.ToolbarController
import butterknife.bindView
import com.google.android.material.snackbar.Snackbar
import com.welvarel.data.WorldCamera
import com.welvarel.ui.views.ProgressView
import com.welvarel.video.view.IjkVideoView
import tv.danmaku.ijk.media.player.IMediaPlayer
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class VideoPlayerActivity : BaseActivity<VideoPlayerActivityComponent>(), IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, VideoViewProvider {

    @Inject
    lateinit var navigationController: Navigator
    @Inject
    lateinit var appRatingManager: AppRating
    @Inject
    lateinit var worldCamera: WorldCamera
    @Inject
    lateinit var networkStateManger: NetworkStateManager
    /**
     * Set in every onStart and unsubscribed in onStop, so network changes restart playback only
     * while the activity is started.
     */
    private var networkSubscription: rx.Subscription? = null
    /**
     * Holds the last Snackbar shown by inflateLayout so that onInfo can dismiss it; it stays null
     * until the first failure.
     */
    private var snackbar: Snackbar? = null

    @Inject
    lateinit var toolbarController: ToolbarController
    @Inject
    lateinit var videoPlayerOverlayController: VideoPlayerOverlayController

    /**
     * Read from the app settings once, when the activity is constructed; onStart flushes it and
     * onStop adds the current camera to it.
     */
    private val cameraCache = AppUtils.getSettings().analyticsTracker

    private val playerVideoView: IjkVideoView by bindView(R.id.player_video_view)

    /**
     * Every videoView reference in this class goes through this getter via Kotlin property syntax,
     * so it always means the bound player view.
     */
    override fun getVideoView(): IjkVideoView = playerVideoView

    private val coordLayout: View by bindView(R.id.player_controller_coord)

    private val space: Space by bindView(R.id.player_top_space)

    private val progressView: ProgressView by bindView(R.id.player_progress_view)

    /**
     * Carries permission results into the component graph: createComponent hands it to the
     * component, and onRequestPermissionsResult pushes each result into it.
     */
    private val permissionsSubject = rx.subjects.PublishSubject.create<PermissionsRequestResult>()

    override fun getLayoutId(): Int
        = R.layout.public_player_activity

    override fun onCompletion(mPlayer: IMediaPlayer?) {
        // A finished stream is treated like a failure, so the user gets the same retry Snackbar.
        AppUtils.getSharedInstance().schedule { this.inflateLayout() }
    }

    /**
     * Inflates an error layout with a Snackbar. A retry is attempted if someone clicks retry on
     * the Snackbar
     */
    protected fun inflateLayout() {
        val coordLayout = coordLayout

        val message = R.string.video_player_error_occurred_playing_snackbar
        val duration = Snackbar.LENGTH_INDEFINITE
        val snackbar = Snackbar.make(coordLayout, message, duration)
        snackbar.setAction(R.string.video_player_error_occurred_playing_retry) { v -> this.startPlayback() }

        // The view and the spinner are stopped so that the Snackbar is the only state shown; retry
        // calls startPlayback, which restarts both.
        videoView.stopPlayback()
        progressView.stopLoading()

        snackbar.show()
        this.snackbar = snackbar
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        timber.log.Timber.d("Screen Configuration: %s", newConfig)

        super.onConfigurationChanged(newConfig)

        updateForOrientation(newConfig.orientation)
        videoPlayerOverlayController.onConfigChanged(newConfig)
    }

    /**
     * Update orientation specific elements
     * @param orientation    one of Configuration.ORIENTATION_LANDSCAPE or Configuration.ORIENTATION_PORTRAIT
     */
    private fun updateForOrientation(orientation: Int) {
        // Each branch undoes the other: landscape hides the top spacer and paints the video area
        // black, while portrait restores the spacer and clears the background.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            space.visibility = View.GONE
            videoView.setBackgroundColor(Color.BLACK)
        } else {
            space.visibility = View.VISIBLE
            videoView.background = null
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores the existing one and adding it again would stack a second controller.
        if (savedInstanceState == null) {
            val manager = supportFragmentManager
            val transaction = manager.beginTransaction()

            transaction.add(R.id.player_controller_frame, PlayerControllerFragment.Companion.newInstance())
            transaction.commit()
        }

        toolbarController.attachToolbar(findViewById<Toolbar>(R.id.toolbar))
        toolbarController.showBackButton()
        toolbarController.refreshTitle()

        videoPlayerOverlayController.attach(getRootView())

        // The activity listens for errors, completion and info from this view, so the three
        // callbacks below all come from it.
        videoView.setOnErrorListener(this)
        videoView.setOnCompletionListener(this)
        videoView.setOnInfoListener(this)

        val resources = resources
        val configuration = resources.configuration

        // onConfigurationChanged only covers later changes, so the layout for the starting
        // orientation is applied here.
        updateForOrientation(configuration.orientation)
    }

    override fun onError(iMediaPlayer: IMediaPlayer?, i: Int, i1: Int): Boolean {
        // Shows the Snackbar after a 200 ms delay, and returning true reports the error to the
        // player as handled.
        AppUtils.getSharedInstance().schedule({ this.inflateLayout() }, 200, TimeUnit.MILLISECONDS)
        return true
    }

    override fun onInfo(mediaPlayer: IMediaPlayer?, i: Int, i1: Int): Boolean {
        when (i) {
            // video rendering has started
            3 -> AppUtils.getSharedInstance().schedule {
                this@VideoPlayerActivity.snackbar?.dismiss()
                progressView.stopLoading()
            }
        }
        // Returning false leaves every info event unconsumed; only code 3 triggers any work here.
        return false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionsSubject.onNext(PermissionsRequestResult(requestCode, permissions, grantResults))
    }

    override fun onStart() {
        super.onStart()

        // Guards against restarting a stream that is already running; the flush and the app-opened
        // call happen only together with a fresh start.
        if (!videoView.isPlaying) {
            startPlayback()
            cameraCache.flush()
            appRatingManager.onAppOpened()
        }

        // support reconnecting from flipping off then back on the wifi/data whilst having the app placed in the foreground
        networkSubscription = networkStateManger.observeNetworkState()
                .skip(1)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    // Runs on the main thread because startPlayback touches views; skip(1) drops
                    // the first emitted state, so only later changes restart playback.
                    startPlayback()
                }
    }

    override fun onStop() {
        // Unsubscribing first stops a network change during teardown from restarting playback; the
        // field keeps the used subscription until the next onStart replaces it.
        if (networkSubscription != null) networkSubscription!!.unsubscribe()

        // During a configuration change the stream keeps running and the camera is not added; only
        // a real stop ends playback.
        if (!isChangingConfigurations) {
            videoView.stopPlayback()
            progressView.stopLoading()
            cameraCache.addWorldCamera(worldCamera)
        }

        super.onStop()
    }

    public override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        videoPlayerOverlayController.scheduleAutoHide(hasFocus)
    }

    /**
     * Start playback of the currently displayed world camera
     */
    fun startPlayback() {
        // The spinner runs until onInfo sees code 3 or inflateLayout stops it.
        progressView.startLoading()

        videoView.setGesturesEnabled(true)
        videoView.resetAspectRatio()
        videoView.setVideoURI(Uri.parse(worldCamera.streamUri), true)
        videoView.start()
    }

    override fun createComponent(component: ServiceComponent): VideoPlayerActivityComponent {
        // The as cast throws if the extra is missing or is not a WorldCamera, so the launching
        // intent must carry it.
        val cameraExtra = intent.getSerializableExtra("extra_video_camera") as WorldCamera
        return VideoPlayerComponentProvider.provideComponent(component, this, cameraExtra, permissionsSubject)
    }

    /**
     * A member extension, so it can read this activity's worldCamera; onCreate calls it after the
     * toolbar is attached.
     */
    fun ToolbarController.refreshTitle() {
        setTitle(worldCamera.name)
    }
}
