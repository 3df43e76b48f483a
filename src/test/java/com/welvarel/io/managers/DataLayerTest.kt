/*
 * Runs the data layer directly under Robolectric, without any UI, using the app component's camera
 * store and backend client. A backend server on port 8181 answers the client. Tests cover store
 * create, read, update and delete, concurrent live camera lists, the backend session and device
 * registration, and the install's cloud login kept in preferences.
 */
package com.welvarel.io.managers

import app.config.BaseApplication
import app.waitFor
import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.State
import com.welvarel.data.Type
import com.welvarel.provider.ProviderPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The data layer the jobs rest on: the camera store over SQLite, and the backend client. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    private val component get() = BaseApplication.getInstance().getAppComponent()
    /**
     * Started per test instance and stopped after each test, so every test gets a fresh backend on
     * port 8181.
     */
    private val backend = stubs.server.BackendServer.start(8181)

    @After
    fun stopBackend() = backend.stop(0)

    /**
     * A camera with no credentials or version; these tests only need the stored row, not a
     * reachable camera.
     */
    private fun camera(id: String) = DiscoveredCamera(
        cameraId = id, cameraManufacturer = "FOSCAM", cameraModel = "FI9821P", ipAddress = "127.0.0.1",
        subnetMask = "255.0.0.0", gatewayIp = "127.0.0.1", dns = "127.0.0.1", port = "8090", portMedia = "8090",
        state = State.ADDED, type = Type.MANUAL)

    @Test
    fun cameraIsSavedReadUpdatedAndRemoved() {
        val store = component.getCameraServiceManager()
        store.saveDiscoveredCamera(camera("cam-1")).toBlocking().first()

        assertEquals("127.0.0.1", store.getDiscoveredCamera("cam-1").toBlocking().first().ipAddress)
        // Mirror true and flip false; the read back shows the mirror flag stored.
        store.setMirrorFlip("cam-1", true, false).toBlocking().first()
        assertTrue(store.getDiscoveredCamera("cam-1").toBlocking().first().cameraMirrored)

        // Removal is awaited to completion before the list is read.
        store.removeDiscoveredCamera("cam-1").await()
        assertEquals(emptyList<DiscoveredCamera>(), store.getDiscoveredCameras(false).toList().toBlocking().single())
    }

    @Test
    fun liveCameraListsReadTheirRowsOnSeveralThreadsAtOnce() {
        // Each live list is debounced on the computation threads, so the lists read and map their rows in parallel.
        val store = component.getCameraServiceManager()
        // Eight live lists subscribe at once, so each store change makes all of them read and map
        // rows on several threads together.
        val lists = (1..8).map { store.getDiscoveredCameraList(true).test() }
        // Each list emits once at the start, before anything is saved.
        waitFor("lists") { lists.all { it.valueCount == 1 } }
        for (n in 1..20) {
            store.saveDiscoveredCamera(camera("cam-$n")).toBlocking().first()
            // After n saves each list has emitted n + 1 times; an error also ends the wait so
            // assertNoErrors below reports it instead of a timeout.
            waitFor("list $n") { lists.all { it.valueCount == n + 1 || it.onErrorEvents.isNotEmpty() } }
        }
        lists.forEach { it.assertNoErrors() }
    }

    @Test
    fun signUpAndDeviceRegistrationKeepTheBackendsIds() {
        val store = component.getCameraServiceManager()
        store.saveDiscoveredCamera(camera("cam-2")).toBlocking().first()
        val client = component.getServiceManager()

        // The session carries the backend user id, which must be positive.
        val session = client.session().toBlocking().first()
        assertTrue(session.userId > 0)
        // Registration returns the backend's camera id and writes it into the stored camera row,
        // as the next assertion checks.
        val registered = client.discoverCamera("cam-2", "Hall", "Door", "FI9821P", "FOSCAM").toBlocking().first()

        assertNotNull(registered.owlrCameraId)
        assertEquals(registered.owlrCameraId, store.getDiscoveredCamera("cam-2").toBlocking().first().owlrCameraId)
        // A second registration updates the same device instead of making another.
        assertEquals(registered.owlrCameraId,
            client.discoverCamera("cam-2", "Hall", "Front door", "FI9821P", "FOSCAM").toBlocking().first().owlrCameraId)
    }

    @Test
    fun theInstallsOwnCloudLoginIsReadBackOnLaterStarts() {
        // Two managers over fresh preferences: the first creates the login and the second must
        // read the same one back.
        val first = UserCredentialsManager(ProviderPreferences(BaseApplication.getInstance())).usernameAndPassword
        val later = UserCredentialsManager(ProviderPreferences(BaseApplication.getInstance())).usernameAndPassword
        // The username is 32 lowercase hex characters; the failure message shows the value that
        // did not match.
        assertTrue(first.username, first.username.matches(Regex("[0-9a-f]{32}")))
        assertEquals(first, later)
    }
}
