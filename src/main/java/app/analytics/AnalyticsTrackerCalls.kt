/*
 * Extension functions that Java sees as static methods of AnalyticsTrackerCalls; each passes its
 * arguments straight to one AnalyticsTracker member and keeps no state. Positions, not names,
 * decide where a value lands. trackAppUserFeedback moves cancelled to the member's first
 * parameter, sent as "Dismissed Feedback". trackSetupCameraCompleted's event and reason reach
 * failedReason and failedMessage. trackPortCheckDismissed's showHelp fills manualSetup, logged as
 * "Selected Help". trackFindCamerasFailed always passes false for userHasCameras. Several targets
 * have other names: trackCameraListLoaded() calls trackLogout, trackCameraIds calls updateCameras,
 * trackCameraSelected calls trackEvent and trackMotionDetectionPromptShown calls
 * trackSetupCameraStep.
 */
@file:JvmName("AnalyticsTrackerCalls")

package app.analytics

import com.welvarel.data.DiscoveredCamera

/*
 * The tracker's events in the form its Kotlin callers use: named arguments and defaults (which a
 * Java interface cannot take), and the names the screens give them. Each call goes to the
 * interface member that logs that event; members win wherever the arguments fit them as written.
 * Callers import them with `import app.analytics.*`.
 */

fun AnalyticsTracker.trackSetupCameraCompleted(
        cameraManufacturer: String,
        cameraModel: String,
        cameraVersion: String?,
        isRtspEnabled: Boolean,
        isUPnpEnabled: Boolean,
        location: String?,
        name: String?,
        manualAdd: Boolean,
        wasError: Boolean = false,
        event: String? = null,
        reason: String? = null
) = trackSetupCameraCompleted(cameraManufacturer, cameraModel, cameraVersion, isRtspEnabled, isUPnpEnabled,
        location, name, manualAdd, wasError, event, reason)

/**
 * cameraVersion is non-null here though the member takes String?. opensRtsp and isManual fill
 * hasRTSP and manualSetup, which are logged as "Camera Has RTSP" and "Setup Manual".
 */
fun AnalyticsTracker.trackCameraAdded(
        cameraManufacturer: String,
        cameraModel: String,
        cameraVersion: String,
        opensRtsp: Boolean,
        isManual: Boolean
) = trackCameraAdded(cameraManufacturer, cameraModel, cameraVersion, opensRtsp, isManual)

/**
 * A call that leaves out failed and failedMessage can only resolve to this extension, which
 * supplies false and null. The member then logs "Failed" as false and omits "Failed Message".
 */
fun AnalyticsTracker.trackSetupCameraAccess(
        cameraManufacturer: String,
        cameraModel: String,
        cameraVersion: String?,
        hasRtsp: Boolean?,
        isManual: Boolean,
        failed: Boolean = false,
        failedMessage: String? = null
) = trackSetupCameraAccess(cameraManufacturer, cameraModel, cameraVersion, hasRtsp, isManual, failed, failedMessage)

/** "App User Feedback": cancelled = the rating dialog was dismissed. */
fun AnalyticsTracker.trackAppUserFeedback(
        liked: Boolean = false,
        sendFeedback: Boolean = false,
        rated: Boolean = false,
        cancelled: Boolean = false
) = trackAppUserFeedback(cancelled, liked, sendFeedback, rated)

/** "Find Cameras Failed". */
fun AnalyticsTracker.trackFindCamerasFailed(failedMessage: String) = trackFindCamerasFailed(failedMessage, false)

/** "Find Cameras Success": how many cameras a scan found, with their makers and models. */
fun AnalyticsTracker.trackCamerasDiscovered(count: Int, manufacturers: List<String>, models: List<String>) =
        trackCameraListLoaded(count, manufacturers, models)

/** The camera list became visible: starts the time "My Cameras List Viewed" reports. */
fun AnalyticsTracker.trackCameraListLoaded() = trackLogout()

/** The camera list was left: "My Cameras List Viewed" with the cameras shown. */
fun AnalyticsTracker.trackCameraIds(cameras: List<DiscoveredCamera>) = updateCameras(cameras)

/** A found camera was picked: "Setup Camera Start". */
fun AnalyticsTracker.trackCameraSelected(cameraManufacturer: String, cameraModel: String) =
        trackEvent(cameraManufacturer, cameraModel)

/** The player showed the motion alerts prompt (count = how many times so far): "Motion Alerts Available Seen". */
fun AnalyticsTracker.trackMotionDetectionPromptShown(
        cameraManufacturer: String,
        cameraModel: String,
        cameraVersion: String?,
        location: String?,
        name: String?,
        count: Int
) = trackSetupCameraStep(cameraManufacturer, cameraModel, cameraVersion, location, name, count)

/** The port check error of a camera was dismissed (showHelp = help was picked): "Setup Camera Error Dismissed". */
fun AnalyticsTracker.trackPortCheckDismissed(
        cameraManufacturer: String,
        cameraModel: String,
        cameraVersion: String?,
        hasRtsp: Boolean,
        isUPnPEnabled: Boolean,
        location: String?,
        name: String?,
        showHelp: Boolean
) = trackCameraUpdated(cameraManufacturer, cameraModel, cameraVersion, hasRtsp, isUPnPEnabled, location, name, showHelp)
