package app.setup

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.config.BaseApplication
import app.di.MainComponent
import app.discovery.LoopbackWifi
import app.navigation.Navigator
import app.waitFor as waitForMainLooper
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import com.welvarel.app.services.ConfigureCameraService
import com.welvarel.controller.R
import com.welvarel.controller.ui.activities.home.ControllerHomeActivity
import com.welvarel.controller.ui.activities.setup.CameraSetupActivity
import com.welvarel.controller.ui.fragments.cameras.discovered.ActiveCameraState
import com.welvarel.controller.ui.fragments.cameras.discovered.CameraVideoItemHolder
import com.welvarel.controller.ui.fragments.cameras.discovered.DiscoveredCameraViewHolder
import com.welvarel.controller.ui.fragments.cameras.discovered.ErrorCameraState
import com.welvarel.controller.ui.fragments.cameras.discovered.NoConnectionCameraState
import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.NetworkState
import com.welvarel.data.State
import com.welvarel.data.Type
import com.welvarel.io.cameras.CameraConfigQueue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import okhttp3.OkHttpClient
import stubs.camera.CameraStandIn
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Setting a discovered camera up, adding one by address, the "my cameras" list, background configuration. */
@RunWith(RobolectricTestRunner::class)
class CameraSetupTest {

    private val app = BaseApplication.getInstance()
    private val store get() = app.getAppComponent().getCameraServiceManager()
    private val backend = stubs.server.BackendServer.start(8181)
    private var camera: CameraStandIn? = null

    @After
    fun stopStandIns() {
        backend.stop(0)
        camera?.stop()
    }

    private fun waitFor(what: String, check: () -> Boolean) = waitForMainLooper(what, Duration.ofMillis(100), check)

    private fun dialogText(): String? =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Runs the configuration service that the app started for its queue, until it stops itself. */
    private fun runQueuedConfiguration() {
        val started = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == ConfigureCameraService::class.java.name }
        val service = Robolectric.buildService(ConfigureCameraService::class.java, started).create().startCommand(0, 1).get()
        waitFor("configuration done") { shadowOf(service).isStoppedBySelf }
    }

    /**
     * This host has no native libraries, so Fresco's native memory chunks and JPEG transcoder can't load: the
     * pipeline is set up as the app's initFresco does it, with Fresco's Java memory chunks and transcoder.
     */
    private fun javaImagePipeline() {
        val okHttp = BaseApplication::class.java.getField("frescoOkHttp").get(app) as OkHttpClient
        Fresco.shutDown()
        Fresco.initialize(app, OkHttpImagePipelineConfigFactory.newBuilder(app, okHttp)
            .setDownsampleEnabled(true).setResizeAndRotateEnabledForNetwork(true)
            .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build())
    }

    private fun openMyCameras(): Activity {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        javaImagePipeline()
        return Robolectric.buildActivity(ControllerHomeActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("owlr://home"))).setup().get()
    }

    private fun cards(home: Activity): List<RecyclerView.ViewHolder> {
        val list = home.findViewById<RecyclerView>(R.id.my_cameras_recycler_view) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
    }

    private fun card(home: Activity, cameraId: String): CameraVideoItemHolder? =
        cards(home).filterIsInstance<CameraVideoItemHolder>().firstOrNull { it.camera?.cameraId == cameraId }

    private fun freePort() = ServerSocket(0).use { it.localPort }

    /** A stand-in camera of this test alone (admin / secret); returns it and its port. */
    private fun standIn(): Pair<CameraStandIn, Int> {
        val port = freePort()
        camera = CameraStandIn.start(port, 0, 0, 0, "admin", "secret", 0)
        return camera!! to port
    }

    private fun axisCamera(id: String, port: Int, state: State, upnp: Boolean = false, external: Int = port,
                           wifi: NetworkState.Connected.Wifi? = null, order: Int = 0) = store.saveDiscoveredCamera(DiscoveredCamera(
        cameraId = id, cameraManufacturer = "AXIS", cameraModel = "M1065-L", cameraVersion = "AXIS_GENERIC", ipAddress = "127.0.0.1",
        ipAddressExternal = "127.0.0.1", subnetMask = "255.0.0.0", gatewayIp = "127.0.0.1", dns = "127.0.0.1", port = "$port",
        portExternal = "$external", portMedia = "$port", username = "admin", password = "secret", name = "Door", location = "Hall",
        isUPnPEnabled = upnp, state = state, type = Type.AUTOMATIC, bssid = wifi?.bssid, gatewayMac = wifi?.gatewayMac, userOrder = order))
        .toBlocking().first()

    private fun CameraSetupActivity.click(id: Int) {
        waitFor("view $id") { findViewById<View>(id)?.let { it.isShown && it.isEnabled } == true }
        findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // Fresco decodes into the bitmap it hands to BitmapFactory
    fun discoveredCameraIsSetUpWithItsCredentials() = ServerSocket(0).use { forwarded -> // the external port the router forwards, open for the port check
        val id = setUpDiscovered("AXIS") {
            click(R.id.setup_camera_remote_allow_access_button)
            waitFor("port dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.setup_camera_remote_access_port_edit) != null }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.setup_camera_remote_access_port_edit)!!.setText("${forwarded.localPort}")
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        assertEquals("${forwarded.localPort}", store.getDiscoveredCamera(id).toBlocking().first().portExternal)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun discoveredAmcrestCameraIsSetUpWithItsCredentials() {
        setUpDiscovered("Amcrest") { click(R.id.setup_camera_remote_no_access_button) }
    }

    /** The stand-in's camera of this family, found and set up with the given remote access step; returns its id. */
    private fun setUpDiscovered(manufacturer: String, remoteAccess: CameraSetupActivity.() -> Unit): String {
        LoopbackWifi.join()
        camera = LoopbackWifi.camera() // admin / secret
        val presenter = (app.getSystemService("dagger_service_parent") as MainComponent).controllerPresenter
        val all = presenter.cameraSource.findCameras().toList().toBlocking().single()
        val found = all.firstOrNull { it.cameraManufacturer == manufacturer } ?: throw AssertionError(all.toString())
        store.saveDiscoveredCamera(found).toBlocking().first()

        val activity = Robolectric.buildActivity(CameraSetupActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("owlr://setup/camera")).putExtra("extra_setup_camera_discovered_camera", found))
            .setup().get()
        activity.loginRefusedThenAccepted()
        waitFor("connected step") { activity.findViewById<View>(R.id.setup_camera_video_view) != null }
        activity.click(R.id.setup_camera_access_button)
        activity.remoteAccess()
        return activity.locateAndNameUntilReady().cameraId
    }

    /** A camera added by its address, as the app opens the manual flow, with the external address step. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun cameraAddedByAddressIsSetUpThroughTheManualFlow() {
        LoopbackWifi.join()
        val (_, port) = standIn()
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        Navigator(caller).openManualSetup()
        val activity = Robolectric.buildActivity(CameraSetupActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        waitFor("address step") { activity.findViewById<View>(R.id.camera_setup_ip_host_edit_text) != null }
        activity.findViewById<EditText>(R.id.camera_setup_ip_host_edit_text)!!.setText("127.0.0.1")
        activity.findViewById<EditText>(R.id.camera_setup_port_edit_text)!!.setText("$port")
        activity.click(R.id.camera_setup_address_button)

        activity.loginRefusedThenAccepted()
        waitFor("connected step") { activity.findViewById<View>(R.id.setup_camera_video_view) != null }
        activity.click(R.id.setup_camera_access_button)
        waitFor("external address step") { activity.findViewById<View>(R.id.camera_setup_address_remote_skip_button) != null }
        activity.findViewById<EditText>(R.id.camera_setup_ip_host_edit_text)!!.setText("127.0.0.1")
        activity.findViewById<EditText>(R.id.camera_setup_port_edit_text)!!.setText("${port + 1}")
        activity.click(R.id.camera_setup_address_button)
        val stored = activity.locateAndNameUntilReady()
        assertEquals(listOf("127.0.0.1", "$port", "127.0.0.1", "${port + 1}"),
            listOf(stored.ipAddress, stored.port, stored.ipAddressExternal, stored.portExternal))
    }

    /** The credentials step: a wrong password is refused with the app's message, then the right one is let in. */
    private fun CameraSetupActivity.loginRefusedThenAccepted() {
        fun login(password: String) {
            waitFor("access step") { findViewById<EditText>(R.id.setup_camera_access_password_edit_text)?.isEnabled == true }
            findViewById<EditText>(R.id.setup_camera_access_login_edit_text)!!.setText("admin")
            findViewById<EditText>(R.id.setup_camera_access_password_edit_text)!!.setText(password)
            click(R.id.setup_camera_access_button)
        }
        login("wrong")
        waitFor("password refused") { dialogText() == getString(R.string.setup_camera_access_error_password_message) }
        ShadowDialog.getLatestDialog().dismiss()
        login("secret")
    }

    /** The location and name steps, then the stored camera, its queued configuration and its ready card in "my cameras". */
    private fun CameraSetupActivity.locateAndNameUntilReady(): DiscoveredCamera {
        waitFor("location step") { findViewById<View>(R.id.setup_camera_location_name_text) != null }
        findViewById<EditText>(R.id.setup_camera_location_name_text)!!.setText("Hall")
        click(R.id.setup_camera_location_button)
        waitFor("name step") { findViewById<View>(R.id.setup_camera_name_text) != null }
        findViewById<EditText>(R.id.setup_camera_name_text)!!.setText("Door")
        click(R.id.setup_camera_name_button)
        waitFor("flow finished") { isFinishing }

        val id = shadowOf(this).resultIntent.getStringExtra("extra_camera_id")!!
        val stored = store.getDiscoveredCamera(id).toBlocking().first()
        assertEquals(listOf("admin", "secret", "Hall", "Door"), listOf(stored.username, stored.password, stored.location, stored.name))

        // The name step queued its configuration; then "my cameras" shows it ready, with the camera's snapshot.
        runQueuedConfiguration()
        assertEquals(State.COMPLETE, store.getDiscoveredCamera(id).toBlocking().first().state)
        val home = openMyCameras()
        waitFor("card ready") { card(home, id)?.state == ActiveCameraState.INSTANCE }
        return stored
    }

    @Test
    fun myCamerasShowsAnUnreachableCameraForRetryAndRemovesADiscoveredOne() {
        LoopbackWifi.join()
        axisCamera("cam-down", freePort(), State.COMPLETE, order = 1) // no camera answers at its port; placed second by a drag
        store.saveSnapshotUri("cam-down").await()

        val home = openMyCameras()
        waitFor("error card") { card(home, "cam-down")?.state == NoConnectionCameraState.INSTANCE }
        val down = card(home, "cam-down")!!
        assertEquals(View.VISIBLE, down.retryTextView.visibility)
        down.itemView.performClick()
        assertEquals(ErrorCameraState.INSTANCE, down.state) // connecting again
        waitFor("error again") { card(home, "cam-down")?.state == NoConnectionCameraState.INSTANCE }

        // A camera found while the list shows is stored, and the live lists (the screen's and this one) read it before the
        // main looper runs again: each of the screen's subscriptions must apply its change to the list shown by then.
        val lists = store.getDiscoveredCameraList(true).test().awaitValueCount(1, 5000, TimeUnit.MILLISECONDS)
        axisCamera("cam-found", freePort(), State.ADDED)
        lists.awaitValueCount(2, 5000, TimeUnit.MILLISECONDS)
        waitFor("found camera first") { cards(home).map { (it as? DiscoveredCameraViewHolder)?.camera?.cameraId } == listOf("cam-found", null) }

        val found = cards(home).filterIsInstance<DiscoveredCameraViewHolder>().single { it.camera?.cameraId == "cam-found" }
        found.itemView.findViewById<View>(R.id.discovered_camera_remove_image_button)!!.performClick()
        waitFor("removed from the list") { cards(home).filterIsInstance<DiscoveredCameraViewHolder>().isEmpty() }
        assertEquals(listOf("cam-down"), store.getDiscoveredCameras(false).map { it.cameraId }.toList().toBlocking().single())
    }

    @Test
    fun backgroundConfigurationMapsThePortsAndRecordsThePortCheck() {
        val wifi = LoopbackWifi.join()
        val (camera, port) = standIn()
        axisCamera("cam-open", port, State.MOTION_ALERTS, upnp = true, wifi = wifi)
        axisCamera("cam-closed", port, State.MOTION_ALERTS, upnp = true, external = freePort(), wifi = wifi)
        val queue = app.getAppComponent().getCameraConfigQueue()
        queue.enqueue(CameraConfigQueue.ConfigureCameraTask("cam-open"))
        queue.enqueue(CameraConfigQueue.ConfigureCameraTask("cam-closed"))
        runQueuedConfiguration()

        val settings = CameraStandIn::class.java.getDeclaredField("settings").apply { isAccessible = true }.get(camera) as Map<*, *>
        assertEquals("yes", settings["root.Network.UPnP.NATTraversal.Enabled"])
        // The backend's port check found one external port open, the other closed.
        assertEquals(State.COMPLETE, store.getDiscoveredCamera("cam-open").toBlocking().first().state)
        assertEquals(State.ERROR_PORT_CHECK, store.getDiscoveredCamera("cam-closed").toBlocking().first().state)
    }
}
