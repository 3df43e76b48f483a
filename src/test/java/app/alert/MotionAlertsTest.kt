/*
 * End-to-end Robolectric tests for motion alerts. Each test runs against a backend HTTP server on
 * port 8181 and a camera server on port 8097, both started per test instance and stopped
 * afterwards. Cameras are saved through the app component's camera service manager, then driven
 * through real activities, broadcasts and the messaging service. Results are checked in the
 * backend's channel answers and in the camera server's settings map, read by reflection. Most
 * waits go through idleUntil, which advances the main looper clock while polling.
 */
package app.alert

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import app.alert.billing.BillingControllerFactory
import app.alert.billing.BillingManager2
import app.alert.billing.BillingManagerFactory
import app.config.BaseApplication
import app.waitFor
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import com.anjlab.android.iab.v3.PurchaseInfo
import com.anjlab.android.iab.v3.TransactionDetails
import com.google.android.material.textfield.TextInputLayout
import com.welvarel.app.services.OwlrFirebaseMessagingService
import com.welvarel.controller.R
import com.welvarel.controller.ui.activities.alert.AlertOnboardingActivity
import com.welvarel.controller.ui.activities.alert.AlertSettingsActivity
import com.welvarel.controller.ui.activities.alert.AlertSetupActivity
import com.welvarel.controller.ui.activities.onboarding.PushOnboardingActivity
import com.welvarel.controller.ui.activities.player.DiscoveredCameraVideoPlayerActivity
import com.welvarel.controller.ui.activities.subscription.AlertSubscriptionActivity
import com.welvarel.controller.ui.views.PushOnboardingCardView
import com.welvarel.data.CameraSettings
import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.MDState
import com.welvarel.data.MotionAlertsSettings
import com.welvarel.data.State
import com.welvarel.data.Type
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.camera.CameraStandIn
import java.time.Duration

/** Motion alerts: the purchase check, alert setup and settings, the alert push and its mute action, the push card. */
@RunWith(RobolectricTestRunner::class)
class MotionAlertsTest {

    /**
     * A getter, so every use reads the application's component afresh rather than caching it.
     */
    private val component get() = BaseApplication.getInstance().getAppComponent()
    /**
     * JUnit makes a new test instance per test, so each test starts its own backend; stopStandIns
     * frees the port afterwards.
     */
    private val backend = stubs.server.BackendServer.start(8181)
    // The stand-in camera (an Amcrest on 127.0.0.1:8097).
    private val standIn = CameraStandIn.start(8097, 0, 0, 0, "admin", "admin", 0)

    /**
     * Stops both servers after every test, so the next instance can bind the same ports.
     */
    @After
    fun stopStandIns() {
        backend.stop(0)
        standIn.stop()
    }

    /** Saves a camera and registers it with the backend; returns its backend id. */
    private fun registeredCamera(id: String): Long {
        // Saves the camera locally first; the backend registration below refers to it by the same
        // id.
        component.getCameraServiceManager().saveDiscoveredCamera(DiscoveredCamera(
            cameraId = id, cameraManufacturer = "FOSCAM", cameraModel = "FI9821P", ipAddress = "127.0.0.1",
            subnetMask = "255.0.0.0", gatewayIp = "127.0.0.1", dns = "127.0.0.1", port = "8090", portMedia = "8090",
            state = State.ADDED, type = Type.MANUAL)).toBlocking().first()
        // The backend must return an id; the non-null assertion fails the test otherwise.
        return component.getServiceManager().discoverCamera(id, "Hall", "Door", "FI9821P", "FOSCAM")
            .toBlocking().first().owlrCameraId!!
    }

    /** Saves the stand-in camera (reachable from outside, so alerts can work); nothing at the backend yet. */
    private fun standInCamera(id: String, md: MDState = MDState.AVAILABLE, sensitivity: String? = null) =
        component.getCameraServiceManager().saveDiscoveredCamera(DiscoveredCamera(
            cameraId = id, cameraManufacturer = "AMCREST", cameraModel = "IP2M-841", cameraVersion = "DEFAULT",
            ipAddress = "127.0.0.1", ipAddressExternal = "127.0.0.1", subnetMask = "255.0.0.0", gatewayIp = "127.0.0.1",
            dns = "127.0.0.1", port = "8097", portMedia = "8097", username = "admin", password = "admin", name = "Door",
            motionDetectionState = md, motionDetectionSensitivity = sensitivity, state = State.ADDED, type = Type.MANUAL)).toBlocking().first()

    /**
     * Reads a private field by reflection; the cast is unchecked, so a wrong type only fails where
     * the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> field(owner: Any, name: String): T =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner) as T

    /** A device's channels as the backend stand-in answered them (the app keeps its answers), by type. */
    private fun backendChannels(deviceId: Long) = component.getCameraServiceManager()
        .findNotificationChannelsWithDefaults(deviceId).toBlocking().first().associateBy { it.type }

    /**
     * Moves the looper clock 100 ms per poll, so delayed main-thread work gets to run while
     * waiting.
     */
    private fun idleUntil(done: () -> Boolean) = waitFor(step = Duration.ofMillis(100), check = done)

    /** The first item, idling the main looper meanwhile (remote config fetches on the main thread). */
    private fun <T> firstOf(observable: rx.Observable<T>): T {
        // A thread-safe list, since the item may be added from another thread while the test
        // thread polls.
        val items = java.util.concurrent.CopyOnWriteArrayList<Any?>()
        // Only the first item is taken.
        observable.first().subscribe { items.add(it) }
        idleUntil { items.isNotEmpty() }
        @Suppress("UNCHECKED_CAST")
        return items.first() as T
    }

    @Test
    fun unpaidUserHasNoSubscriptionAndCannotBuyWithoutBilling() {
        // FirebaseInitProvider (manifest) starts the default app.
        val app = RuntimeEnvironment.getApplication()
        // Precondition: the default Firebase app must already exist, or the remote config used by
        // billing has nothing to work with.
        check(FirebaseApp.getApps(app).isNotEmpty())
        // A plain activity hosts the billing objects; no screen of the app is needed.
        val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The factory below receives a lambda that reads billing. Making it lateinit breaks the
        // cycle between the manager and the controller, as long as the lambda is not called before
        // billing is assigned.
        lateinit var billing: BillingManager2
        val billingManager = BillingManagerFactory({ activity }, { component.getApiConfig() }, { billing })
        billing = BillingControllerFactory({ activity }, { component.getRemoteConfigManager() },
            { component.getServiceManager() }, { component.getUserPreferences() }, billingManager).get()

        // The alert button's check (SubscriptionChecker): the default check through startPurchase.
        assertEquals(BillingManager2.ValidationResult.INVALID,
            firstOf(BillingManager2.`startPurchase$default`(billing, null, 1, null)))
        // With no store present, the subscription request completes unsuccessfully instead of
        // hanging.
        val purchase = firstOf(billing.subscribeRequest())
        assertEquals(false, purchase.isSuccessful)
        assertEquals("billing unavailable", purchase.error.describe())
    }

    @Test
    fun alertButtonLeadsAnUnpaidUserToOnboardingAndTheSubscriptionPageWhichReportBillingUnavailable() {
        // The player needs a saved camera under this id to load.
        standInCamera("cam-button")
        // The player's alert button: its purchase check answers unpaid, so it opens the alert onboarding.
        val player = Robolectric.buildActivity(DiscoveredCameraVideoPlayerActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("owlr://player/discovered_camera")).putExtra("extra_camera_id", "cam-button")).setup().get()
        val button = player.findViewById<View>(R.id.player_controller_btn_motion_detection)!!
        // The click listener is attached only after the player has loaded the camera, so clicking
        // earlier would do nothing.
        idleUntil { button.hasOnClickListeners() }
        button.performClick()
        // Starting the onboarding is asynchronous after the purchase check, so the test waits for
        // it.
        idleUntil { shadowOf(player).peekNextStartedActivity() != null }
        // Reading nextStartedActivity also removes it from the shadow's queue.
        val link = shadowOf(player).nextStartedActivity
        assertEquals("owlr://camera/alert_onboarding", link.dataString)
        assertEquals("cam-button", link.getStringExtra("extra_camera_id"))

        // Builds the onboarding from the exact intent the player sent, so its extras carry over.
        val onboarding = Robolectric.buildActivity(AlertOnboardingActivity::class.java, link).setup().get()
        // Page index 3 is where the price button is, per the following steps.
        onboarding.findViewById<androidx.viewpager.widget.ViewPager>(R.id.alert_onboarding_view_pager)!!.currentItem = 3
        // Lets the page change settle before the button is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        // Buying on the price page: with no store the purchase cannot start ("billing unavailable").
        onboarding.findViewById<View>(R.id.alert_onboarding_price_yes_button)!!.performClick()
        // The refusal arrives asynchronously as a toast.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        // The toast shown is the billing-cancelled text.
        assertEquals(onboarding.getString(R.string.alert_billing_cancelled), ShadowToast.getTextOfLatestToast())

        // The subscription page (the camera settings' alert row and locked alert settings open it).
        val subscription = Robolectric.buildActivity(AlertSubscriptionActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("owlr://camera/alert_subscription")).putExtra("extra_camera_id", "cam-button")).setup().get()
        // The subscription page reports billing as missing through a dialog shown after it starts.
        idleUntil { ShadowDialog.getLatestDialog() != null }
        // The dialog is an appcompat AlertDialog, which gives access to its message view and
        // buttons.
        val noBilling = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(subscription.getString(R.string.alert_no_billing_message),
            noBilling.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        // Declining the dialog must finish the page.
        noBilling.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        // Runs the dismissal and finish on the main looper before checking.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(subscription.isFinishing)
    }

    @Test
    fun motionPushShowsAnAlertWithMuteAndViewActionsThatOpensItsCamera() {
        // The push's deviceId must match a backend id known to the app for the alert to name its
        // camera.
        val deviceId = registeredCamera("cam-push")
        // Built through Robolectric so the service's onCreate runs before a message arrives.
        val service = Robolectric.buildService(OwlrFirebaseMessagingService::class.java).create().get()
        // Data messages carry string values only, so the device id and time are sent as strings.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("category", "MOTION_DETECTION")
            putString("message", "Motion at the door")
            putString("deviceId", deviceId.toString())
            putString("when", System.currentTimeMillis().toString())
        }))

        // The shadow notification manager records every notification posted.
        val notifications = shadowOf(RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Posting happens asynchronously after the message is handled.
        idleUntil { notifications.allNotifications.isNotEmpty() }
        // Exactly one notification must be posted for one push.
        val alert = notifications.allNotifications.single()
        assertEquals("Motion at the door", shadowOf(alert).contentText)
        // Two actions, with mute first, as the next line reads index 0.
        assertEquals(2, alert.actions.size)
        // savedIntent gives the intent wrapped in the action's PendingIntent.
        val mute = shadowOf(alert.actions[0].actionIntent).savedIntent
        assertEquals("com.welvarel.ACTION_ALERT_MUTE", mute.action)
        // A default of -1 makes a missing extra fail rather than match.
        assertEquals(deviceId, mute.getLongExtra("com.welvarel.EXTRA_DEVICE_ID", -1))

        // Tapping it: the system resolves its link through the manifest to the player, which shows that camera.
        val view = shadowOf(alert.contentIntent).savedIntent
        // Resolution goes through the manifest's intent filters, as the system would do on a tap.
        assertEquals(DiscoveredCameraVideoPlayerActivity::class.java.name,
            RuntimeEnvironment.getApplication().packageManager.resolveActivity(view, 0)!!.activityInfo.name)
        // Opens the player with the notification's own intent.
        val player = Robolectric.buildActivity(DiscoveredCameraVideoPlayerActivity::class.java, view).setup().get()
        // The player must pick the camera from that intent, by its local camera id.
        assertEquals("cam-push", firstOf(player.cameraAndFeatureObservable).camera.cameraId)
    }

    @Test
    fun muteFromTheNotificationSnoozesTheCameraAtTheBackend() {
        // Mute acts on a backend device, so the camera is registered first.
        val deviceId = registeredCamera("cam-mute")
        val client = component.getServiceManager()
        // Creates the push channel that the mute will later update.
        client.createNotificationChannel(deviceId, "push-token", true).toBlocking().first()

        val app = RuntimeEnvironment.getApplication()
        // Setting the package makes the broadcast explicit to the app, so its manifest receiver
        // gets it. The extras give notification 1 and a mute time of 30.
        app.sendBroadcast(Intent("com.welvarel.ACTION_ALERT_MUTE").setPackage(app.packageName)
            .putExtra("com.welvarel.EXTRA_NOTIFICATION_ID", 1)
            .putExtra("com.welvarel.EXTRA_DEVICE_ID", deviceId)
            .putExtra("com.welvarel.EXTRA_MUTE_TIME", 30))

        // Each poll re-sends the push channel with the same values and reads the answer's
        // muteUntilUTC; the test passes once the backend reports a mute time.
        idleUntil { client.updatePushChannel(deviceId, "push-token", true).toBlocking().first().muteUntilUTC != null }
    }

    @Test
    fun alertSetupRefusesABadEmailThenSendsSensitivityToTheCameraAndChannelsToTheBackend() {
        standInCamera("cam-setup")
        // The setup registers the push channel with this token, as asserted at the end.
        component.getUserPreferences().setCurrentPushToken("push-token")
        val activity = Robolectric.buildActivity(AlertSetupActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("owlr://camera/alert_setup")).putExtra("extra_camera_id", "cam-setup")).setup().get()
        // Each step clicks next and runs the main looper, so validation and page changes finish
        // before checking.
        fun next() {
            activity.findViewById<View>(R.id.alert_setup_next_button)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val email = activity.findViewById<EditText>(R.id.alert_setup_email_edit_text)!!
        // An empty and an incomplete address must each be refused with the email error, leaving
        // the page as it is.
        for (bad in listOf("", "me@")) {
            email.setText(bad)
            next()
            assertEquals(activity.getString(R.string.feedback_error_email),
                activity.findViewById<TextInputLayout>(R.id.alert_setup_email_input_layout)!!.error)
        }
        // A valid address lets the setup move on to the sensitivity page.
        email.setText("me@example.com")
        next()
        val seekBar = activity.findViewById<SeekBar>(R.id.alert_setup_motion_seekbar)!!
        // Waits until the seek bar's range is set, so 70 falls within it.
        idleUntil { seekBar.max == 100 }
        seekBar.progress = 70
        // Two further next presses complete the remaining steps and start the saves.
        next()
        next()

        // One reference to the camera server's settings map, polled below.
        val camera = field<Map<String, String>>(standIn, "settings")
        // Waits for both the camera save and the backend's two channels. Until the backend id is
        // known, device 0 is queried.
        idleUntil { camera["table.MotionDetect[0].Enable"] == "true" && backendChannels(
            component.getCameraServiceManager().getDiscoveredCamera("cam-setup").toBlocking().first().owlrCameraId ?: 0).size == 2 }
        val deviceId = component.getCameraServiceManager().getDiscoveredCamera("cam-setup").toBlocking().first().owlrCameraId!!
        // The camera stores the sensitivity as the string 70, taken from the seek bar.
        assertEquals("70", camera["table.MotionDetect[0].MotionDetectWindow[0].Sensitive"])
        assertEquals("smtp.camhub.example", camera["table.Email.Address"])
        // The receiver address embeds the backend device id.
        assertEquals("alerts-$deviceId@smtp.camhub.example", camera["table.Email.Receivers[0]"])
        // Read back from the camera (its script's getMailSetting), as the alert state does when the stored one is unknown.
        val smtp = component.getCameraScriptPlayer().getSmtp(
            component.getCameraServiceManager().getDiscoveredCamera("cam-setup").toBlocking().first()).toBlocking().first()
        // The port is compared as a string and TLS as a boolean, matching how the camera map and
        // the read-back value hold them.
        assertEquals(listOf("smtp.camhub.example", camera["table.Email.Port"], camera["table.Email.TlsEnable"] == "true"),
            listOf(smtp.host, smtp.port.toString(), smtp.useSSL))
        val channels = backendChannels(deviceId)
        // The email channel carries the address typed in setup, and the push channel carries the
        // stored token.
        assertEquals("me@example.com", channels["email"]!!.recipient)
        assertTrue(channels["email"]!!.enabled)
        assertEquals("push-token", channels["push"]!!.recipient)
        assertTrue(channels["push"]!!.enabled)
    }

    @Test
    fun alertSettingsShowTheArmedCameraAndSendChangesToTheBackendAndTheCamera() {
        // The camera starts with motion detection on at sensitivity 70.
        standInCamera("cam-settings", MDState.ON, "70")
        val client = component.getServiceManager()
        // Registering at the backend directly gives the device id used for channels.
        val deviceId = client.discoverCamera("cam-settings", "Hall", "Door", "IP2M-841", "AMCREST").toBlocking().first().owlrCameraId!!
        component.getUserPreferences().setCurrentPushToken("push-token")
        // Both channels start enabled, so the screen should show both switches on.
        client.updateEmailChannel(deviceId, "me@example.com", true).toBlocking().first()
        client.updatePushChannel(deviceId, "push-token", true).toBlocking().first()
        // andThen turns the settings save into a stream with one item, so firstOf can wait for it
        // to finish.
        firstOf(component.getCameraSettingsRepository().saveCameraSettings(CameraSettings("cam-settings", "AMCREST", "DEFAULT",
            MotionAlertsSettings(true, true, "me@example.com", 70))).andThen(rx.Observable.just(Unit)))

        // Only created, so the purchase can be reported before the screen starts and checks the
        // subscription.
        val screen = Robolectric.buildActivity(AlertSettingsActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("owlr://camera/alert_settings")).putExtra("extra_camera_id", "cam-settings")).create()
        // The test's own call: the store reports the subscription bought (billing answers unpaid otherwise).
        screen.get().billingController.onProductPurchased("alerts_basic_monthly", TransactionDetails(PurchaseInfo(
            """{"productId":"alerts_basic_monthly","orderId":"order-1","purchaseToken":"token-1","purchaseTime":0,"purchaseState":0}""", "")))
        // The activity's own settings controller, which holds the switches and seek bar.
        val settings = screen.start().resume().visible().get().controller
        // The enabled switch turns on once the screen has loaded the stored settings.
        idleUntil { settings.enabledSwitch.isChecked }
        assertEquals("me@example.com", settings.emailAddressEditText.text.toString())
        assertTrue(settings.emailSwitch.isChecked && settings.pushSwitch.isChecked)
        assertEquals(70, settings.motionSensitivitySeekBar.progress)

        // Turns off push only; the backend must record it disabled.
        settings.pushSwitch.performClick()
        // Also waits for the main switch to be enabled again before the next change.
        idleUntil { backendChannels(deviceId)["push"]?.enabled == false && settings.enabledSwitch.isEnabled }
        val camera = field<Map<String, String>>(standIn, "settings")
        settings.motionSensitivitySeekBar.progress = 40
        // Setting progress from code does not end a touch, so the test calls onStopTrackingTouch
        // itself to trigger the save.
        shadowOf(settings.motionSensitivitySeekBar).onSeekBarChangeListener.onStopTrackingTouch(settings.motionSensitivitySeekBar)
        idleUntil { camera["table.MotionDetect[0].MotionDetectWindow[0].Sensitive"] == "40" && settings.enabledSwitch.isEnabled }
        // Turning off the main switch must disable motion detection on the camera.
        settings.enabledSwitch.performClick()
        idleUntil { camera["table.MotionDetect[0].Enable"] == "false" }
        // Push stays off and sensitivity stays 40 after the main switch goes off.
        assertEquals(false, backendChannels(deviceId)["push"]!!.enabled)
        assertEquals("false", camera["table.MotionDetect[0].Enable"])
        assertEquals("40", camera["table.MotionDetect[0].MotionDetectWindow[0].Sensitive"])
        // On again: the push channel switched off stays off.
        idleUntil { settings.enabledSwitch.isEnabled }
        // Turning alerts back on must not re-enable the push channel that was switched off.
        settings.enabledSwitch.performClick()
        idleUntil { camera["table.MotionDetect[0].Enable"] == "true" && settings.enabledSwitch.isEnabled && settings.enabledSwitch.isChecked }
        assertEquals(false, settings.pushSwitch.isChecked)
        // Push off and email on at the backend, in that order.
        assertEquals(listOf(false, true), listOf(backendChannels(deviceId)["push"]!!.enabled, backendChannels(deviceId)["email"]!!.enabled))
    }

    @Test
    fun pushOnboardingLinkOpensTheCardWhichShowsTheFallbackPriceAndCloses() {
        val app = RuntimeEnvironment.getApplication()
        // Restricting to the app's package makes resolution look only at this app's manifest.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("owlr://onboarding/push")).setPackage(app.packageName)
        // The manifest must map this link to the push onboarding screen.
        assertEquals(PushOnboardingActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        val activity = Robolectric.buildActivity(PushOnboardingActivity::class.java, link).setup().get()
        val card = activity.findViewById<PushOnboardingCardView>(R.id.push_onboarding_card_view)!!
        // Billing cannot tell the price without a store.
        idleUntil { card.priceText.isNotEmpty() }
        // Without a store, the card shows this fixed fallback price text.
        assertEquals("\u00a30.99", card.priceText)
        // Closing the card must finish its activity at once, with no looper run needed.
        card.findViewById<View>(R.id.push_onboarding_close_button)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
