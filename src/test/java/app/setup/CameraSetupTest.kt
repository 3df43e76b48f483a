package app.setup

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.config.BaseApplication
import app.di.MainComponent
import app.discovery.LoopbackWifi
import com.welvarel.controller.R
import com.welvarel.controller.ui.activities.setup.CameraSetupActivity
import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.State
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Jobs 7, 8 and 10: setting a discovered camera up, the "my cameras" list, background configuration. */
@RunWith(RobolectricTestRunner::class)
class CameraSetupTest {

    private val app = BaseApplication.getInstance()
    private val store get() = app.getAppComponent().getCameraServiceManager()
    private val backend = stubs.server.BackendServer.start(8181)

    @After
    fun stopBackend() = backend.stop(0)

    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        assertTrue(what, check())
    }

    private fun dialogText(): String? =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun CameraSetupActivity.click(id: Int) {
        waitFor("view $id") { findViewById<View>(id)?.let { it.isShown && it.isEnabled } == true }
        findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun discoveredCameraIsSetUpWithItsCredentials() {
        LoopbackWifi.join()
        LoopbackWifi.camera(discoveryPorts = true) // admin / secret
        val presenter = (app.getSystemService("dagger_service_parent") as MainComponent).controllerPresenter
        val all = presenter.cameraSource.findCameras().toList().toBlocking().single()
        val found = all.firstOrNull { it.cameraManufacturer == "AXIS" } ?: throw AssertionError(all.toString())
        store.saveDiscoveredCamera(found).toBlocking().first()

        val activity = Robolectric.buildActivity(CameraSetupActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("owlr://setup/camera")).putExtra("extra_setup_camera_discovered_camera", found))
            .setup().get()
        fun login(password: String) {
            waitFor("access step") { activity.findViewById<EditText>(R.id.setup_camera_access_password_edit_text)?.isEnabled == true }
            activity.findViewById<EditText>(R.id.setup_camera_access_login_edit_text)!!.setText("admin")
            activity.findViewById<EditText>(R.id.setup_camera_access_password_edit_text)!!.setText(password)
            activity.click(R.id.setup_camera_access_button)
        }

        login("wrong")
        waitFor("password refused") { dialogText() == activity.getString(R.string.setup_camera_access_error_password_message) }
        ShadowDialog.getLatestDialog().dismiss()

        login("secret")
        waitFor("connected step") { activity.findViewById<View>(R.id.setup_camera_video_view) != null }
        activity.click(R.id.setup_camera_access_button)
        activity.click(R.id.setup_camera_remote_no_access_button)
        waitFor("location step") { activity.findViewById<View>(R.id.setup_camera_location_name_text) != null }
        activity.findViewById<EditText>(R.id.setup_camera_location_name_text)!!.setText("Hall")
        activity.click(R.id.setup_camera_location_button)
        waitFor("name step") { activity.findViewById<View>(R.id.setup_camera_name_text) != null }
        activity.findViewById<EditText>(R.id.setup_camera_name_text)!!.setText("Door")
        activity.click(R.id.setup_camera_name_button)
        waitFor("flow finished") { activity.isFinishing }

        val stored = store.getDiscoveredCamera(shadowOf(activity).resultIntent.getStringExtra("extra_camera_id")!!).toBlocking().first()
        assertEquals(listOf("admin", "secret", "Hall", "Door"), listOf(stored.username, stored.password, stored.location, stored.name))
        assertTrue(stored.state != State.ADDED)
    }
}
