package app.alert

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import app.alert.billing.BillingControllerFactory
import app.alert.billing.BillingManager2
import app.alert.billing.BillingManagerFactory
import app.config.BaseApplication
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import com.welvarel.app.services.OwlrFirebaseMessagingService
import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.State
import com.welvarel.data.Type
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Motion alerts: the purchase check, the alert push and its mute action. */
@RunWith(RobolectricTestRunner::class)
class MotionAlertsTest {

    private val component get() = BaseApplication.getInstance().getAppComponent()
    private val backend = stubs.server.BackendServer.start(8181)

    @After
    fun stopBackend() = backend.stop(0)

    /** Saves a camera and registers it with the backend; returns its backend id. */
    private fun registeredCamera(id: String): Long {
        component.getCameraServiceManager().saveDiscoveredCamera(DiscoveredCamera(
            cameraId = id, cameraManufacturer = "FOSCAM", cameraModel = "FI9821P", ipAddress = "127.0.0.1",
            subnetMask = "255.0.0.0", gatewayIp = "127.0.0.1", dns = "127.0.0.1", port = "8090", portMedia = "8090",
            state = State.ADDED, type = Type.MANUAL)).toBlocking().first()
        return component.getServiceManager().discoverCamera(id, "Hall", "Door", "FI9821P", "FOSCAM")
            .toBlocking().first().owlrCameraId!!
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** The first item, idling the main looper meanwhile (remote config fetches on the main thread). */
    private fun <T> firstOf(observable: rx.Observable<T>): T {
        val items = java.util.concurrent.CopyOnWriteArrayList<Any?>()
        observable.first().subscribe { items.add(it) }
        idleUntil { items.isNotEmpty() }
        @Suppress("UNCHECKED_CAST")
        return items.first() as T
    }

    @Test
    fun unpaidUserHasNoSubscriptionAndCannotBuyWithoutBilling() {
        // FirebaseInitProvider (manifest) starts the default app.
        val app = RuntimeEnvironment.getApplication()
        check(FirebaseApp.getApps(app).isNotEmpty())
        val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        lateinit var billing: BillingManager2
        val billingManager = BillingManagerFactory({ activity }, { component.getApiConfig() }, { billing })
        billing = BillingControllerFactory({ activity }, { component.getRemoteConfigManager() },
            { component.getServiceManager() }, { component.getUserPreferences() }, billingManager).get()

        // The alert button's check (SubscriptionChecker): the default check through startPurchase.
        assertEquals(BillingManager2.ValidationResult.INVALID,
            firstOf(BillingManager2.`startPurchase$default`(billing, null, 1, null)))
        val purchase = firstOf(billing.subscribeRequest())
        assertEquals(false, purchase.isSuccessful)
        assertEquals("billing unavailable", purchase.error.describe())
    }

    @Test
    fun motionPushShowsAnAlertWithMuteAndViewActions() {
        val deviceId = registeredCamera("cam-push")
        val service = Robolectric.buildService(OwlrFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("category", "MOTION_DETECTION")
            putString("message", "Motion at the door")
            putString("deviceId", deviceId.toString())
            putString("when", System.currentTimeMillis().toString())
        }))

        val notifications = shadowOf(RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        idleUntil { notifications.allNotifications.isNotEmpty() }
        val alert = notifications.allNotifications.single()
        assertEquals("Motion at the door", shadowOf(alert).contentText)
        assertEquals(2, alert.actions.size)
        val mute = shadowOf(alert.actions[0].actionIntent).savedIntent
        assertEquals("com.welvarel.ACTION_ALERT_MUTE", mute.action)
        assertEquals(deviceId, mute.getLongExtra("com.welvarel.EXTRA_DEVICE_ID", -1))
    }

    @Test
    fun muteFromTheNotificationSnoozesTheCameraAtTheBackend() {
        val deviceId = registeredCamera("cam-mute")
        val client = component.getServiceManager()
        client.createNotificationChannel(deviceId, "push-token", true).toBlocking().first()

        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent("com.welvarel.ACTION_ALERT_MUTE").setPackage(app.packageName)
            .putExtra("com.welvarel.EXTRA_NOTIFICATION_ID", 1)
            .putExtra("com.welvarel.EXTRA_DEVICE_ID", deviceId)
            .putExtra("com.welvarel.EXTRA_MUTE_TIME", 30))

        var muteUntil: Long? = null
        idleUntil {
            muteUntil = client.updatePushChannel(deviceId, "push-token", true).toBlocking().first().muteUntilUTC
            muteUntil != null
        }
        assertNotNull(muteUntil)
    }
}
