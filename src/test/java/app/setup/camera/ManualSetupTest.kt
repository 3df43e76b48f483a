package app.setup.camera

import app.config.BaseApplication
import app.discovery.LoopbackWifi
import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.getHostPortSecure
import com.welvarel.io.cameras.CameraScriptPlayer
import com.welvarel.io.cameras.CameraSetupManager
import com.welvarel.io.cameras.CameraUrlParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.Observable

/** Job 9: a camera added by address and port is found, stored, and let in only with its credentials. */
@RunWith(RobolectricTestRunner::class)
class ManualSetupTest {

    private val component get() = BaseApplication.getInstance().getAppComponent()

    /** The credentials check of CameraAccessPresenter.accessCamera (CameraBootstrapper's first step). */
    private fun access(camera: DiscoveredCamera, password: String): Observable<DiscoveredCamera> {
        val (host, port, https) = camera.getHostPortSecure()
        return component.getScriptPlayer().applyParams(camera, CameraUrlParams.Companion.create("admin", password, host, port, https))
    }

    @Test
    fun cameraAddedByAddressIsCheckedWithItsCredentials() {
        LoopbackWifi.join()
        // The address step probes without credentials; the camera (admin / secret) is identified all the same,
        // as its family's CGI answers a missing login with an error result rather than HTTP 401.
        val port = LoopbackWifi.camera(discoveryPorts = false).toString()

        val found = component.getCameraSetupManager()
            .findCamera(CameraSetupManager.FindCameraRequest("127.0.0.1", port, port)).toBlocking().single()
        val stored = component.getCameraServiceManager().getDiscoveredCamera(found.cameraId).toBlocking().first()
        assertEquals("127.0.0.1" to port, stored.ipAddress to stored.port)

        val refused = access(stored, "wrong").materialize().toBlocking().last().throwable
        assertTrue("$refused", refused is CameraScriptPlayer.ScriptPlayerException.InvalidLoginDetails)
        assertEquals(stored.cameraId, access(stored, "secret").toBlocking().first().cameraId)
    }
}
