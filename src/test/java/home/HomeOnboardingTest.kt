/*
 * Drives onboarding, the home screen's menu, cards and tabs, the shop and web-page screens, the
 * feedback form and the backup agent under Robolectric. Most steps click a view, then idle the
 * main looper for two seconds of looper time so posted work and dialogs settle. Each then reads
 * the next started activity from the shadow to see where navigation went. Tests seed the
 * preferences or the camera store through the application component before building the home
 * activity, since the screens read that state as they start. The feedback test starts a local
 * ticket HTTP server, and stop shuts it after the test.
 */
package home

import android.Manifest
import android.app.Activity
import android.app.backup.BackupHelper
import android.app.backup.BackupManager
import android.app.backup.SharedPreferencesBackupHelper
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.cameras.DateFormatter
import app.config.BaseApplication
import app.di.ActivityComponent
import app.preferences.AppBackupAgent
import app.preferences.OwlrPreferences
import app.waitFor
import com.google.android.material.textfield.TextInputLayout
import com.sun.net.httpserver.HttpServer
import com.welvarel.controller.R
import com.welvarel.controller.ui.activities.home.ControllerHomeActivity
import com.welvarel.controller.ui.activities.onboarding.OnBoardingActivity
import com.welvarel.controller.ui.activities.store.StoreViewActivity
import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.InlineNotification
import com.welvarel.data.OwlrConfig
import com.welvarel.data.State
import com.welvarel.data.Type
import com.welvarel.ui.activities.about.AboutActivity
import com.welvarel.ui.activities.feedback.FeedBackActivity
import com.welvarel.ui.activities.webview.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.net.URL
import java.time.Duration
import java.util.Calendar
import java.util.Date

/** Onboarding, home menu, rating card, shop, web page, UPnP help, feedback and backup. */
@RunWith(RobolectricTestRunner::class)
class HomeOnboardingTest {

    /**
     * Set only by the feedback test; when it stays null, the ?. call in stop does nothing.
     */
    private var server: HttpServer? = null

    @After
    fun stop() {
        // A delay of 0 stops the server at once.
        server?.stop(0)
    }

    /**
     * idleFor moves the looper clock forward two seconds, running delayed tasks due in that span
     * as well as those already queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<android.view.View>(id)!!.performClick()
        idle()
    }

    @Test
    fun onboardingBranchesOpenHome() {
        val prefs = BaseApplication.getInstance().getAppComponent().getOwlrPreferences()

        // "I have a camera": next, sure, yes please; confirm auto discovery.
        var onboarding: Activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        // Three affirmative taps walk through the three questions, after which a dialog asks to
        // confirm auto discovery.
        repeat(3) { click(onboarding, R.id.onboarding_affirmative_button) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // nextStartedActivity removes the intent it returns, so a later call sees only activities
        // started after it.
        var home = shadowOf(onboarding).nextStartedActivity
        assertEquals("owlr://home", home.data.toString())
        // The -1 and false defaults make a missing extra fail the check: owners land on page 0
        // with auto discovery on.
        assertEquals(0, home.getIntExtra("extra_home_page", -1))
        assertTrue(home.getBooleanExtra("extra_auto_find_cameras", false))
        assertTrue(prefs.onboardingSeen)
        assertTrue(onboarding.isFinishing)

        // "I need a camera": next, not yet, world cameras.
        prefs.setOnboardingSeen(false)
        onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        click(onboarding, R.id.onboarding_affirmative_button)
        click(onboarding, R.id.onboarding_negative_button)
        click(onboarding, R.id.onboarding_negative_button)
        home = shadowOf(onboarding).nextStartedActivity
        // World cameras are page 1; the default of true makes a missing extra fail assertFalse.
        assertEquals(1, home.getIntExtra("extra_home_page", -1))
        assertFalse(home.getBooleanExtra("extra_auto_find_cameras", true))
        assertTrue(prefs.onboardingSeen)
    }

    @Test
    fun homeMenuSharesAndOpensAbout() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("owlr://home"))
        val home = Robolectric.buildActivity(ControllerHomeActivity::class.java, intent).setup().get()
        idle()
        val menu = home.findViewById<Toolbar>(R.id.toolbar)!!.menu

        // Runs the menu item through the toolbar's menu, as a tap on it would.
        menu.performIdentifierAction(R.id.action_share, 0)
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared text must contain the app's package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains(home.packageName))

        menu.performIdentifierAction(R.id.action_about, 0)
        val about = shadowOf(home).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, about.component!!.className)
        val aboutActivity = Robolectric.buildActivity(AboutActivity::class.java, about).setup().get()
        // The about screen must not finish itself as soon as it starts.
        assertFalse(aboutActivity.isFinishing)
    }

    private fun home(): Activity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("owlr://home"))
        // Idling after setup lets the home screen's first asynchronous loads arrive.
        return Robolectric.buildActivity(ControllerHomeActivity::class.java, intent).setup().get().also { idle() }
    }

    /** The cards of "my cameras": rate the app -> Play Store; camera unreachable from outside -> UPnP help. */
    @Test
    fun myCamerasCardsOpenThePlayStoreAndTheUpnpHelp() {
        val component = BaseApplication.getInstance().getAppComponent()
        // ERROR_PORT_CHECK gives the camera card the failed state whose dialog offers the UPnP
        // help.
        component.getCameraServiceManager().saveDiscoveredCamera(DiscoveredCamera(
            cameraId = "hall", cameraManufacturer = "FOSCAM", cameraModel = "FI9821P", ipAddress = "127.0.0.1",
            subnetMask = "255.0.0.0", gatewayIp = "127.0.0.1", dns = "127.0.0.1", port = "8090", portMedia = "8090",
            state = State.ERROR_PORT_CHECK, type = Type.MANUAL)).toBlocking().first()
        // Sets the opened count and session length that the rating card's appearance is decided
        // from.
        component.getOwlrPreferences().setAppRatingOpened(5)
        component.getOwlrPreferences().setAppRatingSession(Duration.ofMinutes(3).toMillis())
        val home = home()
        val list = home.findViewById<RecyclerView>(R.id.my_cameras_recycler_view)!!
        // Polls up to 50 times, idling the looper and sleeping 100 ms each time (about five
        // seconds), because the card arrives asynchronously; if it never shows, the click below
        // fails on a null view.
        for (i in 0 until 50) {
            if (home.findViewById<android.view.View>(R.id.app_rating_love_it_button) != null) break
            idle()
            Thread.sleep(100)
        }
        click(home, R.id.app_rating_love_it_button)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // A positive answer must open the app's store page, and from then on the rating card must
        // no longer be due.
        assertEquals("market://details?id=" + home.packageName, shadowOf(home).nextStartedActivity.dataString)
        assertFalse(component.getAppRating().shouldShowRatingAsync().toBlocking().single())

        // Tapping the failed camera's card opens a dialog whose neutral button leads to the UPnP
        // help page.
        list.findViewById<android.view.View>(R.id.video_card_view)!!.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idle()
        assertEquals("http://help.example/upnphelp", shadowOf(home).nextStartedActivity.dataString)
    }

    /**
     * "My cameras" and favourites are left and opened again: each list takes its view again and follows the store, and
     * a refused location request is answered once, by the tab that is open.
     */
    @Test
    fun homeTabsCanBeLeftAndOpenedAgain() {
        val home = home() // no location permission: "my cameras" asks for it each time it opens
        val pager = home.findViewById<ViewPager>(R.id.home_view_pager)!!
        // Switches between tabs 2 and 0 twice, so each list loses its view and takes it again.
        for (tab in listOf(2, 0, 2, 0)) {
            pager.setCurrentItem(tab, false)
            idle()
        }
        val dialogs = ShadowDialog.getShownDialogs().size
        // 101 is the request code answered here; a denial must add exactly one dialog, even though
        // "my cameras" asked twice.
        home.onRequestPermissionsResult(101, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size)

        // Saved after the tab switches, so the list must still follow updates to the store.
        BaseApplication.getInstance().getAppComponent().getCameraServiceManager().saveDiscoveredCamera(DiscoveredCamera(
            cameraId = "porch", cameraManufacturer = "FOSCAM", cameraModel = "FI9821P", ipAddress = "127.0.0.1",
            subnetMask = "255.0.0.0", gatewayIp = "127.0.0.1", dns = "127.0.0.1", port = "8090", portMedia = "8090",
            state = State.ADDED, type = Type.AUTOMATIC)).toBlocking().first()
        val list = home.findViewById<RecyclerView>(R.id.my_cameras_recycler_view)!!
        // Polls every 100 ms until the list shows one row.
        waitFor("stored camera listed", Duration.ofMillis(100)) { list.childCount == 1 }
    }

    /** A "my cameras" message aimed at app versions by a pattern shows on the running version, not on others. */
    @Test
    fun inlineNotificationAimedAtTheRunningVersionShows() {
        val now = Calendar.getInstance()
        // The window runs from one minute before now to one minute after, so only the version
        // field decides whether the message shows.
        fun aimedAt(version: String) = InlineNotification(enabled = "true", version = version,
            fromDate = DateFormatter.format(Date(now.timeInMillis - 60_000)), toDate = DateFormatter.format(Date(now.timeInMillis + 60_000)))
        assertTrue(aimedAt(OwlrConfig.VERSION_NAME).shouldShow(now))
        // A version pattern that does not match the running version must keep the message hidden.
        assertFalse(aimedAt("9.9.x").shouldShow(now))
    }

    @Test
    fun homeMenuOpensTheShopAndWebPagesShowTheirTitleAndUrl() {
        val home = home()
        home.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_shop, 0)
        // The shop is started for a result, so its intent is read from
        // nextStartedActivityForResult.
        val shop = Robolectric.buildActivity(StoreViewActivity::class.java,
            shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        // The shop's web view must have loaded the URL given by the store_url string.
        assertEquals(shop.getString(R.string.store_url), shadowOf(shop.findViewById<WebView>(R.id.webview)).lastLoadedUrl)

        val url = "http://127.0.0.1:8181/help"
        (home.getSystemService("dagger_service_activity") as ActivityComponent).settings.openWebView(R.string.camera_item_external_failed_help_btn, url)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        assertEquals(page.getString(R.string.camera_item_external_failed_help_btn), page.findViewById<Toolbar>(R.id.toolbar)!!.title)
        assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun feedbackReachesTicketServerWithDiagnostics() {
        // Starts the ticket server on port 8282, the port the ticket list is read from below.
        server = stubs.uservoice.UserVoiceServer.start(8282, "feedback-stand-in-key", "feedback-stand-in-secret")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("owlr://feedback"))
        val feedback = Robolectric.buildActivity(FeedBackActivity::class.java, intent).setup().get()
        idle()
        // Dismisses a dialog if the screen opened one at start, so it cannot get in the way of the
        // clicks.
        ShadowDialog.getLatestDialog()?.dismiss()
        val email = feedback.findViewById<EditText>(R.id.feedback_email_edit)!!
        val emailInput = feedback.findViewById<TextInputLayout>(R.id.feedback_email_input)!!
        feedback.findViewById<EditText>(R.id.feedback_name_edit)!!.setText("Ann Tester")
        feedback.findViewById<EditText>(R.id.feedback_feedback_edit)!!.setText("The live view stutters")

        // An empty address and one with nothing after the @ must both be refused; the error is
        // cleared before each click so the assertion sees a fresh error.
        for (bad in listOf("", "ann@")) {
            email.setText(bad)
            emailInput.error = null
            click(feedback, R.id.feedback_send_button)
            assertNotNull(emailInput.error)
        }

        email.setText("ann@example.com")
        emailInput.error = null
        click(feedback, R.id.feedback_send_button)
        // A valid address leaves no error and lets the form send.
        assertNull(emailInput.error)
        var tickets = ""
        // Polls up to 50 times with 200 ms sleeps (about ten seconds) until the ticket list holds
        // the address and the screen has finished; tickets keeps the last response so the failure
        // messages can show it.
        for (i in 0 until 50) {
            idle()
            tickets = URL("http://127.0.0.1:8282/api/v1/tickets.json").readText()
            if (tickets.contains("ann@example.com") && feedback.isFinishing) break
            Thread.sleep(200)
        }
        assertTrue(tickets, tickets.contains("ann@example.com"))
        assertTrue(tickets, tickets.contains("Ann Tester"))
        assertTrue(tickets, tickets.contains("The live view stutters"))
        // The diagnostics follow the text as Base64.
        val report = Regex("The live view stutters\\\\n\\\\n ([A-Za-z0-9+/=]+)").find(tickets)!!.groupValues[1]
        // The decoded report must contain the parameters section.
        assertTrue(String(java.util.Base64.getDecoder().decode(report)).contains("APP PARAMETERS"))
        // Exactly one email key in the list means only one ticket was sent, despite the two
        // refused attempts.
        assertEquals(1, Regex("\"email\"").findAll(tickets).count())
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun preferenceWriteRequestsABackupOfThePreferencesFileThatTheAgentBacksUp() {
        // The shadow records backup requests made through a BackupManager for this application.
        val manager = shadowOf(BackupManager(BaseApplication.getInstance()))
        // Writing a user preference must mark the data as changed for backup.
        BaseApplication.getInstance().getAppComponent().getUserPreferences().setCurrentPushToken("push-token")
        assertTrue(manager.isDataChanged)

        // onCreate registers the agent's helpers with its dispatcher.
        val agent = AppBackupAgent().apply { onCreate() }
        val helpers = ReflectionHelpers.getField<Map<String, BackupHelper>>(agent.dispatcher, "mHelpers")
        // Reads the dispatcher's private helper map; single() asserts that there is exactly one
        // helper and that it backs up shared preferences.
        val files = ReflectionHelpers.getField<Array<String>>(helpers.values.single() as SharedPreferencesBackupHelper, "mPrefGroups")
        // That helper must cover exactly the file that OwlrPreferences names, so the preferences
        // being written are the ones backed up.
        assertEquals(listOf(OwlrPreferences.getPreferencesName()), files.toList())
    }
}
