package app.discovery

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.config.BaseApplication
import app.di.ActivityComponent
import app.waitFor
import com.welvarel.controller.R
import com.welvarel.controller.ui.activities.find.FindCamerasActivity
import com.welvarel.controller.ui.activities.home.ControllerHomeActivity
import com.welvarel.controller.ui.fragments.cameras.DiscoveredCameraAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The "find cameras" screen (owlr://cameras/find) and its result to home; the Wi-Fi settings. */
@RunWith(RobolectricTestRunner::class)
class FindCamerasTest {

    /** A camera answering on the discovery ports, stopped after the test so that later tests start without one. */
    private var camera: stubs.camera.CameraStandIn? = null

    @After
    fun stopCamera() {
        camera?.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Home opens the screen as its navigator does; returns home and the intent it started. */
    private fun openFindCameras(): Pair<Activity, Intent> {
        val home = Robolectric.buildActivity(ControllerHomeActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("owlr://home"))).setup().get()
        idle()
        (home.getSystemService("dagger_service_activity") as ActivityComponent).settings.openFindCameras()
        val started = shadowOf(home).nextStartedActivityForResult
        assertEquals(FindCamerasActivity::class.java.name,
            home.packageManager.resolveActivity(started.intent, 0)!!.activityInfo.name)
        return home to started.intent
    }

    @Test
    fun findsTheStandInCameraAndHandsItToHome() {
        LoopbackWifi.join()
        camera = LoopbackWifi.camera()
        val (home, intent) = openFindCameras()
        val find = Robolectric.buildActivity(FindCamerasActivity::class.java, Intent(intent)).setup().get()

        find.findViewById<android.view.View>(R.id.find_cameras_button)!!.performClick()
        waitFor { find.isFinishing }

        val result = shadowOf(find)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val cameraId = result.resultIntent.getStringExtra("extra_camera_id")!!
        val stored = BaseApplication.getInstance().getAppComponent().getCameraServiceManager()
            .getDiscoveredCamera(cameraId).toBlocking().first()
        assertEquals("127.0.0.1", stored.ipAddress)

        shadowOf(home).receiveResult(intent, result.resultCode, result.resultIntent)
        val list = home.findViewById<RecyclerView>(R.id.my_cameras_recycler_view)!!.adapter as DiscoveredCameraAdapter
        waitFor { list.cameras.any { it.cameraId == cameraId } }
    }

    @Test
    fun withoutWifiTheScreenOffersTheWifiSettings() {
        val find = Robolectric.buildActivity(FindCamerasActivity::class.java, openFindCameras().second).setup().get()
        find.findViewById<android.view.View>(R.id.find_cameras_button)!!.performClick()
        idle()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertNotNull(dialog.findViewById(android.R.id.message))
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(find).nextStartedActivityForResult.intent.action)
    }
}
