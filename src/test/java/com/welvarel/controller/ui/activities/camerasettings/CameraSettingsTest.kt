/*
 * Drives the settings screens of one locally stored camera under Robolectric against a
 * CameraStandIn HTTP server on loopback port 8093. It also uses a backend server on port 8181 for
 * the external port test. Each test saves a camera into the app's camera store, opens the settings
 * activity with that camera in its intent and clicks through views. It then waits on either the
 * store, the CameraStandIn's private fields or the views. The shared helpers idle the main looper
 * after each click so posted UI work runs before the next check.
 */
package com.welvarel.controller.ui.activities.camerasettings

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.config.BaseApplication
import app.waitFor
import com.welvarel.controller.R
import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.State
import com.welvarel.data.Type
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.camera.CameraStandIn

/**
 * Settings of a local camera: the hub and its name and location screens, the network screen with its port test and
 * host screens, the password change, mirror/flip, removing the camera.
 */
@RunWith(RobolectricTestRunner::class)
class CameraSettingsTest {

    /**
     * JUnit builds a new instance per test, so each test starts its own server on port 8093 and
     * the After method stops it; cameras saved here point at that port.
     */
    private val standIn = CameraStandIn.start(8093, 0, 0, 0, "admin", "admin", 0)
    /**
     * Getter, so each use asks the current application's component for the camera store rather
     * than holding one instance.
     */
    private val store get() = BaseApplication.getInstance().getAppComponent().getCameraServiceManager()

    /**
     * Reads a private field of the CameraStandIn by reflection, which is how tests see what the
     * camera actually received (password, settings map).
     */
    private fun standInField(name: String): Any? =
        CameraStandIn::class.java.getDeclaredField(name).apply { isAccessible = true }.get(standIn)

    private fun saveCamera(id: String, port: String = "8093", externalPort: String? = null): DiscoveredCamera = store.saveDiscoveredCamera(DiscoveredCamera(
        cameraId = id, cameraManufacturer = "FOSCAM", cameraModel = "FI9821P", cameraVersion = "FOSCAM_V2", ipAddress = "127.0.0.1",
        subnetMask = "255.0.0.0", gatewayIp = "127.0.0.1", dns = "127.0.0.1", port = port, portMedia = port,
        ipAddressExternal = externalPort?.let { "127.0.0.1" }, portExternal = externalPort,
        username = "admin", password = "admin", name = "Hall", state = State.ADDED, type = Type.MANUAL)).toBlocking().first()

    /**
     * Only the external port test starts this server, so it stays null elsewhere and the After
     * method stops it only when set.
     */
    private var backend: HttpServer? = null

    @After
    fun stopStandIns() {
        standIn.stop()
        backend?.stop(0)
    }

    /**
     * performClick alone leaves posted work queued; idling the main looper runs it, so fragments
     * and dialogs opened by the click exist afterwards.
     */
    private fun Activity.click(id: Int) {
        findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Null when the view is not in the current layout, which lets waitFor keep polling until a
     * screen appears.
     */
    private fun Activity.text(id: Int): String? = findViewById<TextView>(id)?.text?.toString()

    /**
     * Depth-first search of the whole window for a TextView whose text equals the given string
     * exactly, so text shown outside the activity's own layout, such as a snackbar, is found too.
     */
    private fun Activity.shows(text: String): Boolean {
        fun View.has(): Boolean = (this is TextView && this.text.toString() == text) ||
            (this is ViewGroup && (0 until childCount).any { getChildAt(it).has() })
        return window.decorView.has()
    }

    /** The message dialog on show (not a progress dialog). */
    private fun alert(): AlertDialog? = (ShadowDialog.getLatestDialog() as? AlertDialog)
        ?.takeIf { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.isNotEmpty() == true }

    /** Opens the network screen of the hub and, with [row], one of its host screens, and fills in its fields. */
    private fun Activity.openHostScreen(row: Int, host: String, port: String) {
        click(R.id.camera_settings_network_text_button)
        // The network screen shows the stored internal address once it has loaded, so clicking a
        // row before that would hit an empty screen.
        waitFor { text(R.id.camera_settings_ip_host_text) == "127.0.0.1" }
        click(row)
        // The host screen fills its port field from the camera; waiting for that keeps the values
        // set below from being overwritten by the load.
        waitFor { text(R.id.camera_settings_port_edit_text)?.isNotEmpty() == true }
        findViewById<EditText>(R.id.camera_settings_ip_host_edit_text)!!.setText(host)
        findViewById<EditText>(R.id.camera_settings_port_edit_text)!!.setText(port)
        // The HTTPS and streaming ports get fixed values so only the host and port vary between
        // callers.
        findViewById<EditText>(R.id.camera_settings_https_port_edit_text)!!.setText("443")
        findViewById<EditText>(R.id.camera_settings_streaming_port_edit_text)!!.setText("554")
    }

    /**
     * setup() carries the activity through create, start and resume, so the returned activity has
     * its views laid out.
     */
    private fun openSettings(camera: DiscoveredCamera) = Robolectric.buildActivity(CameraSettingsActivity::class.java,
        Intent(Intent.ACTION_VIEW, Uri.parse("owlr://camera/settings"))
            .putExtra("extra_camera_settings_discovered_camera", camera)).setup().get()

    @Test
    fun nameScreenSavesANewNameAndRefusesAnEmptyOne() {
        val activity = openSettings(saveCamera("cam-name"))
        // Opens the name fragment, waits for it to show the current name "Hall", types a name and
        // pops the back stack; leaving the fragment is what triggers the save.
        fun rename(name: String) {
            activity.findViewById<android.view.View>(R.id.camera_settings_camera_name_frame)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            waitFor { activity.findViewById<EditText>(R.id.setup_camera_name_text)?.text.toString() == "Hall" }
            activity.findViewById<EditText>(R.id.setup_camera_name_text)!!.setText(name)
            activity.supportFragmentManager.popBackStack()
            shadowOf(Looper.getMainLooper()).idle()
        }

        // A name of only spaces is refused with a toast, and the stored name stays "Hall".
        rename("  ")
        assertEquals(activity.getString(R.string.setup_camera_name_error), ShadowToast.getTextOfLatestToast())
        assertEquals("Hall", store.getDiscoveredCamera("cam-name").toBlocking().first().name)

        // "  Porch " is trimmed to "Porch" before it reaches both the store and the hub's label.
        rename("  Porch ")
        waitFor { store.getDiscoveredCamera("cam-name").toBlocking().first().name == "Porch" }
        waitFor { activity.findViewById<android.widget.TextView>(R.id.camera_settings_camera_name)!!.text.toString() == "Porch" }
    }

    @Test
    fun passwordChangeReachesTheCameraAndTheStore() {
        saveCamera("cam-pwd")

        // The password screen is opened by camera id; it loads the camera from the store saved
        // just above.
        val controller = Robolectric.buildActivity(CameraPasswordChangeActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("owlr://camera/change_password"))
                .putExtra("extra_camera_id", "cam-pwd").putExtra("extra_started_from", "test")).setup()
        val activity = controller.get()
        activity.findViewById<EditText>(R.id.change_default_password_edit_text)!!.setText("s3cret")
        activity.findViewById<EditText>(R.id.change_default_password_confirmation_edit_text)!!.setText("s3cret")
        // Submits through the activity's controller directly rather than through a button.
        activity.cameraPasswordChangeController.submitPassword()

        // The screen finishes with RESULT_OK only after the new password has reached both the
        // camera and the store.
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("s3cret", standInField("password"))
        assertEquals("s3cret", store.getDiscoveredCamera("cam-pwd").toBlocking().first().password)
    }

    @Test
    fun mirrorSwitchReachesTheCamera() {
        val activity = openSettings(saveCamera("cam-video"))
        activity.findViewById<android.view.View>(R.id.camera_settings_video_text_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The switches listen once the refresh from the camera is over and its dialog gone.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == false }

        // The switch is clicked only after the waitFor above, so the change is sent to the camera
        // rather than ignored.
        activity.findViewById<android.widget.CompoundButton>(R.id.camera_settings_video_flip_horizontal_switch)!!.performClick()
        // Mirroring reaches the camera as the settings key "foscam.isMirror" set to "1".
        waitFor { (standInField("settings") as Map<*, *>)["foscam.isMirror"] == "1" }
    }

    @Test
    fun removingTheCameraTakesItOffTheStore() {
        val activity = openSettings(saveCamera("cam-del"))
        // The delete button opens a confirmation dialog; its positive button performs the removal.
        activity.findViewById<android.view.View>(R.id.camera_settings_delete_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitFor { activity.isFinishing }
        // This screen finishes with result code 100, not RESULT_OK, after a removal.
        assertEquals(100, shadowOf(activity).resultCode)
        // The non-live query completes, so toList gathers everything it emits; an empty list means
        // the camera row is gone.
        assertEquals(emptyList<DiscoveredCamera>(), store.getDiscoveredCameras(false).toList().toBlocking().single())
    }

    // Location and network screens.

    @Test
    fun locationPresetAndFreeTextAreSavedAndShown() {
        val activity = openSettings(saveCamera("cam-loc"))
        activity.click(R.id.camera_settings_camera_location_frame)
        // Choosing a preset saves at once, without leaving the location fragment.
        activity.click(R.id.setup_camera_location_presets_kitchen)
        // The expected location is read from the preset's own label, so the check does not depend
        // on the string resource's wording.
        val kitchen = activity.text(R.id.setup_camera_location_presets_kitchen)
        waitFor { store.getDiscoveredCamera("cam-loc").toBlocking().first().location == kitchen }

        // Free text overrides the preset; " Garage " is trimmed to "Garage" when the fragment is
        // left by popping the back stack.
        activity.findViewById<EditText>(R.id.setup_camera_location_name_text)!!.setText(" Garage ")
        activity.supportFragmentManager.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        waitFor { store.getDiscoveredCamera("cam-loc").toBlocking().first().location == "Garage" }
        waitFor { activity.text(R.id.camera_settings_location_name) == "Garage" }
    }

    @Test
    fun externalPortTestReportsTheBackendsAnswer() {
        // The external port test asks the backend on port 8181, which is started before the
        // activity opens.
        backend = stubs.server.BackendServer.start(8181)
        val activity = openSettings(saveCamera("cam-net", externalPort = "8093"))
        activity.click(R.id.camera_settings_network_text_button)
        // The network screen has loaded once it shows the stored external port 8093.
        waitFor { activity.text(R.id.camera_settings_port_external_text) == "8093" }

        activity.click(R.id.camera_settings_external_test_button)
        // The success result appears as a snackbar, so it is found by searching the view tree, not
        // by reading a known view id.
        waitFor { activity.shows(activity.getString(R.string.camera_settings_external_test_success_snackbar)) }
    }

    @Test
    fun internalAddressIsCheckedAgainstTheCameraAndABadPortReported() {
        app.discovery.LoopbackWifi.join()
        // Stored with internal port 8099, where the CameraStandIn does not listen, so the internal
        // check below fails first.
        val activity = openSettings(saveCamera("cam-int", port = "8099"))
        activity.openHostScreen(R.id.camera_settings_internal_frame, "127.0.0.1", "8099")
        // Saving checks host and port against the camera; with 8099 nothing answers and the error
        // dialog is shown.
        activity.click(R.id.camera_settings_save_button)
        waitFor { alert() != null }
        assertEquals(activity.getString(R.string.camera_settings_internal_host_error_dialog_message),
            alert()!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Dismissing the error leaves the stored port at 8099: a failed check saves nothing.
        alert()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("8099", store.getDiscoveredCamera("cam-int").toBlocking().first().port)

        // Port 8093 is where the CameraStandIn listens, so the same save now passes and the store
        // and the hub both show it.
        activity.findViewById<EditText>(R.id.camera_settings_port_edit_text)!!.setText("8093")
        activity.click(R.id.camera_settings_save_button)
        waitFor { store.getDiscoveredCamera("cam-int").toBlocking().first().port == "8093" }
        waitFor { activity.text(R.id.camera_settings_port_text) == "8093" }
    }

    @Test
    fun externalAddressEditIsSavedAndShown() {
        val activity = openSettings(saveCamera("cam-ext", externalPort = "8099"))
        // Stored external port 8099 is replaced by 8093 on a loopback host.
        activity.openHostScreen(R.id.camera_settings_external_frame, "127.0.0.1", "8093")
        activity.click(R.id.camera_settings_save_button)
        // A loopback address is not a remote one: the screen asks before saving it.
        waitFor { alert() != null }
        // Answering the loopback question with the negative button still goes on to save, as the
        // store check below expects.
        alert()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        waitFor { store.getDiscoveredCamera("cam-ext").toBlocking().first().portExternal == "8093" }
        waitFor { activity.text(R.id.camera_settings_port_external_text) == "8093" }
    }
}
