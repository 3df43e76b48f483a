package app.discovery

import app.config.BaseApplication
import app.di.MainComponent
import app.discovery.presenter.ControllerPresenter
import com.welvarel.controller.app.service.CameraFinderService
import com.welvarel.data.DiscoveredCamera
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.camera.CameraStandIn

/** Jobs 5 and 11: cameras on the phone's Wi-Fi are found, and a stored camera's address is kept current. */
@RunWith(RobolectricTestRunner::class)
class CameraDiscoveryTest {

    private val app = BaseApplication.getInstance()
    private var camera: CameraStandIn? = null

    @After
    fun stopCamera() {
        camera?.stop()
    }

    private fun find(presenter: ControllerPresenter): List<DiscoveredCamera> =
        presenter.cameraSource.findCameras().toList().toBlocking().single()

    @Test
    fun cameraOnTheWifiIsFoundAndItsAddressKeptCurrent() {
        val wifi = LoopbackWifi.join()
        val presenter = (app.getSystemService("dagger_service_parent") as MainComponent).controllerPresenter

        assertEquals(emptyList<DiscoveredCamera>(), find(presenter))

        camera = LoopbackWifi.camera()
        val found = find(presenter)
        assertTrue(found.isNotEmpty())
        assertTrue(found.all { it.ipAddress == "127.0.0.1" })

        // The camera was stored under a host name; the finder service stores the address it is found at.
        val store = app.getAppComponent().getCameraServiceManager()
        val camera = found.first()
        store.saveDiscoveredCamera(camera.copy(ipAddress = "localhost", bssid = wifi.bssid, gatewayMac = wifi.gatewayMac))
            .toBlocking().first()
        val service = Robolectric.buildService(CameraFinderService::class.java).create().get()
        service.refreshCameras(wifi).toBlocking().single()
        assertEquals("127.0.0.1", store.getDiscoveredCamera(camera.cameraId).toBlocking().first().ipAddress)
    }
}
