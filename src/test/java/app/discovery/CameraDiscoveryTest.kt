package app.discovery

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.config.BaseApplication
import app.di.MainComponent
import app.discovery.presenter.ControllerPresenter
import app.navigation.Navigator
import app.waitFor
import com.welvarel.controller.R
import com.welvarel.controller.app.service.CameraFinderService
import com.welvarel.controller.ui.activities.home.ControllerHomeActivity
import com.welvarel.data.DiscoveredCamera
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.camera.CameraStandIn
import java.time.Duration

/** Cameras on the phone's Wi-Fi are found, or the app says none is, and stored cameras' addresses are kept current. */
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
        // The stand-in answers each family's probe: D-Link's broadcast, UPnP and WS-Discovery.
        assertEquals(setOf("D-LINK", "AXIS", "Amcrest"), found.map { it.cameraManufacturer }.toSet())
        assertTrue(found.all { it.ipAddress == "127.0.0.1" })

        // Two cameras were stored under a host name; the finder service stores the address each is found at.
        val store = app.getAppComponent().getCameraServiceManager()
        val moved = found.take(2)
        moved.forEach { store.saveDiscoveredCamera(it.copy(ipAddress = "localhost", bssid = wifi.bssid, gatewayMac = wifi.gatewayMac)).toBlocking().first() }
        val service = Robolectric.buildService(CameraFinderService::class.java).create().get()
        assertTrue(service.refreshCameras(wifi).toBlocking().single().success)
        assertEquals(listOf("127.0.0.1", "127.0.0.1"), moved.map { store.getDiscoveredCamera(it.cameraId).toBlocking().first().ipAddress })
    }

    /** A search that nobody answers ends in the "no cameras found" dialog; each of its choices does what it says. */
    @Test
    fun searchThatNobodyAnswersOffersToTryAgainTheWifiSettingsOrAddingACameraByHand() {
        LoopbackWifi.join()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        Navigator(caller).openHome(0, true) // as onboarding opens home to find cameras
        val home = Robolectric.buildActivity(ControllerHomeActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        var shown: Dialog? = null
        fun choose(button: Int) {
            val before = shown
            waitFor("no cameras found", Duration.ofMillis(100)) {
                val dialog = ShadowDialog.getLatestDialog()
                dialog !== before && dialog?.isShowing == true && dialog.findViewById<TextView>(android.R.id.message)?.text?.toString() ==
                    home.getString(R.string.find_cameras_discovery_no_cameras_found_message)
            }
            shown = ShadowDialog.getLatestDialog()
            (shown as AlertDialog).getButton(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        choose(DialogInterface.BUTTON_POSITIVE) // try again: the same answer
        choose(DialogInterface.BUTTON_NEUTRAL)
        val wifiSettings = shadowOf(home).nextStartedActivityForResult
        assertEquals(Settings.ACTION_WIFI_SETTINGS, wifiSettings.intent.action)
        shadowOf(home).receiveResult(wifiSettings.intent, Activity.RESULT_CANCELED, null) // back: a new search
        choose(DialogInterface.BUTTON_NEGATIVE)
        val manual = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(listOf("owlr://setup/camera", true), listOf(manual.dataString, manual.getBooleanExtra("extra_setup_camera_manual", false)))
    }
}
