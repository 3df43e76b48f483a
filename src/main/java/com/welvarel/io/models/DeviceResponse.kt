package com.welvarel.io.models

/**
 * The registered camera: id is the backend's id for it (discovered_camera.owlr_camera_id) and smtp
 * the mail settings its alerts go out with.
 */
data class DeviceResponse(
        val id: Long,
        val deviceId: String,
        val name: String?,
        val location: String?,
        val model: String?,
        val manufacturer: String?,
        val smtp: DeviceSmtp?
)
