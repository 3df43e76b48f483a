package app.cameras

import android.content.Intent
import android.graphics.SurfaceTexture
import android.net.Uri
import android.view.TextureView
import androidx.appcompat.widget.Toolbar
import app.await
import app.config.BaseApplication
import app.di.ActivityComponent
import app.waitFor
import com.welvarel.controller.R
import com.welvarel.controller.ui.activities.home.ControllerHomeActivity
import com.welvarel.data.WorldCamera
import com.welvarel.ui.activities.player.VideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rx.observers.TestSubscriber
import java.net.ServerSocket

/** A URL camera pointing at the stand-in camera's MJPEG plays in the public player (owlr://player/public). */
@RunWith(RobolectricTestRunner::class)
class PublicPlayerTest {

    private var camera: stubs.camera.CameraStandIn? = null

    @After
    fun stopCamera() {
        camera?.stop()
    }

    @Test
    fun urlCameraPlaysTheStandInCamerasMjpeg() {
        val port = ServerSocket(0).use { it.localPort }
        camera = stubs.camera.CameraStandIn.start(port, 0, 0, 0, "admin", "secret", 0)
        val cameras = BaseApplication.getInstance().getAppComponent().getWorldCameraManager()
        val url = "http://127.0.0.1:$port/videostream.cgi?usr=admin&pwd=secret"
        TestSubscriber<Any>().also { cameras.addWorldCamera("Harbour", "Quay", url, true).subscribe(it) }.await()
        val camera = TestSubscriber<List<WorldCamera>>().also { cameras.getWorldCameras().first().subscribe(it) }.await()
            .onNextEvents.single().single()

        val home = Robolectric.buildActivity(ControllerHomeActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("owlr://home"))).setup().get()
        (home.getSystemService("dagger_service_activity") as ActivityComponent).settings.openPublicPlayer(camera)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, home.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()

        assertEquals("Harbour", player.findViewById<Toolbar>(R.id.toolbar)!!.title)
        // A device's first draw gives the texture view its surface; Robolectric draws nothing.
        val texture = player.videoView.getChildAt(0) as TextureView
        val surface = SurfaceTexture(0)
        TextureView::class.java.getDeclaredField("mSurface").apply { isAccessible = true }.set(texture, surface)
        texture.surfaceTextureListener!!.onSurfaceTextureAvailable(surface, 320, 240)
        waitFor { player.videoView.isPlaying }
    }
}
