/*
 * Holds camera feature flags read from Firebase and passes them by position into CameraFeatures,
 * so argument order must match that constructor; only ddns is converted, while iR passes through
 * unchanged.
 */
package com.welvarel.firebase.entities

import com.welvarel.data.CameraFeatures
import com.welvarel.data.FeatureCameraIR

data class FirebaseCameraFeatures(
    val smtp: Boolean = false,
    val motionDetection: Boolean = false,
    val panTilt: Boolean = false,
    val zoom: Boolean = false,
    val ptt: Boolean = false,
    val flip: Boolean = true,
    val mirror: Boolean = true,
    val iR: FeatureCameraIR = FeatureCameraIR(),
    val ddns: FirebaseFeatureCameraDDNS = FirebaseFeatureCameraDDNS()
) {
    fun toModel() = CameraFeatures(
        smtp,
        motionDetection,
        panTilt,
        zoom,
        ptt,
        flip,
        mirror,
        iR,
        ddns.toModel()
    )
}
