/*
 * Implements AnalyticsTracker by sending events and user properties to Amplitude and, for some
 * events, to Firebase Analytics. Both clients are lazy properties built from the Application on
 * first use, so the constructor does no setup. Three fields link calls. viewStartTime is reset by
 * flush() and measured from by addWorldCamera and updateCamera. cameraViewOpen and
 * cameraViewStartTime are set by trackLogout and read and cleared by updateCameras. Most camera
 * strings are upper-cased before sending. logCameraEvent is the only path that returns a deferred
 * Completable instead of logging at once. The event string in each body, not the member name,
 * decides what is sent.
 */
package app.analytics

import android.app.Application
import android.os.Bundle
import app.res.BundleUtils
import app.res.MetaDataUtils
import com.amplitude.api.Amplitude
import com.amplitude.api.Identify
import com.amplitude.api.Revenue
import com.google.firebase.analytics.FirebaseAnalytics
import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.State
import com.welvarel.data.Type
import com.welvarel.data.WorldCamera
import org.json.JSONArray
import org.json.JSONObject
import rx.Completable
import timber.log.Timber
import java.util.concurrent.TimeUnit

class DefaultAnalyticsTracker(application: Application) : AnalyticsTracker {

    companion object

    /**
     * Kotlin's lazy is synchronized by default, so the client is built and collection enabled only
     * once even if two threads log at the same moment.
     */
    private val firebase by lazy {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(application)
        // Collection is turned on every time the client is first built, whatever setting was
        // stored before.
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
        firebaseAnalytics
    }

    /**
     * Amplitude.getInstance() returns the library's shared default instance, so the key,
     * foreground tracking and options set here apply to that one client for the whole process.
     */
    private val amplitude by lazy {
        // The Amplitude key is read from the app manifest metadata under this name.
        val key = MetaDataUtils.getMetaDataString(application, "com.welvarel.amplitude.token")
        val amplitude = Amplitude.getInstance()
        amplitude.initialize(application, key)
        // Foreground tracking lets Amplitude start and end sessions as the app moves between
        // foreground and background, using the Application's lifecycle callbacks.
        amplitude.enableForegroundTracking(application)
        // This is applied after initialize so that it acts on the configured client.
        amplitude.setTrackingOptions(AnalyticsSettings.amplitudeSetting())
        amplitude
    }

    /**
     * Logs "Find Cameras Started" with no properties to Amplitude and with null parameters to
     * Firebase.
     */
    override fun trackAppClosed() {
        // The first use of either lazy property builds and configures that client, so the first
        // tracking call pays the setup cost.
        amplitude.logEvent("Find Cameras Started")
        firebase.logEvent("Find Cameras Started", null)
    }

    /**
     * Logs "Setup Camera Access" to Amplitude only. toUpperCase uses the device's default locale,
     * so "acme" is sent as "ACME"; the same holds for every upper-cased field in this class.
     */
    override fun trackSetupCameraAccess(
            cameraManufacturer: String,
            cameraModel: String,
            cameraVersion: String?,
            hasRTSP: Boolean?,
            manualSetup: Boolean,
            failed: Boolean,
            failedMessage: String?
    ) {
        // org.json drops a key whose value is null on put, so a null cameraVersion leaves "Camera
        // Version" out of the event.
        amplitude.logEvent("Setup Camera Access", JSONObject()
                .put("Camera Manufacturer", cameraManufacturer.toUpperCase())
                .put("Camera Model", cameraModel.toUpperCase())
                .put("Camera Version", cameraVersion?.toUpperCase())
                .put("Setup Manual", manualSetup)
                .put("Failed", failed).apply {
                    // A null hasRTSP or failedMessage leaves the key out entirely rather than
                    // sending null.
                    hasRTSP?.run {
                        // The run receiver is the Boolean, yet put still resolves to the
                        // JSONObject from the enclosing apply, because Boolean has no put.
                        put("Camera Has RTSP", hasRTSP)
                    }
                    failedMessage?.run {
                        put("Failed Message", failedMessage)
                    }
                })
    }

    override fun trackScreen(token: String) {
    }

    /**
     * Set when the tracker is built; only flush() writes it, and both camera-view events read it
     * without resetting it.
     */
    private var viewStartTime = System.currentTimeMillis()

    override fun addWorldCamera(camera: WorldCamera) {
        // The time is measured from the last flush(), or from when the object was built if flush()
        // was never called. Several views with no flush() in between each report the total time
        // since that point.
        val time = System.currentTimeMillis() - viewStartTime
        Timber.d("Camera View Open For: $time")

        // The two camera-type flags are the reverse of updateCamera's, which is how the shared
        // "Camera Viewed" event tells the two kinds apart. name is upper-cased unconditionally,
        // while a null location drops its key.
        amplitude.logEvent("Camera Viewed", JSONObject()
                .put("OWLR Camera", false)
                .put("World Camera", true)
                .put("Camera Name", camera.name.toUpperCase())
                .put("Camera Location", camera.location?.toUpperCase())
                .put("Camera ID", camera.key)
                .put("World Camera Favourite", camera.favourite)
                .put("World Camera URI", camera.streamUri)
                .put("Viewed Duration", TimeUnit.MILLISECONDS.toSeconds(time)))
    }

    override fun flush() {
        // This only moves the start point used by addWorldCamera and updateCamera. It does not
        // send anything.
        viewStartTime = System.currentTimeMillis()
    }

    override fun updateCamera(camera: DiscoveredCamera) {
        val time = System.currentTimeMillis() - viewStartTime
        Timber.d("Camera View Open For: $time")

        // "Camera Is External" carries camera.isUPnPEnabled. Unlike addWorldCamera, no camera id,
        // favourite flag or URI is sent.
        amplitude.logEvent("Camera Viewed", JSONObject()
                .put("OWLR Camera", true)
                .put("World Camera", false)
                .put("Camera Name", camera.name?.toUpperCase())
                .put("Camera Location", camera.location?.toUpperCase())
                .put("Camera Manufacturer", camera.cameraManufacturer.toUpperCase())
                .put("Camera Model", camera.cameraModel.toUpperCase())
                .put("Camera Version", camera.cameraVersion?.toUpperCase())
                .put("Camera Is External", camera.isUPnPEnabled)
                .put("Viewed Duration", TimeUnit.MILLISECONDS.toSeconds(time)))
    }

    private var cameraViewOpen = false
    private var cameraViewStartTime = System.currentTimeMillis()

    // Marks the camera list as open and keeps the time it was first opened
    override fun trackLogout() {
        // For example, trackLogout at 0 s and again at 5 s, then updateCameras at 8 s, reports 8
        // seconds. A trackLogout after that report starts a new period.
        if (!cameraViewOpen) {
            cameraViewStartTime = System.currentTimeMillis()
        }
        cameraViewOpen = true
    }

    /**
     * Logs "Setup Camera Connected" to Amplitude only. hasRTSP is non-null here, so "Camera Has
     * RTSP" is always present.
     */
    override fun trackCameraAdded(
            cameraManufacturer: String,
            cameraModel: String,
            cameraVersion: String?,
            hasRTSP: Boolean,
            manualSetup: Boolean
    ) {
        amplitude.logEvent("Setup Camera Connected", JSONObject()
                .put("Camera Manufacturer", cameraManufacturer.toUpperCase())
                .put("Camera Model", cameraModel.toUpperCase())
                .put("Camera Version", cameraVersion?.toUpperCase())
                .put("Camera Has RTSP", hasRTSP)
                .put("Setup Manual", manualSetup))
    }

    /**
     * Name and email become Amplitude user properties only; Firebase gets neither.
     */
    override fun setUserProperty(name: String, emailAddress: String) {
        // identify sets both properties in one update.
        amplitude.identify(Identify().set("Name", name).set("Email", emailAddress))
    }

    override fun saveToken(token: String) {
        // The device's push token, kept with the user's analytics profile.
        amplitude.identify(Identify().set("Push Token", token))
    }

    /**
     * skipped does not affect the user property: "Has Completed OnBoarding" is set to true before
     * the event either way.
     */
    override fun setAnalyticsEnabled(skipped: Boolean) {
        amplitude.identify(Identify().set("Has Completed OnBoarding", true))
        amplitude.logEvent("OnBoarding Finished", JSONObject().put("Skipped", skipped))
        firebase.logEvent("OnBoarding Finished", Bundle().apply {
            // The array is empty, so Firebase gets an empty Bundle. "Skipped" goes only to
            // Amplitude.
            arrayOf<Pair<String, Any?>>().forEach {
                BundleUtils.putAny(this, it.first, it.second)
            }
        })
    }

    /**
     * i is sent as "Found Count" as given and is not compared with the list sizes. "Has Found
     * Cameras" is set to true on both services even when i is 0.
     */
    override fun trackCameraListLoaded(
            i: Int,
            foundManufacturers: List<String>,
            foundModels: List<String>
    ) {
        amplitude.identify(Identify().set("Has Found Cameras", true))
        val trackEvent = JSONObject()
                .put("Found Count", i)
        foundManufacturers.forEach {
            // accumulate stores a single value as a plain string and turns it into an array from
            // the second value on. One manufacturer gives "ACME", two give ["ACME","FOO"]. An
            // empty list leaves the key out.
            trackEvent.accumulate("Found Manufacturers", it.toUpperCase())
        }
        // Models follow the same accumulate rule as manufacturers, so ["x"] is sent as "X" and two
        // models as an array.
        foundModels.forEach {
            trackEvent.accumulate("Found Models", it.toUpperCase())
        }
        amplitude.logEvent("Find Cameras Success", trackEvent)
        // Firebase user properties are strings, so the flag is sent as "true".
        firebase.setUserProperty("Has Found Cameras", true.toString())
        // Firebase receives only the event name and the user property; the count and the lists
        // stay in Amplitude.
        firebase.logEvent("Find Cameras Success", null)
    }

    /**
     * userHasCameras goes only to Amplitude; Firebase gets just the failure message as a string
     * entry.
     */
    override fun trackFindCamerasFailed(failedMessage: String, userHasCameras: Boolean) {
        val bundle = Bundle().apply {
            // Each pair is copied into the Bundle through BundleUtils.putAny, which picks the
            // entry type from the value.
            arrayOf("Failed Message" to failedMessage).forEach {
                BundleUtils.putAny(this, it.first, it.second)
            }
        }
        amplitude.logEvent("Find Cameras Failed", JSONObject()
                .put("Failed Message", failedMessage)
                .put("Failed User Has Camera", userHasCameras))
        firebase.logEvent("Find Cameras Failed", bundle)
    }

    /**
     * Logs "World Camera Set Favourite". The id, name and URI are sent as given, not upper-cased,
     * and a null location drops its key.
     */
    override fun trackCameraSelected(cameraId: String, cameraName: String, cameraLocation: String?, cameraFavourite: Boolean, cameraUri: String) {
        amplitude.logEvent("World Camera Set Favourite", JSONObject()
                .put("Camera ID", cameraId)
                .put("Camera Name", cameraName)
                .put("Camera Location", cameraLocation)
                .put("World Camera Favourite", cameraFavourite)
                .put("World Camera URI", cameraUri))

        firebase.logEvent("World Camera Set Favourite", Bundle().apply {
            // Only the favourite flag goes to Firebase. The camera id, name, location and URI are
            // sent to Amplitude only.
            arrayOf("World Camera Favourite" to cameraFavourite).forEach {
                BundleUtils.putAny(this, it.first, it.second)
            }
        })
    }

    /**
     * Logs "Setup Camera Location" to Amplitude only; a null version or location drops its key.
     */
    override fun trackCameraStatus(
            cameraManufacturer: String,
            cameraModel: String,
            cameraVersion: String?,
            hasRTSP: Boolean,
            isExternal: Boolean,
            cameraLocation: String?,
            manualSetup: Boolean
    ) {
        amplitude.logEvent("Setup Camera Location", JSONObject()
                .put("Camera Manufacturer", cameraManufacturer.toUpperCase())
                .put("Camera Model", cameraModel.toUpperCase())
                .put("Camera Version", cameraVersion?.toUpperCase())
                .put("Camera Has RTSP", hasRTSP)
                .put("Camera Is External", isExternal)
                .put("Camera Location", cameraLocation?.toUpperCase())
                .put("Setup Manual", manualSetup))
    }

    /**
     * Marks "Has Seen Alerts Available" on both services before logging the event. seenStep is
     * sent unchanged as "Seen Count".
     */
    override fun trackSetupCameraStep(
            cameraManufacturer: String,
            cameraModel: String,
            cameraVersion: String?,
            cameraLocation: String?,
            cameraName: String?,
            seenStep: Int
    ) {
        amplitude.identify(Identify().set("Has Seen Alerts Available", true))
        amplitude.logEvent("Motion Alerts Available Seen", JSONObject()
                .put("Camera Manufacturer", cameraManufacturer.toUpperCase())
                .put("Camera Model", cameraModel.toUpperCase())
                .put("Camera Version", cameraVersion?.toUpperCase())
                .put("Camera Location", cameraLocation?.toUpperCase())
                .put("Camera Name", cameraName?.toUpperCase())
                .put("Seen Count", seenStep))
        firebase.setUserProperty("Has Seen Alerts Available", true.toString())
        firebase.logEvent("Motion Alerts Available Seen", null)
    }

    /**
     * Logs to Amplitude only. The subscription fields go out as given; value is a String here,
     * unlike the Double in trackAlertOnBoardingPurchase.
     */
    override fun trackAlertOnBoardingFinished(
            productId: String,
            currency: String,
            value: String,
            period: String,
            cancelled: Boolean,
            wouldPay: Boolean
    ) {
        amplitude.logEvent("Alerts OnBoarding Finished", JSONObject()
                .put("Sub Payment ID", productId)
                .put("Sub Currency", currency)
                .put("Sub Value", value)
                .put("Sub Period", period)
                .put("Quit OnBoarding", cancelled)
                .put("Would Pay For Sub", wouldPay))
    }

    override fun trackAlertOnBoardingPurchase(
            productId: String,
            currency: String,
            value: Double,
            period: String,
            failed: Boolean,
            failedMessage: String?
    ) {
        // Built once and turned into JSON twice below, once for the revenue properties and once
        // for the event. value stays a number, so 4.99 is sent as 4.99 rather than "4.99".
        val properties = mapOf(
                "Sub Payment ID" to productId,
                "Sub Currency" to currency,
                "Sub Value" to value,
                "Sub Period" to period
        )
        // Revenue is recorded only for a successful purchase, always as quantity 1 at the given
        // price. The event below is logged either way.
        if (!failed) {
            amplitude.identify(Identify().set("Has Alerts Subscription", true))
            val revenue = Revenue()
            revenue.setProductId(productId)
            revenue.setQuantity(1)
            revenue.setRevenueType("subscription")
            revenue.setPrice(value)
            // Each JSONObject is built fresh from the map, so the revenue properties and the event
            // properties do not share state.
            revenue.setEventProperties(JSONObject(properties))
            amplitude.logRevenueV2(revenue)
        }
        amplitude.logEvent("Alert OnBoarding Purchased", JSONObject(properties)
                .put("Failed", failed)
                .apply {
                    // The failure message is added only when failed is true. A null message is
                    // still left out by put.
                    if (failed) {
                        put("Failed Message", failedMessage)
                    }
                })
    }

    /**
     * Logs "Setup Camera Name": the same fields as "Setup Camera Location" plus the upper-cased
     * name.
     */
    override fun trackCameraConnection(
            cameraManufacturer: String,
            cameraModel: String,
            cameraVersion: String?,
            hasRTSP: Boolean,
            isExternal: Boolean,
            cameraLocation: String?,
            cameraName: String?,
            manualSetup: Boolean
    ) {
        amplitude.logEvent("Setup Camera Name", JSONObject()
                .put("Camera Manufacturer", cameraManufacturer.toUpperCase())
                .put("Camera Model", cameraModel.toUpperCase())
                .put("Camera Version", cameraVersion?.toUpperCase())
                .put("Camera Has RTSP", hasRTSP)
                .put("Camera Is External", isExternal)
                .put("Camera Location", cameraLocation?.toUpperCase())
                .put("Camera Name", cameraName?.toUpperCase())
                .put("Setup Manual", manualSetup))
    }

    /**
     * Logs "Alerts OnBoarding Started" to Amplitude only. Camera fields are upper-cased, but the
     * subscription fields and origin are sent as given.
     */
    override fun trackCameraDetails(
            cameraManufacturer: String,
            cameraModel: String,
            cameraVersion: String?,
            cameraLocation: String?,
            cameraName: String?,
            productId: String,
            currency: String,
            value: String,
            period: String,
            origin: String
    ) {
        amplitude.logEvent("Alerts OnBoarding Started", JSONObject()
                .put("Camera Manufacturer", cameraManufacturer.toUpperCase())
                .put("Camera Model", cameraModel.toUpperCase())
                .put("Camera Version", cameraVersion?.toUpperCase())
                .put("Camera Location", cameraLocation?.toUpperCase())
                .put("Camera Name", cameraName?.toUpperCase())
                .put("Sub Payment ID", productId)
                .put("Sub Currency", currency)
                .put("Sub Value", value)
                .put("Sub Period", period)
                .put("Started From", origin))
    }

    override fun trackSetupCameraCompleted(
            cameraManufacturer: String,
            cameraModel: String,
            cameraVersion: String?,
            hasRTSP: Boolean,
            isExternal: Boolean,
            cameraLocation: String?,
            cameraName: String?,
            manualSetup: Boolean,
            failed: Boolean,
            failedReason: String?,
            failedMessage: String?
    ) {
        // The success flag is only ever set to true and is never cleared here, so one failed
        // attempt does not undo an earlier success.
        if (!failed) {
            amplitude.identify(Identify().set("Has Setup Cameras", true))
        }
        amplitude.logEvent("Setup Camera Completed", JSONObject()
                .put("Camera Manufacturer", cameraManufacturer.toUpperCase())
                .put("Camera Model", cameraModel.toUpperCase())
                .put("Camera Version", cameraVersion?.toUpperCase())
                .put("Camera Has RTSP", hasRTSP)
                .put("Camera Is External", isExternal)
                .put("Camera Location", cameraLocation?.toUpperCase())
                .put("Camera Name", cameraName?.toUpperCase())
                .put("Setup Manual", manualSetup)
                .put("Failed", failed)
                .apply {
                    // The reason and message are sent only on failure. Either one is omitted when
                    // null.
                    if (failed) {
                        put("Failed Reason", failedReason)
                        put("Failed Message", failedMessage)
                    }
                })

        if (!failed) {
            // On success this sets the Firebase property "Has Found Cameras", not "Has Setup
            // Cameras".
            firebase.setUserProperty("Has Found Cameras", true.toString())
        }
        firebase.logEvent("Setup Camera Completed", null)
    }

    /**
     * Logs "Camera default password shown" with only the camera fields, through logCameraEvent.
     */
    override fun removeCamera(camera: DiscoveredCamera): Completable {
        return logCameraEvent("Camera default password shown", camera = camera)
    }

    /**
     * dismissed is the first parameter, and the Kotlin extension of the same name moves its
     * cancelled argument here. Firebase gets only the event name.
     */
    override fun trackAppUserFeedback(dismissed: Boolean, likesApp: Boolean, leaveFeedback: Boolean, leaveReview: Boolean) {
        amplitude.logEvent("App User Feedback", JSONObject()
                .put("Dismissed Feedback", dismissed)
                .put("Likes App", likesApp)
                .put("Leave Feedback", leaveFeedback)
                .put("Leave Review", leaveReview))
        firebase.logEvent("App User Feedback", null)
    }

    override fun updateCameras(list: List<DiscoveredCamera>?) {
        // This event is only sent after trackLogout has set the flag. The flag is cleared at the
        // end, so a second call with no new trackLogout in between logs nothing.
        if (!cameraViewOpen) {
            return
        }
        val time = System.currentTimeMillis() - cameraViewStartTime
        // The duration runs from the first trackLogout since the last report. A later trackLogout
        // does not move that start time.
        Timber.d("Camera View Open For: $time")

        val trackEvent = JSONObject()
        // A null list still logs the event, but with only "Viewed Duration". An empty list logs
        // counts of 0 and empty arrays.
        if (list != null) {
            // Only Type.AUTOMATIC cameras count as found. A list of three with two AUTOMATIC
            // cameras gives "Cameras Found Count" 2 and two-entry arrays.
            val camerasFound = list.filter { it.type == Type.AUTOMATIC }
            if (camerasFound.isNotEmpty()) {
                trackEvent.put("Has Found Cameras", true)
            }

            trackEvent.put("Cameras Found Count", camerasFound.size)
            val foundCameraManufacturers = JSONArray()
            val foundCameraModels = JSONArray()
            camerasFound.forEach {
                foundCameraManufacturers.put(it.cameraManufacturer.toUpperCase())
                foundCameraModels.put(it.cameraModel.toUpperCase())
            }
            trackEvent.put("Cameras Found Manufacturers", foundCameraManufacturers)
            trackEvent.put("Cameras Found Models", foundCameraModels)


            // "Setup" here means any state other than State.ADDED. A camera can count in both the
            // found list and the setup list.
            val camerasSetup = list.filter { it.state != State.ADDED }
            if (camerasSetup.isNotEmpty()) {
                trackEvent.put("Has Setup Cameras", true)
            }

            trackEvent.put("Cameras Setup Count", camerasSetup.size)
            val setupCameraManufacturers = JSONArray()
            val setupCameraModels = JSONArray()
            camerasSetup.forEach {
                setupCameraManufacturers.put(it.cameraManufacturer.toUpperCase())
                setupCameraModels.put(it.cameraModel.toUpperCase())
            }
            trackEvent.put("Cameras Setup Manufacturers", setupCameraManufacturers)
            trackEvent.put("Cameras Setup Models", setupCameraModels)
        }

        // toSeconds drops the fraction, so 1999 ms is reported as 1 and anything under one second
        // as 0.
        trackEvent.put("Viewed Duration", TimeUnit.MILLISECONDS.toSeconds(time))
        amplitude.logEvent("My Cameras List Viewed", trackEvent)
        cameraViewOpen = false
    }

    override fun trackCamerasFound(allDiscoveredCameras: List<DiscoveredCamera>) {
        // These are user properties set through identify, not an event. Each call overwrites the
        // previous counts and lists.
        amplitude.identify(Identify()
                .apply {
                    // "Has Found Cameras" is only ever set to true here. An empty result leaves
                    // the earlier value in place, while the count is still set to 0.
                    if (allDiscoveredCameras.filter { it.type == Type.AUTOMATIC }.isNotEmpty()) {
                        set("Has Found Cameras", true)
                    }
                    // Holds the AUTOMATIC cameras themselves, filtered again with the same test as
                    // just above, so its size is the found count.
                    val cameraManufacturer = allDiscoveredCameras.filter { it.type == Type.AUTOMATIC }
                    set("Cameras Found Count", cameraManufacturer.size)
                    val foundCameraManufacturers = JSONArray()
                    val foundCameraModels = JSONArray()
                    cameraManufacturer.forEach {
                        foundCameraManufacturers.put(it.cameraManufacturer.toUpperCase())
                        foundCameraModels.put(it.cameraModel.toUpperCase())
                    }
                    set("Cameras Found Manufacturers", foundCameraManufacturers)
                    set("Cameras Found Models", foundCameraModels)
                    // This uses the same rule as updateCameras: any state other than State.ADDED
                    // counts as setup.
                    val allCameras = allDiscoveredCameras.filter { it.state != State.ADDED }
                    if (allCameras.isNotEmpty()) {
                        set("Has Setup Cameras", true)
                    }
                    set("Cameras Setup Count", allCameras.size)
                    val setupCameraManufacturers = JSONArray()
                    val setupCameraModels = JSONArray()
                    allCameras.forEach {
                        setupCameraManufacturers.put(it.cameraManufacturer.toUpperCase())
                        setupCameraModels.put(it.cameraModel.toUpperCase())
                    }
                    set("Cameras Setup Manufacturers", setupCameraManufacturers)
                    set("Cameras Setup Models", setupCameraModels)
                })
    }

    /**
     * Sent as received; unlike "Viewed Duration", no conversion to seconds happens here.
     */
    override fun trackSessionDuration(duration: Long) {
        amplitude.logEvent("Session Duration", JSONObject().put("Duration", duration))
    }

    /**
     * Logs "OnBoarding Started" to both services. No field of this class is changed.
     */
    override fun reset() {
        amplitude.logEvent("OnBoarding Started")
        firebase.logEvent("OnBoarding Started", null)
    }

    /**
     * s is used only as the Amplitude user id. Firebase gets no id from this call, unlike
     * setUserId.
     */
    override fun trackError(s: String?) {
        amplitude.apply {
            Timber.d("Amplitude Init")
            if (!s.isNullOrBlank()) {
                // A null or blank value leaves any user id already set on the Amplitude client
                // unchanged. Touching both clients here also forces their lazy setup.
                this.setUserId(s)
            }
        }
        firebase.apply {
            Timber.d("Firebase Analytics Init")
        }
    }

    /**
     * Logs "Camera changed password" with the camera fields only.
     */
    override fun addCamera(camera: DiscoveredCamera): Completable {
        return logCameraEvent("Camera changed password", camera = camera)
    }

    override fun setUserId(userId: Long) {
        // Both services get the same decimal string, for example 42L becomes "42".
        val id = userId.toString()
        amplitude.setUserId(id)
        firebase.setUserId(id)
    }

    /**
     * "Change reason" is added after the camera fields through logCameraEvent's properties.
     */
    override fun addCameraWithName(camera: DiscoveredCamera, changeReason: String): Completable {
        return logCameraEvent("Camera change password", camera = camera, properties = mapOf("Change reason" to changeReason))
    }

    /**
     * Logs "Setup Camera Start" to Amplitude only, with the two upper-cased fields.
     */
    override fun trackEvent(cameraManufacturer: String, cameraModel: String) {
        amplitude.logEvent("Setup Camera Start", JSONObject()
                .put("Camera Manufacturer", cameraManufacturer.toUpperCase())
                .put("Camera Model", cameraModel.toUpperCase()))
    }

    /**
     * Logs "Setup Camera External" to Amplitude only. suggestPortChange is sent as "Suggested Port
     * Change" and cameraSpeedTest as "User Port Change".
     */
    override fun trackSetupCameraExternalAccess(
            cameraManufacturer: String,
            cameraModel: String,
            cameraVersion: String?,
            hasRTSP: Boolean,
            isExternal: Boolean,
            suggestPortChange: Boolean?,
            cameraSpeedTest: Boolean?
    ) {
        amplitude.logEvent("Setup Camera External", JSONObject()
                .put("Camera Manufacturer", cameraManufacturer.toUpperCase())
                .put("Camera Model", cameraModel.toUpperCase())
                .put("Camera Version", cameraVersion?.toUpperCase())
                .put("Camera Has RTSP", hasRTSP)
                .put("Camera Is External", isExternal).apply {
                    // The port fields are sent only for external cameras. A null value for either
                    // is omitted.
                    if (isExternal) {
                        put("Suggested Port Change", suggestPortChange)
                        put("User Port Change", cameraSpeedTest)
                    }
                })
    }

    /**
     * Logs "Setup Camera Error Dismissed". manualSetup is sent under the key "Selected Help".
     */
    override fun trackCameraUpdated(
            cameraManufacturer: String,
            cameraModel: String,
            cameraVersion: String?,
            hasRTSP: Boolean,
            isExternal: Boolean,
            cameraLocation: String?,
            cameraName: String?,
            manualSetup: Boolean
    ) {
        amplitude.logEvent("Setup Camera Error Dismissed", JSONObject()
                .put("Camera Manufacturer", cameraManufacturer.toUpperCase())
                .put("Camera Model", cameraModel.toUpperCase())
                .put("Camera Version", cameraVersion?.toUpperCase())
                .put("Camera Is External", isExternal)
                .put("Camera Location", cameraLocation?.toUpperCase())
                .put("Camera Name", cameraName?.toUpperCase())
                .put("Selected Help", manualSetup))
        firebase.logEvent("Setup Camera Error Dismissed", null)
    }

    /**
     * Each subscription runs the action again, so subscribing twice logs the event twice. An
     * exception from the action reaches the subscriber as onError.
     */
    private fun logCameraEvent(event: String, camera: DiscoveredCamera, properties: Map<String, Any?> = emptyMap()): Completable {
        // Nothing is logged until the returned Completable is subscribed. The properties are read
        // when it runs, not when it is created.
        return Completable.fromAction {
            // The camera's fields are read at this point, so the values it holds when the
            // Completable runs are the ones sent.
            amplitude.logEvent(event, JSONObject()
                    .put("Camera Name", camera.name?.toUpperCase())
                    .put("Camera Location", camera.location?.toUpperCase())
                    .put("Camera Manufacturer", camera.cameraManufacturer.toUpperCase())
                    .put("Camera Model", camera.cameraModel.toUpperCase())
                    .put("Camera Version", camera.cameraVersion?.toUpperCase())
                    .put("Camera Is External", camera.isUPnPEnabled)
                    .apply {
                        // Extra properties are put after the camera fields, so a key that matches
                        // one of them replaces the camera value.
                        properties.forEach {
                            put(it.key, it.value)
                        }
                    })
        }
    }

    /**
     * Each call replaces the earlier count and id list on both services.
     */
    override fun trackCameraIds(favourites: List<String>) {
        val amplitudeIdentify = Identify()
        amplitudeIdentify.set("World Cameras Favourite Count", favourites.size)
        // Amplitude receives the ids as a JSON array, while Firebase receives them as a single
        // string below.
        amplitudeIdentify.set("World Cameras Favourite IDs", JSONArray(favourites))
        amplitude.identify(amplitudeIdentify)
        // Firebase user properties take strings, so the count is sent as text and the ids are
        // joined with commas. ["a","b"] becomes "a,b", and an empty list becomes "".
        firebase.setUserProperty("World Cameras Favourite Count", favourites.size.toString())
        firebase.setUserProperty("World Cameras Favourite IDs", favourites.joinToString(","))
    }
}
