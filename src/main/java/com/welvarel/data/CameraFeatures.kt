/*
 * Flags a camera's capabilities: flip and mirror default to true and the rest to false, while IR
 * and DDNS use their own nested default objects.
 */
package com.welvarel.data

data class CameraFeatures(
        val smtp: Boolean = false,
        val motionDetection: Boolean = false,
        val panTilt: Boolean = false,
        val zoom: Boolean = false,
        val ptt: Boolean = false,
        val flip: Boolean = true,
        val mirror: Boolean = true,
        val iR: FeatureCameraIR = FeatureCameraIR(),
        val ddns: FeatureCameraDDNS = FeatureCameraDDNS()
)
