/*
 * Holds camera configuration read from Firebase and converts it to CameraConfig, passing the
 * nested features through their own toModel conversion.
 */
package com.welvarel.firebase.entities

import com.welvarel.data.CameraConfig

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor.
 */
data class FirebaseCameraConfig(
    val defaultUserPass: String = "",
    val primaryStreaming: String = "",
    val secondaryStreaming: String = "",
    val snapshotUrl: String = "",
    val features: FirebaseCameraFeatures = FirebaseCameraFeatures()

) {
    fun toModel() = CameraConfig(
        defaultUserPass, primaryStreaming, secondaryStreaming, snapshotUrl, features.toModel()
    )
}
