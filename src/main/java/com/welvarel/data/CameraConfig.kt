/*
 * Bundles a camera's combined default credential string, stream and snapshot URLs, and feature
 * set, exposing the first and last split pieces of that string.
 */
package com.welvarel.data

data class CameraConfig(
    val defaultUserPass: String = "",
    val primaryStreaming: String = "",
    val secondaryStreaming: String = "",
    val snapshotUrl: String = "",
    val features: CameraFeatures = CameraFeatures()) {

    val defPassword: String
        get() = defaultUserPass.split(*charArrayOf()).first()

    val defUsername: String
        get() = defaultUserPass.split(*charArrayOf()).last()
}
