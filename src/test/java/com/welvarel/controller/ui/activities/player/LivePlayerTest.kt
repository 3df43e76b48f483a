/*
 * Runs the local-camera player activity against a CameraStandIn server on free local ports. It
 * checks that video, pan and tilt, infrared, snapshots, push-to-talk, the audio track and the
 * default-password warning each act on that server or on the stored camera. Each test saves a
 * camera record pointing at the server through saveCamera, then opens the player with openPlayer,
 * which also supplies the surface a first draw would. It then drives the controls and polls with
 * waitFor, because the player's work runs off the main thread. State kept by the server is read
 * back by reflection through standInField.
 */
package com.welvarel.controller.ui.activities.player

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.media.AudioRecord
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.config.BaseApplication
import app.waitFor
import app.navigation.Navigator
import app.player.audio.PushToTalkRecorder
import com.google.android.material.textfield.TextInputLayout
import com.welvarel.controller.R
import com.welvarel.controller.ui.activities.camerasettings.CameraPasswordChangeActivity
import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.State
import com.welvarel.data.Type
import com.welvarel.video.view.IjkVideoView
import com.welvarel.video.view.VideoPlayerView
import java.io.File
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler
import stubs.camera.CameraStandIn
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import tv.danmaku.ijk.media.player.misc.ITrackInfo

/** Live view of a stored local camera: the video and its controls, each reaching the stand-in camera. */
@RunWith(RobolectricTestRunner::class)
class LivePlayerTest {

    /**
     * Binding port 0 lets the system pick a free port; use closes the socket so the server can
     * bind that port itself.
     */
    private val port = ServerSocket(0).use { it.localPort }
    private val rtspPort = ServerSocket(0).use { it.localPort }
    /**
     * JUnit builds a new instance for each test, so each test starts its own server; its
     * credentials match the ones saveCamera stores.
     */
    private val standIn = CameraStandIn.start(port, 0, 0, 0, "admin", "admin", rtspPort)

    @After
    fun stopStandIn() = standIn.stop()

    private val app get() = BaseApplication.getInstance()
    private val store get() = app.getAppComponent().getCameraServiceManager()

    /**
     * Reads a private field of the server by reflection; the result is Any?, so callers cast it or
     * compare it by equality.
     */
    private fun standInField(name: String): Any? =
        CameraStandIn::class.java.getDeclaredField(name).apply { isAccessible = true }.get(standIn)

    /**
     * family lets a test alter the default record before it is saved, for example to give another
     * maker and an RTSP port. The saved camera is returned by blocking on the store's first
     * emission. Both ports point at the server's HTTP port, and State.ADDED marks the camera as
     * stored.
     */
    private fun saveCamera(id: String, family: DiscoveredCamera.() -> DiscoveredCamera = { this }): DiscoveredCamera = store.saveDiscoveredCamera(DiscoveredCamera(
        cameraId = id, cameraManufacturer = "FOSCAM", cameraModel = "FI9821P", cameraVersion = "FOSCAM_V2", ipAddress = "127.0.0.1",
        subnetMask = "255.0.0.0", gatewayIp = "127.0.0.1", dns = "127.0.0.1", port = "$port", portMedia = "$port",
        username = "admin", password = "admin", name = "Hall", state = State.ADDED, type = Type.MANUAL).family()).toBlocking().first()

    /** Opens the player as the app does and hands its texture view a surface, as a device's first draw does. */
    private fun openPlayer(id: String, family: DiscoveredCamera.() -> DiscoveredCamera = { this }): DiscoveredCameraVideoPlayerActivity {
        saveCamera(id, family)
        val activity = Robolectric.buildActivity(DiscoveredCameraVideoPlayerActivity::class.java,
            Navigator.intents.discoveredCameraIntent(app, id, null)).setup().get()
        val video = activity.findViewById<VideoPlayerView>(R.id.player_video_view)!!
        // The player view adds its TextureView child asynchronously, so the child is only read
        // once it exists.
        waitFor { video.childCount > 0 }
        val texture = video.getChildAt(0) as TextureView
        val surface = SurfaceTexture(0)
        // Sets the view's private mSurface so that the view reports the same surface the listener
        // is handed below.
        TextureView::class.java.getDeclaredField("mSurface").apply { isAccessible = true }.set(texture, surface)
        // Reports a 320 by 240 surface as available, which lets the player attach its output; the
        // test then waits for playback to begin.
        texture.surfaceTextureListener!!.onSurfaceTextureAvailable(surface, 320, 240)
        waitFor { video.isPlaying }
        return activity
    }

    private fun touch(view: View, action: Int) {
        // Down and up share one timestamp, the point (1, 1) lies inside the view and the meta
        // state is 0; idling the main looper afterwards runs whatever the touch posted.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun playerShowsTheStandInStreamAndItsPanTiltAndNightModeReachTheCamera() {
        val activity = openPlayer("cam-ptz")
        // The controls appear only once the player knows what the camera supports, so the test
        // waits for the direction pad first.
        waitFor { activity.findViewById<View>(R.id.player_controller_ptz_dpad)!!.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.player_controller_btn_ir_picker)!!.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.player_controller_btn_snapshot)!!.visibility)
        val right = activity.findViewById<View>(R.id.player_controller_ptz_right)!!
        // A press must raise the server's pan counter by exactly one and set the direction to
        // right, and the release must send stop; for example, a panBefore of 3 is waited on to
        // become 4.
        val panBefore = standInField("pan") as Int
        touch(right, MotionEvent.ACTION_DOWN)
        waitFor { standInField("pan") == panBefore + 1 && standInField("ptz") == "right" }
        touch(right, MotionEvent.ACTION_UP)
        waitFor { standInField("ptz") == "stop" }

        activity.findViewById<View>(R.id.player_controller_btn_ir_picker)!!.performClick()
        activity.findViewById<View>(R.id.player_controller_btn_ir_on)!!.performClick()
        // The infrared choice must arrive in the server's settings map under that key.
        waitFor { (standInField("settings") as Map<*, *>)["foscam.infraLed"] == "on" }
    }

    @Test
    fun snapshotIsWrittenToStorage() {
        // Granted up front, so the permission request made by the snapshot button is answered with
        // a grant.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = openPlayer("cam-snap")
        activity.findViewById<View>(R.id.player_controller_btn_snapshot)!!.performClick()
        // The system answers the app's request at once, the permission being held.
        val request = shadowOf(activity).lastRequestedPermission
        // Answers the recorded request by hand, with a grant for every permission it asked for, so
        // the snapshot goes ahead.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.video_snackbar_snapshot_saved) }
        val album = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), activity.getString(R.string.app_name))
        // single() also checks that exactly one JPEG file was written to the album.
        val snapshot = album.listFiles()!!.single { it.name.endsWith(".jpg") }
        // JPEG files begin with the bytes FF D8; masking with 0xFF turns the signed bytes -1 and
        // -40 into 255 and 216.
        assertEquals(listOf(0xFF, 0xD8), snapshot.readBytes().take(2).map { it.toInt() and 0xFF })
    }

    @Test
    fun pushToTalkFollowsTheTalkClientStates() {
        // Declares a microphone and grants the permission, since the button is then waited on to
        // be both visible and enabled.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The microphone has not filled a buffer yet when the button is let go.
        ShadowAudioRecord.setSourceProvider { record ->
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInDirectBuffer(buffer: java.nio.ByteBuffer, size: Int, blocking: Boolean): Int {
                    // The read polls every 20 ms until recording stops, then returns an error, so
                    // no audio data is ever delivered and only the button's state changes are
                    // tested.
                    while (record.recordingState == AudioRecord.RECORDSTATE_RECORDING) Thread.sleep(20)
                    return AudioRecord.ERROR_INVALID_OPERATION
                }
            }
        }
        // The source provider is global to ShadowAudioRecord, so the finally block clears it even
        // when the test fails.
        try {
            val activity = openPlayer("cam-talk")
            val talk = activity.findViewById<View>(R.id.player_controller_push_to_talk)!!
            waitFor { talk.visibility == View.VISIBLE && talk.isEnabled }
            touch(talk, MotionEvent.ACTION_DOWN)
            // The button stays selected while recording runs and loses the selection when it ends.
            waitFor { talk.isSelected }
            touch(talk, MotionEvent.ACTION_UP)
            waitFor { !talk.isSelected }
        } finally {
            ShadowAudioRecord.clearSource()
        }
    }

    /** A press while the last recording is still being stopped: that stop ends the last recording, not the new one. */
    @Test
    fun aRecordingStopsItsOwnMicrophoneNotTheNextOne() {
        // A copy-on-write list, because the provider runs on the recorder's threads while the test
        // thread reads it; addIfAbsent records each AudioRecord only once, even if the provider is
        // called again for it.
        val records = java.util.concurrent.CopyOnWriteArrayList<AudioRecord>()
        ShadowAudioRecord.setSourceProvider { record ->
            records.addIfAbsent(record)
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInDirectBuffer(buffer: java.nio.ByteBuffer, size: Int, blocking: Boolean): Int {
                    while (record.recordingState == AudioRecord.RECORDSTATE_RECORDING) Thread.sleep(20)
                    return AudioRecord.ERROR_INVALID_OPERATION
                }
            }
        }
        val io = TestScheduler() // holds the first recording's stop until the second one records
        // Routes the IO scheduler to the TestScheduler, so nothing queued on it runs until
        // triggerActions.
        RxJavaHooks.setOnIOScheduler { io }
        try {
            val recorder = PushToTalkRecorder()
            val listener = object : PushToTalkRecorder.PttListener {
                override fun getBufferSize(): Int? = null
                override fun onAudioData(bArr: ByteArray, i: Int) {}
                override fun onStart() {}
                override fun onStop() {}
            }
            recorder.startRecording(listener)
            waitFor { records.size == 1 }
            // The stop is queued on the held scheduler, so the second start creates a second
            // AudioRecord while the first is still recording.
            recorder.stopRecording()
            recorder.startRecording(listener)
            waitFor { records.size == 2 }
            // Releases the held stop, which must stop records[0] and leave records[1] recording.
            io.triggerActions()
            waitFor { records[0].recordingState == AudioRecord.RECORDSTATE_STOPPED }
            assertEquals(AudioRecord.RECORDSTATE_RECORDING, records[1].recordingState)
            // The second stop and trigger end the second recording, so no read loop keeps polling
            // after the test.
            recorder.stopRecording()
            io.triggerActions()
        } finally {
            // Both hooks are process-wide, so they are reset in finally whatever the outcome.
            RxJavaHooks.reset()
            ShadowAudioRecord.clearSource()
        }
    }

    @Test
    fun audioButtonTurnsTheCameraSoundOnAndOff() {
        // An Amcrest camera streams over RTSP; the stand-in's SDP names a video and an audio track.
        val activity = openPlayer("cam-audio") {
            // copy keeps every other default and points the stream at the server's RTSP port.
            copy(cameraManufacturer = "AMCREST", cameraModel = "IP2M-841", cameraVersion = "DEFAULT", portRtsp = "$rtspPort")
        }
        val audio = activity.findViewById<View>(R.id.player_controller_btn_audio)!!
        waitFor { audio.visibility == View.VISIBLE }
        val video = activity.findViewById<VideoPlayerView>(R.id.player_video_view)!!
        // Reads the view's private media player to see which audio track is selected.
        val player = IjkVideoView::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(video) as IjkMediaPlayer
        // -1 means no audio track is selected, so sound starts off; after the click, track index 1
        // is expected to be the audio track.
        assertEquals(-1, player.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO))
        audio.performClick()
        waitFor { audio.isSelected && player.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) == 1 }
        audio.performClick()
        waitFor { !audio.isSelected && player.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) == -1 }
    }

    @Test
    fun defaultPasswordWarningOpensThePasswordChange() {
        // Writes a camera-config record for the saved camera's maker and version whose default
        // password equals the saved password, which is what should raise the warning when the
        // player opens.
        val firebase = app.getAppComponent().getFirebaseCameraRepository()
        firebase.cameraConfigTable.child("FOSCAM").child("FOSCAM_V2").child("ANYMODEL")
            .setValue(mapOf("defaultUserPass" to "admin"))
        val activity = openPlayer("cam-default")
        // The warning dialog is shown asynchronously, once the config has been read.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The positive button starts the password change for a result, and its intent must carry
        // the id of this camera.
        val change = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("cam-default", change.getStringExtra("extra_camera_id"))

        // The screen the warning opens refuses a confirmation that does not match, leaving the camera as it was.
        val screen = Robolectric.buildActivity(CameraPasswordChangeActivity::class.java, change).setup().get()
        screen.findViewById<EditText>(R.id.change_default_password_edit_text)!!.setText("s3cret")
        screen.findViewById<EditText>(R.id.change_default_password_confirmation_edit_text)!!.setText("s3creT")
        // Submits through the screen's controller directly, without a button click.
        screen.cameraPasswordChangeController.submitPassword()
        val field = screen.findViewById<TextInputLayout>(R.id.change_default_password_input_layout)!!
        // The two entries differ only in the case of one letter, so the check for matching entries
        // is case-sensitive.
        waitFor { field.error == screen.getString(R.string.setup_camera_change_password_validation_confirmation_dont_match) }
        // A refused change must leave the password both on the server and in the store unchanged.
        assertEquals("admin", standInField("password"))
        assertEquals("admin", store.getDiscoveredCamera("cam-default").toBlocking().first().password)
    }
}
