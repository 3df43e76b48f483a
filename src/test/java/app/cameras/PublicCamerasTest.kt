/*
 * Exercises the world-camera manager and three camera screens under Robolectric. Data-layer checks
 * push the manager's Completable writes through run, which blocks until they finish. They then
 * read the current lists back through latest, which takes one emission only. Screen checks build
 * an activity, click its controls and read the error from the TextInputLayout around a field.
 * Several steps read what an earlier step wrote, so every write must complete before the next
 * read.
 */
package app.cameras

import android.os.Looper
import android.widget.EditText
import app.await
import app.config.BaseApplication
import app.waitFor
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.welvarel.controller.R
import com.welvarel.data.WorldCamera
import com.welvarel.io.managers.UserCredentialsManager
import com.welvarel.provider.ProviderPreferences
import com.welvarel.ui.activities.addcamera.AddCameraActivity
import com.welvarel.ui.activities.addcamerapreview.AddCameraPreviewActivity
import com.welvarel.ui.activities.camerasettings.PublicCameraSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rx.Completable
import rx.Observable
import rx.observers.TestSubscriber
import java.util.concurrent.TimeUnit

/** Public cameras and favourites: URL cameras kept in the Realtime Database, and the add-camera screen's URL check. */
@RunWith(RobolectricTestRunner::class)
class PublicCamerasTest {

    /**
     * Looked up from the application's component on every access rather than held, so each call
     * uses whatever manager the component returns at that moment.
     */
    private val cameras get() = BaseApplication.getInstance().getAppComponent().getWorldCameraManager()

    private fun run(completable: Completable) {
        // assertCompleted fails the test when the completable ends with an error instead of
        // completing.
        TestSubscriber<Any>().also { completable.subscribe(it) }.await().assertCompleted()
    }

    private fun latest(list: Observable<List<WorldCamera>>): List<WorldCamera> =
        TestSubscriber<List<WorldCamera>>().also { list.first().subscribe(it) }.await().onNextEvents.last()

    @Test
    fun urlCameraIsSharedFavouritedRenamedAndDeleted() {
        val url = "http://127.0.0.1:8090/video.cgi"
        // The trailing true also marks the new camera as a favourite, which the favourite-list
        // checks below rely on.
        run(cameras.addWorldCamera("Harbour", "Quay", url, true))
        // The install's account was made with its password, not its user name.
        val login = UserCredentialsManager(ProviderPreferences(BaseApplication.getInstance())).usernameAndPassword
        val auth = FirebaseAuth.getInstance(FirebaseApp.getInstance("CACHED"))
        val email = login.username + "@user.camhub.example"
        assertTrue(auth.signInWithEmailAndPassword(email, login.password).isSuccessful)
        assertFalse(auth.signInWithEmailAndPassword(email, login.username).isSuccessful)

        // single() also asserts that the add produced exactly one shared camera.
        val shared = latest(cameras.getWorldCameras()).single()
        assertEquals(url, shared.streamUri)
        assertTrue(shared.favourite && shared.isOwnedByCurrentUser)
        assertEquals(listOf("Harbour"), latest(cameras.getFavoriteCameras()).map { it.name })

        // Unfavouriting must drop the camera from favourites while keeping it in the world list
        // with favourite set to false; the next two lines check each side.
        run(cameras.setFavorite(shared, false))
        assertEquals(emptyList<WorldCamera>(), latest(cameras.getFavoriteCameras()))
        assertEquals(false, latest(cameras.getWorldCameras()).single().favourite)
        run(cameras.setFavorite(shared, true))
        // Compared by key, so only which entry came back is checked, not the other fields of the
        // snapshot taken before.
        assertEquals(listOf(shared.key), latest(cameras.getFavoriteCameras()).map { it.key })

        // The rename must show in both the world list and the favourites, so favourites follow the
        // shared record rather than keeping their own copy of the name.
        run(cameras.updateWorldCamera(shared.key, "Harbour east", null, url))
        assertEquals("Harbour east", latest(cameras.getWorldCameras()).single().name)
        assertEquals("Harbour east", latest(cameras.getFavoriteCameras()).single().name)

        // Removing the shared camera must also empty the favourites.
        run(cameras.removeWorldCamera(shared.key))
        assertEquals(emptyList<WorldCamera>(), latest(cameras.getWorldCameras()))
        assertEquals(emptyList<WorldCamera>(), latest(cameras.getFavoriteCameras()))
    }

    @Test
    fun previewShowsTheMissingNameWhereItIsTypedThenSavesTheNamedCamera() {
        val activity = Robolectric.buildActivity(AddCameraPreviewActivity::class.java,
            AddCameraPreviewActivity.createIntent(BaseApplication.getInstance(), "http://127.0.0.1:8090/video.cgi")).setup().get()
        val name = activity.findViewById<EditText>(R.id.preview_name_edittext)!!
        val save = activity.findViewById<android.view.View>(R.id.add_camera_favourites_button)!!
        // The first save, made with the name still empty, must be refused.
        save.performClick()
        // Climbs the parent chain to the nearest TextInputLayout, because the error is set on the
        // wrapping layout, not on the EditText.
        val nameField = generateSequence(name.parent) { it.parent }.filterIsInstance<TextInputLayout>().first()
        assertEquals(activity.getString(R.string.add_camera_preview_add_camera_preview_error_no_name), nameField.error?.toString())

        name.setText("Harbour")
        save.performClick()
        // The activity finishes once the save is done; polling every 100 ms for that waits out the
        // asynchronous save before the favourites are read.
        waitFor(step = java.time.Duration.ofMillis(100)) { activity.isFinishing }
        assertEquals(listOf("Harbour"), latest(cameras.getFavoriteCameras()).map { it.name })
    }

    @Test
    fun blankStreamUrlIsRefusedOnTheSettingsUrlPage() {
        run(cameras.addWorldCamera("Harbour", "Quay", "http://127.0.0.1:8090/video.cgi", true))
        val activity = Robolectric.buildActivity(PublicCameraSettingsActivity::class.java,
            PublicCameraSettingsActivity.createIntent(BaseApplication.getInstance(), latest(cameras.getWorldCameras()).single())).setup().get()
        // Tapping the URL row opens the page that holds the URL editor and its save button.
        activity.findViewById<android.view.View>(R.id.camera_url_layout)!!.performClick()
        val url = activity.findViewById<EditText>(R.id.camera_settings_url)!!
        url.setText("")
        activity.findViewById<android.view.View>(R.id.camera_settings_save_url)!!.performClick()
        // Runs the tasks posted to the main looper, so the validation started by the save has
        // shown its result before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        val field = generateSequence(url.parent) { it.parent }.filterIsInstance<TextInputLayout>().first()
        assertEquals(activity.getString(R.string.camera_settings_url_error), field.error?.toString())
        // No dialog may appear: a blank URL is refused on the field itself.
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog())
    }

    @Test
    fun discoverTabOfTheHomeScreenListsASharedCamera() {
        run(cameras.addWorldCamera("Lighthouse", "Cape", "http://127.0.0.1:8090/video.cgi", true))
        // Out of the favourites, so that only the discover tab can show it.
        run(cameras.setFavorite(latest(cameras.getWorldCameras()).single(), false))
        // Opens the home screen the way a deep link does.
        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("owlr://home"))
        val activity = Robolectric.buildActivity(com.welvarel.controller.ui.activities.home.ControllerHomeActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.home_view_pager)!!
        // Finds the discover page by its title rather than by a fixed index, so a change in tab
        // order does not break the test.
        val discover = (0 until pager.adapter!!.count).first {
            pager.adapter!!.getPageTitle(it) == activity.getString(R.string.home_discover) }
        pager.setCurrentItem(discover, false)

        // Polls until some TextView under the pager shows the camera's name, since the list fills
        // in asynchronously.
        waitFor { texts(pager).contains("Lighthouse") }
    }

    /**
     * Collects the text of every TextView in the tree, depth first; views that are neither a
     * TextView nor a ViewGroup add nothing.
     */
    private fun texts(view: android.view.View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun malformedStreamUrlIsRefusedWithTheAppsMessage() {
        val activity = Robolectric.buildActivity(AddCameraActivity::class.java).setup().get()
        // Text with spaces and no scheme, which must be refused as a URL.
        activity.findViewById<EditText>(R.id.add_camera_edit)!!.setText("camera at home")
        activity.findViewById<android.view.View>(R.id.add_camera_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(activity.getString(R.string.add_camera_error_invalid_url),
            activity.findViewById<TextInputLayout>(R.id.add_camera_input)!!.error.toString())
    }
}
