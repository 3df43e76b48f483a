/*
 * Hosts an ijkplayer-based video player inside a FrameLayout and exposes it through the
 * MediaController.MediaPlayerControl interface. A client sets a URI, and a render view supplies a
 * surface through callbacks; openVideo creates and prepares the player only once both exist. Two
 * state fields work together: currentState records where the player is, and targetState records
 * what the client asked for. This lets start() or seekTo() called before preparation take effect
 * in the prepared or surface callbacks. Optional audio is switched by selecting or deselecting one
 * track, and each change is published on an Rx observable.
 */
package com.welvarel.video.view

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaScannerConnection
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.MediaController
import timber.log.Timber
import app.res.AppConfig
import app.res.R
import app.res.StorageUtils
import app.player.video.StreamUrls
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Callable
import kotlin.properties.Delegates
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import tv.danmaku.ijk.media.player.misc.ITrackInfo

open class IjkVideoView constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), MediaController.MediaPlayerControl {
    private val appContext: Context = context.applicationContext

    /**
     * Looked up from the application context on every access, not cached.
     */
    val audioManager: AudioManager
        get() = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    // current and requested playback state
    private var currentState = STATE_IDLE
    /**
     * Set by start(), pause() and the error and completion paths even before the player is ready,
     * and checked later in the prepared and surface-changed callbacks to decide whether to start.
     */
    private var targetState = STATE_IDLE

    // settable by the client
    private var videoUri: Uri? = null
    /**
     * Client listeners receive events forwarded from the internal listeners below, after this view
     * has updated its own state.
     */
    private var completionListener: IMediaPlayer.OnCompletionListener? = null
    private var preparedListener: IMediaPlayer.OnPreparedListener? = null
    private var errorListener: IMediaPlayer.OnErrorListener? = null
    private var infoListener: IMediaPlayer.OnInfoListener? = null

    // All the stuff we need for playing and showing a video
    private val aspectRatioIndex = 1
    /**
     * Starts as aspectRatioModes[1]; resetAspectRatio() later forces it to 0.
     */
    private var aspectRatio: Int = aspectRatioModes[aspectRatioIndex]
    private var videoSarNum: Int = 0
    private var videoSarDen: Int = 0
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0
    private var surfaceWidth: Int = 0
    private var surfaceHeight: Int = 0
    /**
     * Non-null only between a matching onSurfaceCreated and onSurfaceDestroyed or
     * releaseRenderView; openVideo() needs it to be set.
     */
    private var surfaceHolder: VideoView.SurfaceHolder? = null
    private var mediaPlayer: IjkMediaPlayer? = null
    private var bufferPercentage: Int = 0
    /**
     * Holds a seek requested while not in a playback state; seekTo() resets it to 0 once the seek
     * reaches the player, and 0 means no pending seek.
     */
    private var seekWhenPrepared: Int = 0  // recording the seek position while preparing
    private var renderView: VideoView? = null
    private val canPause = true
    private var gestureController: GestureZoomHandler? = null
    /**
     * Copied from setVideoURI; when false, audio is forced off in openVideo and
     * startAudio/stopAudio throw.
     */
    private var audioEnabled = false
    private var hasAudio = false
    /**
     * Index into the player's track list, overwritten by the prepared listener with the last audio
     * track found.
     */
    private var audioTrackIndex: Int = 1
    /**
     * Created on first access, seeded with whatever playAudio holds at that moment, so late
     * subscribers still receive the current audio state.
     */
    private val audioPlayingSubjectLazy: kotlin.Lazy<rx.subjects.BehaviorSubject<Boolean>> =
            kotlin.lazy { rx.subjects.BehaviorSubject.create(playAudio) }
    /**
     * Vetoable: switching audio off is always accepted, but switching it on is accepted only when
     * an audio track was found and the player is in a playback state. A rejected change leaves the
     * value unchanged and emits nothing.
     */
    private var playAudio: Boolean by Delegates.vetoable(false, { _, _, newValue ->
        if ((hasAudio && isInPlaybackState) || !newValue) {
            val player = mediaPlayer
            if (!newValue) {
                player?.deselectTrack(audioTrackIndex)
            } else {
                player?.selectTrack(audioTrackIndex)
            }
            // Emitted only for accepted changes, after the track has been selected or deselected.
            audioPlayingSubject.onNext(newValue)
            true
        } else {
            false
        }
    })

    private val audioPlayingSubject: rx.subjects.BehaviorSubject<Boolean>
        get() = audioPlayingSubjectLazy.value

    val audioPlayingObservable: rx.Observable<Boolean>
        get() = audioPlayingSubject

    /**
     * True only when a player exists and currentState is PREPARED, PLAYING, PAUSED or
     * PLAYBACK_COMPLETED.
     */
    private val isInPlaybackState: Boolean
        get() = (mediaPlayer != null
                && currentState != STATE_ERROR
                && currentState != STATE_IDLE
                && currentState != STATE_PREPARING)

    init {
        currentState = STATE_IDLE
        targetState = STATE_IDLE
    }

    override fun canPause(): Boolean {
        return canPause
    }

    override fun canSeekBackward(): Boolean {
        return false
    }

    override fun canSeekForward(): Boolean {
        return false
    }

    /**
     * Always 0; no audio session is exposed.
     */
    override fun getAudioSessionId(): Int {
        return 0
    }

    override fun getBufferPercentage(): Int {
        return if (mediaPlayer != null) {
            bufferPercentage
        } else {
            0
        }
    }

    override fun getCurrentPosition(): Int {
        val player = mediaPlayer
        return if (isInPlaybackState && player != null) {
            player.getCurrentPosition().toInt()
        } else {
            0
        }
    }

    override fun getDuration(): Int {
        val player = mediaPlayer
        return if (isInPlaybackState && player != null) {
            // Returns -1 rather than 0 when there is no prepared player, so callers can tell that
            // the duration is unknown.
            player . getDuration ().toInt()
        } else {
            -1
        }
    }

    override fun isPlaying(): Boolean {
        val player = mediaPlayer
        return isInPlaybackState && player != null && player.isPlaying
    }

    /**
     * Records the pause as the target even when nothing is playing yet, so a later prepared
     * callback will not auto-start.
     */
    override fun pause() {
        if (isInPlaybackState) {
            val player = mediaPlayer
            if (player != null && player.isPlaying()) {
                player.pause()
                currentState = STATE_PAUSED
            }
        }
        targetState = STATE_PAUSED
    }

    /**
     * When the player is not ready, the position is only stored and is applied later by the
     * prepared or surface-changed callback. For example, seekTo(5000) during PREPARING leaves
     * seekWhenPrepared at 5000 until preparation finishes.
     */
    override fun seekTo(msec: Int) {
        if (isInPlaybackState) {
            val player = mediaPlayer
            if (player != null) {
                player.seekTo(msec.toLong())
                seekWhenPrepared = 0
                return
            }
        }
        seekWhenPrepared = msec
    }

    /** Enables or disables the gesture handler on the render view.
     */
    fun setGesturesEnabled(enable: Boolean) {
        // Enabling creates a handler only once and points it at the current render view; disabling
        // detaches it and drops it, so the next enable builds a fresh one.
        var handler = gestureController
        if (enable) {
            if (handler == null) {
                handler = GestureZoomHandler(this)
                val currentView = renderView
                currentView?.let { handler?.setTarget(it) }
                gestureController = handler
            }
        } else {
            handler?.setTarget(null)
            gestureController = null
        }
    }

    fun setOnCompletionListener(l: IMediaPlayer.OnCompletionListener) {
        completionListener = l
    }

    fun setOnErrorListener(l: IMediaPlayer.OnErrorListener?) {
        errorListener = l
    }

    fun setOnInfoListener(l: IMediaPlayer.OnInfoListener) {
        infoListener = l
    }

    fun setOnPreparedListener(l: IMediaPlayer.OnPreparedListener) {
        preparedListener = l
    }

    /**
     * Replaces any current render view. It reapplies the aspect ratio and any already known video
     * size and sample aspect ratio so the new view matches the playing stream. The surface is not
     * available yet; it reaches this class through mSurfaceHolderCallback when the view creates
     * it.
     */
    fun setRenderView(view: VideoView?) {
        releaseRenderView()

        // A null argument simply leaves this view without a render view.
        if (view == null) return

        renderView = view
        view.setAspectRatio(aspectRatio)
        if (videoWidth > 0 && videoHeight > 0) {
            view.setVideoSize(videoWidth, videoHeight)
        }
        if (videoSarNum > 0 && videoSarDen > 0) {
            view.setVideoSampleAspectRatio(videoSarNum, videoSarDen)
        }
        gestureController?.setTarget(view)

        val renderLayout = view.getView()
        val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL)
        addView(renderLayout, params)

        view.addCallback(mSurfaceHolderCallback)
    }

    /**
     * Without a surface holder, the render view is replaced by a default AspectTextureView. The
     * player itself is started only if prepared; otherwise targetState makes the prepared callback
     * start it.
     */
    override fun start() {
        if (surfaceHolder == null) {
            // Set a default view, as none was previously set.
            setRenderView(AspectTextureView(context))
        }
        if (isInPlaybackState) {
            val player = mediaPlayer
            if (player != null) {
                player.start()
                currentState = STATE_PLAYING
            }
        }
        targetState = STATE_PLAYING
    }

    /**
     * Called from setVideoURI and from onSurfaceCreated, so whichever of URI and surface arrives
     * last triggers the actual open.
     */
    private fun openVideo() {
        val localUri = videoUri
        if (localUri == null || surfaceHolder == null) {
            // not ready for playback just yet, will try again later
            return
        }
        // we shouldn't clear the target state, because somebody might have
        // called start() previously
        release(false, false)

        // The `!!` on scheme and path throw for a URI without them; only IOException and
        // IllegalArgumentException are caught below.
        try {
            val player = IjkMediaPlayer()
            IjkMediaPlayer.native_setLogLevel(if (AppConfig.companion.isDevBuild) IjkMediaPlayer.IJK_LOG_ERROR else IjkMediaPlayer.IJK_LOG_FATAL)

            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 32) // 32bytes
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize2", 32) // 32bytes
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fpsprobesize", 0)
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 0)

            // Matched with contains, so both http and https take this branch. A path containing
            // asf selects the asf demuxer, and every other http path is forced to mjpeg with audio
            // off.
            if (localUri.scheme!!.contains("http")) {
                if (localUri.path!!.contains("asf")) {
                    player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "iformat", "asf")
                } else {
                    player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "iformat", "mjpeg") // Force MJPEG
                    player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "an", 1) // Disable audio for MJPG.
                }
            } else if (localUri.scheme!!.contains("rtsp")) {
                // RTSP streams use TCP transport, set in both the format and codec option
                // categories.
                player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "iformat", "rtsp")
                player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp")
                player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "rtsp_transport", "tcp")
            }
            // Applies after the scheme branches, so it can also switch audio off for http ASF or
            // RTSP sources. For example, with audioEnabled true but a URL that is not a realtime
            // stream, "an" is still set to 1.
            if (!(audioEnabled && StreamUrls.isRealtimeStreamUrl(localUri.toString()))) {
                // Disable audio unless audio is enabled and this is a realtime stream URL.
                player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "an", 1)
            }

            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "sync-av-start", 0) // not need to wait for the audio after video is rendered
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "no-time-adjust", 1)
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0)
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "fast", 1) // reduce delay

            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0) // disable packet buffering
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1)
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "video-pictq-size", 3)
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 5)
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 0) // disable

            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0)
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32.toLong())
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1) // drop frames when CPU is too slow
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0) // don't start automatically once prepared

            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0)

            player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48)

            // Listeners are installed before setDataSource and prepareAsync so that no callback
            // from preparation is missed.
            player.setOnPreparedListener(mPreparedListener)
            player.setOnVideoSizeChangedListener(mSizeChangedListener)
            player.setOnCompletionListener(internalCompletionListener)
            player.setOnErrorListener(internalErrorListener)
            player.setOnInfoListener(internalInfoListener)
            player.setOnBufferingUpdateListener(bufferingUpdateListener)

            bufferPercentage = 0
            player.setDataSource(localUri.toString())
            // If the surface is destroyed before preparation finishes, onSurfaceDestroyed detaches
            // it again and onSurfaceCreated reattaches the new one.
            attachSurface(player, surfaceHolder)
            player.setScreenOnWhilePlaying(true)
            // Assigned before prepareAsync so the prepared and error listeners, which read
            // mediaPlayer, see this instance.
            mediaPlayer = player

            player.prepareAsync()
            // Because start-on-prepared is 0, playback begins only when mPreparedListener calls
            // start() for a PLAYING target.
            currentState = STATE_PREPARING
        } catch (ex: IOException) {
            Timber.w(ex, "Unable to open content")
            currentState = STATE_ERROR
            targetState = STATE_ERROR
            // release() earlier set mediaPlayer to null, so the listener receives null when the
            // failure happened before assignment. Client listeners still run, and the dialog may
            // appear.
            internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        } catch (ex: IllegalArgumentException) {
            Timber.w(ex, "Unable to open content")
            currentState = STATE_ERROR
            targetState = STATE_ERROR
            internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        }
    }

    /**
     * Clears any pending seek from a previous URI before opening; if no surface exists yet,
     * opening is deferred until onSurfaceCreated.
     */
    fun setVideoURI(uri: Uri, enableAudio: Boolean = true) {
        audioEnabled = enableAudio
        videoUri = uri
        seekWhenPrepared = 0
        openVideo()
        requestLayout()
        invalidate()
    }

    /**
     * Reads size and sample aspect ratio from the player rather than the callback arguments, and
     * only pushes them to the render view when both dimensions are non-zero.
     */
    internal var mSizeChangedListener: IMediaPlayer.OnVideoSizeChangedListener = IMediaPlayer.OnVideoSizeChangedListener { mp, width, height, sarNum, sarDen ->
        videoWidth = mp.videoWidth
        videoHeight = mp.videoHeight
        videoSarNum = mp.videoSarNum
        videoSarDen = mp.videoSarDen
        if (videoWidth != 0 && videoHeight != 0) {
            val currentRenderView = renderView
            currentRenderView?.setVideoSize(videoWidth, videoHeight)
            currentRenderView?.setVideoSampleAspectRatio(videoSarNum, videoSarDen)
            requestLayout()
        }
    }

    /**
     * currentState is set first, so isInPlaybackState is already true when the audio setter below
     * runs and its vetoable check can pass.
     */
    internal var mPreparedListener: IMediaPlayer.OnPreparedListener = IMediaPlayer.OnPreparedListener { mp ->
        currentState = STATE_PREPARED

        val trackInfo = mp.trackInfo
        // The loop does not stop at the first match, so with several audio tracks the last one
        // becomes audioTrackIndex.
        for (i in trackInfo.indices) {
            if (trackInfo[i].trackType == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO && audioEnabled) {
                Timber.d("Found audio track " + i)

                hasAudio = true
                audioTrackIndex = i
                // Goes through the vetoable setter, which deselects the track and emits false, so
                // audio starts off even though a track exists.
                playAudio = false  // default to not playing audio
            }
        }

        preparedListener?.onPrepared(mediaPlayer)

        videoWidth = mp.videoWidth
        videoHeight = mp.videoHeight

        // Copied first because seekTo() clears seekWhenPrepared once it applies the seek.
        val seekToPosition = seekWhenPrepared  // this mSeekWhenPrepared may be changed after seekTo() call
        if (seekToPosition != 0) {
            seekTo(seekToPosition)
        }
        if (videoWidth != 0 && videoHeight != 0) {
            val currentRenderView = renderView
            if (currentRenderView != null) {
                currentRenderView.setVideoSize(videoWidth, videoHeight)
                currentRenderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen)

                // With a known size, auto-start happens only if a render view is attached.
                if (targetState == STATE_PLAYING) {
                    start()
                }
            }
        } else {
            // We don't know the video size yet, but should start anyway.
            // The video size might be reported to us later.
            if (targetState == STATE_PLAYING) {
                start()
            }
        }
    }

    /**
     * Sets both states so a later surface change, which checks targetState for PLAYING, does not
     * restart playback.
     */
    private val internalCompletionListener = IMediaPlayer.OnCompletionListener { mp ->
        currentState = STATE_PLAYBACK_COMPLETED
        targetState = STATE_PLAYBACK_COMPLETED

        completionListener?.onCompletion(mediaPlayer)
    }

    private val internalInfoListener = IMediaPlayer.OnInfoListener { mp, arg1, arg2 ->
        infoListener?.onInfo(mp, arg1, arg2)
        // Always reports the info event as handled, whether or not a client listener exists.
        true
    }

    private val internalErrorListener = IMediaPlayer.OnErrorListener { mp, framework_err, impl_err ->
        Timber.e("Error: $framework_err, $impl_err")
        currentState = STATE_ERROR
        targetState = STATE_ERROR

        // A client listener returning true suppresses the built-in dialog; false or no listener
        // falls through to it.
        if (errorListener?.onError(mediaPlayer, framework_err, impl_err) == true) {
            return@OnErrorListener true
        }

        // A window token exists only while the view is attached, so the dialog is skipped for a
        // detached view.
        if (windowToken != null) {
            val messageId = if (framework_err == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) "Not valid for progressive playback" else "Unknown error"
            val builder = androidx.appcompat.app.AlertDialog.Builder(context)
            builder.setMessage(messageId)
            builder.setCancelable(false)
            // Dismissing the dialog is reported to the client as completion.
            builder.setPositiveButton("OK", DialogInterface.OnClickListener { dialog, which ->
                if (completionListener != null) {
                    completionListener?.onCompletion(mediaPlayer)
                }
            })
            builder.show()
        }
        // Always true, so the player treats every error as handled.
        true
    }

    private val bufferingUpdateListener = IMediaPlayer.OnBufferingUpdateListener { mp, percent -> bufferPercentage = percent }

    internal var mSurfaceHolderCallback: VideoView.SurfaceCallback = object : VideoView.SurfaceCallback {
        override fun onSurfaceChanged(holder: VideoView.SurfaceHolder, format: Int, w: Int, h: Int) {
            // Each callback ignores holders from a view other than the current renderView, such as
            // one already replaced by setRenderView.
            if (holder.videoView != renderView) {
                Timber.e("onSurfaceTextureChanged: unmatched render callback\n")
                return
            }

            Timber.i("SurfaceTextureChanged: New H/W")

            surfaceWidth = w
            surfaceHeight = h
            // Restarts playback on a resize only when the client wants it playing, applying any
            // seek still pending first.
            val isValidState = targetState == STATE_PLAYING
            if (mediaPlayer != null && isValidState) {
                if (seekWhenPrepared != 0) {
                    seekTo(seekWhenPrepared)
                }
                start()
            }
        }

        override fun onSurfaceCreated(holder: VideoView.SurfaceHolder, width: Int, height: Int) {
            if (holder.videoView != renderView) {
                Timber.e("onSurfaceTextureCreated: unmatched render callback\n")
                return
            }

            Timber.i("SurfaceTextureCreated: Set surface to player")
            surfaceHolder = holder
            // A surviving player just gets the new surface; without one, this is where a URI set
            // earlier finally opens.
            if (mediaPlayer != null) {
                attachSurface(mediaPlayer, holder)
            } else {
                openVideo()
            }
        }

        override fun onSurfaceDestroyed(holder: VideoView.SurfaceHolder) {
            if (holder.videoView != renderView) {
                Timber.e("onSurfaceTextureDestroyed: unmatched render callback\n")
                return
            }

            Timber.i("SurfaceTextureDestroyed: Clearing surface on media player")
            surfaceHolder = null

            // Only detaches the surface; the player keeps running and can be reattached by the
            // next onSurfaceCreated.
            attachSurface(mediaPlayer, null)
        }
    }

    /** Installs the default render view unless one is set already. */
    fun setUp() {
        // Unlike start(), this checks renderView rather than surfaceHolder and changes no playback
        // state.
        if (renderView == null) setRenderView(AspectTextureView(context))
    }

    fun resetAspectRatio() {
        // Sets the first entry of aspectRatioModes, replacing the initial mode from index 1.
        aspectRatio = 0
        renderView?.setAspectRatio(aspectRatio)
    }

    /**
     * Both audio toggles throw when audio was disabled in setVideoURI. Otherwise they change
     * playAudio only when it would actually flip, so the subject emits nothing for a no-op call.
     */
    fun startAudio() {
        Timber.d("Start: has audio " + hasAudio + ", is playing: " + playAudio)
        if (!audioEnabled) {
            throw RuntimeException("You need to enable Audio to use this feature.")
        }
        if (isInPlaybackState && hasAudio && !playAudio) {
            playAudio = true
        }
    }

    fun stopAudio() {
        Timber.d("Stop: has audio $hasAudio, is playing: $playAudio")
        if (!audioEnabled) {
            throw RuntimeException("You need to enable Audio to use this feature.")
        }
        if (isInPlaybackState && hasAudio && playAudio) {
            playAudio = false
            Timber.d("Stop: is playing: $playAudio")
        }
    }

    /**
     * Unlike release(), this stops the player, removes the render view and resets targetState. A
     * later start() therefore installs a fresh default render view.
     */
    fun stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null
        }
        if (audioEnabled) {
            hasAudio = false
            playAudio = false
            audioManager.abandonAudioFocus(null)
        }
        releaseRenderView()
        mediaPlayer = null
        targetState = STATE_IDLE
        currentState = STATE_IDLE
    }

    /**
     * Deferred through fromCallable, so all checks, encoding and file writing run on the
     * subscribing thread, and failures arrive as onError.
     */
    fun saveSnapshot(): rx.Observable<File> {
        return rx.Observable.fromCallable(Callable<File> {
            if (!isInPlaybackState) {
                throw  RuntimeException("Not currently playing.")
            }
            if (surfaceHolder?.videoView?.getView() == null) {
                throw RuntimeException("Error getting image from source.")
            }

            // Names the file with a year-month-day_hour-minute-second pattern in the default time
            // zone, so two snapshots in the same second target the same file name.
            val now = GregorianCalendar.getInstance(TimeZone.getDefault(), Locale.ENGLISH)
            val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH)
            val fileName = dateFormat.format(now.time) + ".jpg"
            val directoryName = appContext.getString(R.string.app_name)
            val dir = StorageUtils.getAlbumDirectory(directoryName)
            val file = File(dir, fileName)

            // the snapshot is taken from the TextureView's current bitmap
            val bitmap = surfaceHolder?.videoView?.getView()?.bitmap
            if (bitmap != null) {
                var result: Boolean
                // use closes the stream even when compress throws; flush runs only after a
                // successful encode at JPEG quality 95.
                file.outputStream().use { out ->
                    Timber.w("Saving snapshot: $file")
                    result = bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)
                    if (result) {
                        out.flush()
                    }
                }

                // The bitmap is recycled before checking the result, so it is freed on both the
                // success and failure paths.
                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                }

                if (!result) {
                    throw RuntimeException("Failed to save snapshot")
                }
                // Registers the file with the media scanner so it appears in galleries; this runs
                // only after a successful write.
                MediaScannerConnection.scanFile(appContext, arrayOf(file.toString()), null, null)
            } else {
                throw RuntimeException("Failed to get a Bitmap from the TextureView")
            }

            file
        })
    }

    /**
     * The callback is removed before the view is detached, so the destroyed event of the old view
     * never reaches this class. That is why surfaceHolder is cleared directly at the end, even
     * when no render view was set.
     */
    fun releaseRenderView() {
        val currentRenderView = renderView
        if (currentRenderView != null) {
            gestureController?.setTarget(null)

            mediaPlayer?.setDisplay(null)
            val renderUI = currentRenderView.getView()
            currentRenderView.removeCallback(mSurfaceHolderCallback)
            renderView = null
            removeView(renderUI)
        }
        surfaceHolder = null
    }

    /**
     * Null-safe on both arguments; a null holder detaches the current surface from the player.
     */
    private fun attachSurface(player: IMediaPlayer?, holder: VideoView.SurfaceHolder?) {
        if (player == null) {
            return
        }

        if (holder == null) {
            player.setSurface(null)
        } else {
            player.setSurface(holder.getSurface())
        }
    }

    /**
     * Called by openVideo with (false, false), which keeps targetState and the render view so a
     * start() issued before opening still applies to the new player. Passing true for either flag
     * additionally resets the target or removes the render view.
     */
    fun release(cleartargetstate: Boolean, cleanview: Boolean) {
        val player = mediaPlayer
        if (player != null) {
            // reset() runs before release(), and the field is cleared so isInPlaybackState becomes
            // false.
            player.reset()
            player.release()
            mediaPlayer = null
        }

        if (audioEnabled) {
            hasAudio = false
            // Turning audio off always passes the vetoable, so this deselects the track on the
            // now-released player (mediaPlayer is null, so nothing is called) and emits false.
            playAudio = false
            audioManager.abandonAudioFocus(null)
        }

        if (cleanview) {
            releaseRenderView()
        }

        mediaPlayer = null
        currentState = STATE_IDLE

        if (cleartargetstate) {
            targetState = STATE_IDLE
        }

    }

    companion object {
        /**
         * State codes compared by currentState and targetState; ERROR is negative and the rest
         * count upward.
         */
        private val STATE_ERROR = -1
        private val STATE_IDLE = 0
        private val STATE_PREPARING = 1
        private val STATE_PREPARED = 2
        private val STATE_PLAYING = 3
        private val STATE_PAUSED = 4
        private val STATE_PLAYBACK_COMPLETED = 5

        /**
         * Valid aspect ratio modes, indexed by aspectRatioIndex.
         */
        private val aspectRatioModes = intArrayOf(0, 1, 2, 3, 4, 5)
    }
}
