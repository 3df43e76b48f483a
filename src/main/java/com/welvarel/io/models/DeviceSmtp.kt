/*
 * Holds a camera's alert mail settings. Every field has a default, so DeviceSmtp() is an all-empty
 * setting whose isOwlrHost is false. toJson serialises it with a new Moshi instance on each call.
 */
package com.welvarel.io.models

import com.squareup.moshi.Moshi

/**
 * The mail server settings a camera sends its motion alerts with. The backend hands them out per
 * device (DeviceResponse.smtp); they are stored as JSON in discovered_camera.device_smtp and read
 * back from the camera itself to see whether they are in place.
 */
data class DeviceSmtp(
    val host: String = "",
    val port: Int = 0,
    val from: String = "",
    val to: String = "",
    val useSSL: Boolean = false,
    val username: String = "",
    val password: String = ""
) {
    /**
     * Whether the camera mails the backend's own mail server, the one that turns alert mails into
     * pushes.
     */
    val isOwlrHost: Boolean
        get() = host.equals(OWLR_SMTP_HOST, ignoreCase = true) || host.endsWith(".$OWLR_SMTP_HOST", ignoreCase = true)

    companion object {
        // isOwlrHost matches this host exactly or any subdomain of it, ignoring case:
        // SMTP.CAMHUB.EXAMPLE and eu.smtp.camhub.example match, mysmtp.camhub.example does not.
        const val OWLR_SMTP_HOST = "smtp.camhub.example"
    }
}

/**
 * The settings as the JSON stored in discovered_camera.device_smtp (read back by
 * DiscoveredCamera.getDeviceSmtpObject).
 */
fun DeviceSmtp.toJson(): String = Moshi.Builder().build().adapter(DeviceSmtp::class.java).toJson(this)
