package com.welvarel.io.models

/**
 * A camera as registered with the backend; deviceId is the app's camera id (camera_id).
 */
data class DeviceRequest(
        val deviceId: String,
        val name: String,
        val location: String,
        val model: String,
        val manufacturer: String
)
