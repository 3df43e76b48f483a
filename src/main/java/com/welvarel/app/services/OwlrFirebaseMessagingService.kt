/*
 * Turns Firebase pushes of category "MOTION_DETECTION" into one alert notification per camera and
 * keeps the device push token sent to the analytics tracker. onMessageReceived passes each message
 * to handleMessage, which looks up the camera and then calls buildAlertNotification; cancelAlert
 * later removes that alert. The per-device notification ids and the id counter live in user
 * preferences, so the map is read, changed and written back whole. For the token, onNewToken
 * stores it as unsent, then registerPushToken checks on the io scheduler and, if an unsent token
 * exists, saves it and marks it sent.
 */
package com.welvarel.app.services

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.media.RingtoneManager
import android.os.Build
import androidx.appcompat.widget.AppCompatDrawableManager
import androidx.collection.LongSparseArray
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.res.AppUtils
import app.res.PublicLogger
import app.core.R
import app.analytics.AnalyticsTracker
import app.preferences.UserPreferences
import app.navigation.Navigator
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.welvarel.io.managers.CameraServiceManager
import com.welvarel.io.managers.OwlrServiceManager
import rx.Observable
import rx.functions.Action0
import rx.functions.Action1
import rx.functions.Func1
import rx.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.Callable

class OwlrFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        PublicLogger.instance.logVerbose("Push Received " + message.sentTime)
        handleMessage(applicationContext, message)
    }

    /**
     * The sent flag is cleared before storing the new token so that TokenAvailabilityCheck reports
     * it as unsent and registerPushToken uploads it.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.w("Firebase Refreshed push token")
        pushPreferences.setPushTokenSent(false)
        pushPreferences.setCurrentPushToken(token)
        registerPushToken()
    }

    companion object {
        val deviceManager: CameraServiceManager by lazy {
            AppUtils.getSettings().cameraServiceManager
        }

        /**
         * Unlike the lazy fields, this runs as soon as the companion initializes, so
         * AppUtils.getSettings() is called at that point.
         */
        val preferences: UserPreferences = AppUtils.getSettings().userPreferences

        private val pushStore: AnalyticsTracker by lazy {
            AppUtils.getSettings().analyticsTracker
        }

        private val pushPreferences: UserPreferences by lazy {
            AppUtils.getSettings().userPreferences
        }

        /**
         * Each read and write goes straight to preferences, so nextNotificationId++ reads the
         * stored counter and stores the value plus one.
         */
        var nextNotificationId: Int
            get() = preferences.alertNotificationId2
            set(value) {
                preferences.setAlertNotificationId(value)
            }

        /**
         * Callers change the array they get and then assign it back through the setter so the
         * change is persisted, as buildAlertNotification and cancelAlert do.
         */
        var notificationIds: LongSparseArray<Int>
            get() = preferences.notificationArray2
            set(value) {
                preferences.setNotificationArray(value)
            }

        fun registerPushToken(){
            Observable.fromCallable(TokenAvailabilityCheck)
                    .subscribeOn(Schedulers.io())
                    .subscribe(TokenUploadTrigger, TokenFetchErrorLogger)
        }

        fun handleMessage(context: Context, message: RemoteMessage) {
            // Only "MOTION_DETECTION" leads to a notification; any other category, or a missing
            // one, matches no branch and does nothing.
            when (message.data["category"]) {
                "MOTION_DETECTION" -> {
                    message.data["message"]?.let {
                        // A missing deviceId gives null and skips the alert; the camera lookup
                        // must emit before the notification is built, and a lookup error is only
                        // logged.
                        val ownerId = message.data["deviceId"]?.toLong()
                        ownerId?.let { deviceId ->
                            deviceManager.findDiscoveredCameraById(deviceId)
                                    .toObservable()
                                    .subscribe({ buildAlertNotification(context, message) }, { Timber.e(it, "Failed to find camera $deviceId") })
                        }
                    }
                }
                // No alert for an empty category
                "" -> {
                }
            }
        }

        /**
         * Builds nothing unless "message", "deviceId" and "when" are all present.
         */
        fun buildAlertNotification(context: Context, message: RemoteMessage) {
            message.data["message"]?.let { text ->
                message.data["deviceId"]?.toLong()?.let { deviceId ->
                    message.data["when"]?.toLong()?.let { whenTime ->
                        val title = message.data["title"] ?: context.getString(R.string.alert_notification)
                        // A device that already has an id reuses it, so its new alert replaces the
                        // old one under the same tag and id. The default argument is evaluated
                        // either way, so the counter still advances: with {42→7} stored and
                        // counter 9, device 42 gets 7 and the counter becomes 10.
                        val notificationMessageId = notificationIds.get(deviceId, nextNotificationId++)
                        val muteIntent = Intent("com.welvarel.ACTION_ALERT_MUTE").setPackage(context.packageName).apply {
                            putExtra("com.welvarel.EXTRA_NOTIFICATION_ID", notificationMessageId)
                            putExtra("com.welvarel.EXTRA_DEVICE_ID", deviceId)
                            putExtra("com.welvarel.EXTRA_MUTE_TIME", 30)
                        }

                        // The notification id doubles as request code, so each device gets its own
                        // PendingIntent; FLAG_ONE_SHOT lets the mute broadcast fire only once.
                        val pendingMuteIntent = PendingIntent.getBroadcast(
                                context, notificationMessageId, muteIntent, PendingIntent.FLAG_ONE_SHOT)

                        val viewIntent = Navigator.intents.notificationIntent(context, deviceId, notificationMessageId)

                        val pendingViewIntent = PendingIntent.getActivity(context, notificationMessageId, viewIntent, 0)

                        val titleMute = context.getString(R.string.alert_notification_action_mute)
                        val titleView = context.getString(R.string.alert_notification_action_view)
                        // The mute action is marked not available offline for wearables.
                        val muteAction = NotificationCompat.Action.Builder(R.drawable.ic_action_mute, titleMute, pendingMuteIntent).also {
                            it.extend(NotificationCompat.Action.WearableExtender().setAvailableOffline(false));
                        }.build()

                        val color = ResourcesCompat.getColor(context.resources, R.color.primary, null)

                        val notif = NotificationCompat.Builder(context).also {
                            it.setAutoCancel(true)
                            it.setContentTitle(title)
                            it.setContentText(text)
                            it.setContentIntent(pendingViewIntent)
                            it.setDefaults(NotificationCompat.DEFAULT_SOUND)
                            it.setColor(ResourcesCompat.getColor(context.resources, R.color.primary, null))
                            it.setSmallIcon(R.drawable.ic_owlr_push)
                            it.setLargeIcon(createLargeIcon(context))
                            it.setCategory(NotificationCompat.CATEGORY_MESSAGE)
                            it.setGroup("owlr_alert")
                            it.setPriority(NotificationCompat.PRIORITY_DEFAULT)
                            it.addAction(muteAction)
                            it.addAction(R.drawable.ic_action_view, titleView, pendingViewIntent)
                            // Together with the reused id, a repeat alert for the same device
                            // updates the shown notification without sounding again.
                            it.setOnlyAlertOnce(true)
                            it.setWhen(whenTime);
                            it.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            // Vibration pattern: no delay, 500 ms on, 100 ms off, 500 ms on; the
                            // light blinks 2000 ms on and 2000 ms off.
                            it.setVibrate(longArrayOf(0, 500, 100, 500))
                            it.setLights(color, 2000, 2000)
                        }.build()
                        // The id is stored only once the notification is built, so cancelAlert can
                        // find it for this device.
                        notificationIds = notificationIds.also { it.put(deviceId, notificationMessageId) }
                        NotificationManagerCompat.from(context).notify("owlr_alert", notificationMessageId, notif)
                    }
                }
            }
        }

        /**
         * Does nothing when no id is stored for the device; otherwise it drops the mapping,
         * persists the map and cancels with the same "owlr_alert" tag used by notify.
         */
        fun cancelAlert(context: Context, deviceId: Long) {
            val ids = notificationIds
            val notifId = ids.get(deviceId)
            notifId?.let {
                ids.remove(deviceId)
                notificationIds = ids
                NotificationManagerCompat.from(context).cancel("owlr_alert", notifId)
            }
        }

        /**
         * Draws the motion icon at its intrinsic size, then scales it to the system large-icon
         * size keeping its aspect ratio. For example, a 48×24 drawable with a 64×64 target scales
         * by 64/48, giving 64×32.
         */
        fun createLargeIcon(context: Context): Bitmap {
            val resources = context.resources
            // Wrapping and mutating keeps setBounds and drawing from touching the shared drawable
            // state.
            val iconDrawable = AppCompatDrawableManager.get().getDrawable(context, if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) R.drawable.ic_motion_detection_dark else R.drawable.ic_motion_detection_white)
                    .let { DrawableCompat.wrap(it).mutate() }
            val originalBitmap = Bitmap.createBitmap(
                    iconDrawable.intrinsicWidth,
                    iconDrawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(originalBitmap)
            iconDrawable.setBounds(
                    0,
                    0,
                    canvas.width,
                    canvas.height
            )
            iconDrawable.draw(canvas)
            val iconWidth = resources.getDimension(android.R.dimen.notification_large_icon_width)
            val iconHeight = resources.getDimension(android.R.dimen.notification_large_icon_height)
            val destRect = Matrix().also { it.setRectToRect(RectF(0F, 0F, originalBitmap.width.toFloat(), originalBitmap.height.toFloat()), RectF(0F, 0F, iconWidth, iconHeight), Matrix.ScaleToFit.CENTER) }
            val iconBmp = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.width, originalBitmap.height, destRect, true)
            // The scaled copy is a separate bitmap, so the intermediate one is recycled before
            // returning.
            if (!originalBitmap.isRecycled) originalBitmap.recycle()
            return iconBmp
        }

        /**
         * Waits for a session to emit, maps it to the stored token and hands the token to
         * TokenSaver.
         */
        private object RegisterTokenAction : () -> Unit {
            override fun invoke() {
                with(AppUtils.getSettings()){
                    serviceManager.session()
                            .subscribeOn(Schedulers.io())
                            .map(PushTokenLoader)
                            .subscribeOn(Schedulers.io())
                            .subscribe(TokenSaver, RegisterErrorLogger, RegisterCompleteLogger)
                }
            }
        }

        private object PushTokenLoader : Func1<OwlrServiceManager.Session, String> {
            override fun call(session: OwlrServiceManager.Session): String {
                // A blank or missing token throws, which goes to RegisterErrorLogger, so the sent
                // flag stays false.
                return pushPreferences.getCurrentPushToken2()?.takeIf(String::isNotBlank) ?: throw IllegalStateException("No push token")
            }
        }

        private object TokenSaver : Action1<String> {
            override fun call(token: String) {
                pushStore.saveToken(token)
            }
        }

        private object RegisterErrorLogger : Action1<Throwable> {
            override fun call(error: Throwable) {
                Timber.e(error, "Failed to register push token")
            }
        }

        private object RegisterCompleteLogger : Action0 {
            override fun call() {
                Timber.d("Register push token to analytics")
                // Setting the flag only on completion means a failed upload is retried on the next
                // registerPushToken call.
                pushPreferences.setPushTokenSent(true)
            }
        }

        // Emits whether a push token is available that has not been sent yet
        private object TokenAvailabilityCheck : Callable<Boolean> {

            /**
             * With no stored token, it asks FirebaseInstanceId for one and stores it if present.
             * It returns false when there is still none; otherwise it returns true only if the
             * token is not yet marked sent.
             */
            override fun call(): Boolean {
                var token = pushPreferences.getCurrentPushToken2()
                if (token.isNullOrBlank()) {
                    Timber.w("No Firebase Push token saved")
                    pushPreferences.setPushTokenSent(false)
                    val instanceId = FirebaseInstanceId.getInstance()
                    token = instanceId.token
                    Timber.w("Got Firebase Token: " + (token != null))
                    token?.let {
                        pushPreferences.setCurrentPushToken(it)
                    }
                    // The token is read back from preferences, so the check below sees what was
                    // actually stored.
                    token = pushPreferences.getCurrentPushToken2()
                    if (token.isNullOrBlank()) {
                        Timber.w("Firebase Push token still null, will wait for it to be populated by InstanceService")
                        pushPreferences.setPushTokenSent(false)
                        return false
                    }
                }
                return !pushPreferences.isPushTokenSent()
            }
        }

        /**
         * A false value only logs; true starts RegisterTokenAction.
         */
        private object TokenUploadTrigger : Action1<Boolean> {
            override fun call(isAvailable: Boolean) {
                Timber.d("Start Push token upload to server and analytics $isAvailable")
                if (isAvailable) {
                    RegisterTokenAction()
                }
            }
        }

        /**
         * Catches failures thrown inside TokenAvailabilityCheck, such as from the Firebase token
         * fetch.
         */
        private object TokenFetchErrorLogger : Action1<Throwable> {
            override fun call(error: Throwable) {
                Timber.e(error, "Failed to get current token from Firebase")
            }
        }

    }
}
