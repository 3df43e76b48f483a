/*
 * Extension functions on DiscoveredCamera that choose the host and port used to reach a camera,
 * translate motion-detection sensitivity between a seekbar and each model's native scale, and pick
 * navigation and configuration state. Host and port selection depends on whether the camera is on
 * the local network. That is read from the application's network state manager unless a state or
 * flag is passed in. getMotionSensitivityFromSeekbar and getMotionSensitivityToSeekbar undo each
 * other for in-range values. The seekbar maximum matches the private per-model maximum used for
 * rescaling.
 */
@file:JvmName("DiscoveredCameraKt")
package com.welvarel.data

import app.config.BaseApplication
import app.navigation.Navigator
import com.welvarel.io.cameras.CameraScriptPlayer
import com.welvarel.io.cameras.CameraUrlParams
import com.welvarel.io.models.DeviceSmtp

/**
 * Parses the stored JSON text with the application's Moshi adapter; a null field is parsed as an
 * empty JSON object instead of returning early.
 */
fun DiscoveredCamera.getDeviceSmtpObject(): DeviceSmtp? {
    val jsonAdapter = BaseApplication.getInstance().appComponent.moshi.adapter(DeviceSmtp::class.java)
    return jsonAdapter.fromJson(deviceSmtp ?: "{}")
}

/**
 * Uses the passed network state if there is one, otherwise the current state; a missing streaming
 * port becomes an empty string.
 */
fun DiscoveredCamera.getHostAndStreamingPort(streamingUri: String, state: NetworkState? = null): HostPortSecure {
    val isOnLocalNetwork = this.isOnLocalNetwork(state ?: BaseApplication.getInstance().appComponent.networkStateManager.networkState)
    return HostPortSecure(findExternalHost(isOnLocalNetwork), findExternalStreamingPort(isOnLocalNetwork, streamingUri).orEmpty())
}

/**
 * A non-null useInternalInfo overrides the network check. The HTTPS port is tried first when
 * useHttps is set. If there is none, the HTTP port is used, so secure is true only when HTTPS was
 * asked for and a port was found.
 */
fun DiscoveredCamera.getHostPortSecure(useInternalInfo: Boolean? = null, useHttps: Boolean = true): HostPortSecure {
    val isOnLocalNetwork: Boolean = useInternalInfo ?: this.isOnLocalNetwork(BaseApplication.getInstance().appComponent.networkStateManager.networkState)
    val port = if (useHttps) findExternalHttpsPort(isOnLocalNetwork) else findExternalHttpPort(isOnLocalNetwork)
    return HostPortSecure(findExternalHost(isOnLocalNetwork),
            port ?: findExternalHttpPort(isOnLocalNetwork),
            (useHttps && port != null))
}

/**
 * Top of each model's native sensitivity scale; "AMCREST" is matched by manufacturer before any
 * version check, and unlisted models get 0.
 */
private fun getMaxSensitivityForManufacturer(manufacturer: String, version: String?): Int {
    return if (manufacturer == "AMCREST") {
        100
    } else when (version) {
        "DLINK_V1", "DLINK_V2", "DLINK_V3" -> {
            100
        }
        "FOSCAM_V1" -> {
            9
        }
        "FOSCAM_V2" -> {
            4
        }
        else -> {
            0
        }
    }
}

/**
 * "AMCREST" takes true or false, the listed version strings take 1 or 0, and any other camera gets
 * "0" whatever the flag.
 */
fun DiscoveredCamera.getMotionEnabledForRequestString(motionDetection: CameraScriptPlayer.MotionDetection): String {
    return if (cameraManufacturer == "AMCREST") {
        if (motionDetection.isEnabled) "true" else "false"
    }
    else if (listOf("FOSCAM_V1", "FOSCAM_V2", "DLINK_V1", "DLINK_V2", "DLINK_V3")
                .contains(cameraVersion)) {
        if (motionDetection.isEnabled) "1" else "0"
    }
    else "0"
}

/**
 * Starting sensitivity per model; FOSCAM_V2 and unlisted versions fall to the else branch and get
 * 0.
 */
fun DiscoveredCamera.getMotionSensitivityDefault(): Int {
    if (cameraManufacturer == "AMCREST") {
        return 50
    }
    return when(cameraVersion) {
        "DLINK_V1", "DLINK_V2", "DLINK_V3" -> {
            50
        }
        "FOSCAM_V1" -> {
            5
        }
        else -> {
            0
        }
    }
}

/**
 * Rescales a sensitivity from the given model's scale to this camera's through a whole percentage.
 * For example, 4 on the FOSCAM_V1 scale of 9 gives 400 / 9 = 44 percent. On a DLINK_V1 camera (max
 * 100) that returns 100 * 44 / 100 = 44, with integer division truncating at both steps.
 */
fun DiscoveredCamera.getMotionSensitivityEquivalenceByManufacturer(sensitivity: Int, manufacturer: String,
                                                                   version: String?): Int {
    var defaultMax = getMaxSensitivityForManufacturer(cameraManufacturer, cameraVersion)
    val pct = sensitivity * 100 / getMaxSensitivityForManufacturer(manufacturer, version)
    defaultMax *= pct
    return defaultMax / 100
}

/**
 * @param value get the sensitivity value from the seekbar
 */
fun DiscoveredCamera.getMotionSensitivityFromSeekbar(value: Int): Int {
    if (cameraManufacturer == "AMCREST") {
        return value
    }
    return when(cameraVersion) {
        "DLINK_V1", "DLINK_V2", "DLINK_V3" -> {
            value
        }
        "FOSCAM_V1" -> {
            // Inverted scale: seekbar 2 becomes camera value 7.
            9 - value
        }
        "FOSCAM_V2" -> {
            // Fixed table undone by the one in getMotionSensitivityToSeekbar; for example, seekbar
            // 0 sends 4, and any value outside 0..4 sends 1.
            when (value) {
                0 -> 4
                1 -> 3
                2 -> 0
                3 -> 1
                4 -> 2
                else -> 1
            }
        }
        else -> {
            0
        }
    }
}

/**
 * Same per-model maxima as getMaxSensitivityForManufacturer, with 0 for unlisted models.
 */
fun DiscoveredCamera.getMotionSensitivitySeekbarMax(): Int {
    if (cameraManufacturer == "AMCREST") {
        return 100
    }
    return when(cameraVersion) {
        "DLINK_V1", "DLINK_V2", "DLINK_V3" -> {
            100
        }
        "FOSCAM_V1" -> {
            9
        }
        "FOSCAM_V2" -> {
            4
        }
        else -> {
            0
        }
    }
}

/**
 * @param value the camera's sensitivity value to convert into a seekbar position
 */
fun DiscoveredCamera.getMotionSensitivityToSeekbar(value: Int): Int {
    if (cameraManufacturer == "AMCREST") {
        return value
    }
    return when(cameraVersion) {
        "DLINK_V1", "DLINK_V2", "DLINK_V3" -> {
            value
        }
        "FOSCAM_V1" -> {
            9 - value
        }
        "FOSCAM_V2" -> {
            // Inverse of the getMotionSensitivityFromSeekbar table, so camera value 4 shows at
            // seekbar 0 and a round trip over 0..4 returns the starting value.
            when (value) {
                0 -> 2
                1 -> 3
                2 -> 4
                3 -> 1
                4 -> 0
                else -> 1
            }
        }
        else -> {
            0
        }
    }
}

/**
 * OFF, ON and MUTED open alert settings; UNKNOWN and AVAILABLE open alert setup with a null second
 * argument.
 */
fun DiscoveredCamera.goToAlertSetupOrSettings(navigationController: Navigator) {
    when (motionDetectionState) {

        MDState.OFF, MDState.ON, MDState.MUTED ->
            navigationController.openAlertSettings(cameraId)


        MDState.UNKNOWN, MDState.AVAILABLE ->
            navigationController.openAlertSetup(cameraId, null)
    }
}

/**
 * Automatic cameras count as externally configured only with UPnP on; manual ones need a non-blank
 * external IP.
 */
fun DiscoveredCamera.hasExternalConfigured() = when {
    (Type.AUTOMATIC == type && isUPnPEnabled) -> true
    (Type.MANUAL == type && !ipAddressExternal.isNullOrBlank()) -> true
    else -> false
}

/**
 * Automatic cameras always count as internally configured; manual ones need an IP that is neither
 * blank nor 0.0.0.0.
 */
fun DiscoveredCamera.hasInternalConfigured() = when {
    (Type.AUTOMATIC == type) -> true
    (Type.MANUAL == type && !ipAddress.isNullOrBlank() && ipAddress != "0.0.0.0") -> true
    else -> false
}

/**
 * Checks against the network state at the moment of the call.
 */
fun DiscoveredCamera.isOnLocalNetwork() = isOnLocalNetwork(BaseApplication.getInstance().appComponent.networkStateManager.networkState)

/**
 * Builds URL params from the credentials and the default host, port and secure choice, so HTTPS is
 * preferred and network location is detected.
 */
fun DiscoveredCamera.params() = getHostPortSecure()
        .let { (host, port, secure) ->
            CameraUrlParams.Companion.create(username, password, host, port, secure) }
