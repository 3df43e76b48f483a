/*
 * Turns replies made of key=value lines into the app's SMTP and motion-detection models.
 * dlinkValue takes the first line of the form key=value anywhere in the reply, allows spaces
 * before the key and trims spaces after the value: a reply line smtp_port=25 gives 25. A port or
 * sensitivity that is missing or not a number becomes 0, and a missing text field becomes empty.
 */
@file:JvmName("DLinkResponseParsers")
package com.welvarel.io.cameras

import com.welvarel.data.DiscoveredCamera
import com.welvarel.io.models.DeviceSmtp

/*
 * Readers of the D-Link config CGI replies (one key=value per line) that FallbackCameraScriptPlayer
 * gets from its getMailSetting and getMotionDetection scripts. A missing key keeps the default.
 */
private fun dlinkValue(response: String, key: String): String? =
        Regex("(?m)^\\s*$key=(.*?)\\s*$").find(response)?.groupValues?.get(1)

/**
 * Only on, 1, yes and true count as set, matched with exact case; null from a missing key, off, ON
 * and every other value give false.
 */
private fun dlinkOn(value: String?): Boolean = value == "on" || value == "1" || value == "yes" || value == "true"

/** /config/smtp.cgi: smtp_server, smtp_port, smtp_user, smtp_pass, smtp_sender, smtp_receiver (smtp_ssl). */
internal fun parseSmtp(camera: DiscoveredCamera, response: String): DeviceSmtp = DeviceSmtp(
        host = dlinkValue(response, "smtp_server").orEmpty(),
        port = dlinkValue(response, "smtp_port")?.toIntOrNull() ?: 0,
        from = dlinkValue(response, "smtp_sender").orEmpty(),
        to = dlinkValue(response, "smtp_receiver").orEmpty(),
        useSSL = dlinkOn(dlinkValue(response, "smtp_ssl")),
        username = dlinkValue(response, "smtp_user").orEmpty(),
        password = dlinkValue(response, "smtp_pass").orEmpty())

/** /config/motion.cgi: enable (on/off) and sensitivity. */
internal fun parseMotionDetection(camera: DiscoveredCamera, response: String): CameraScriptPlayer.MotionDetection =
        CameraScriptPlayer.MotionDetection(
                dlinkOn(dlinkValue(response, "enable")),
                dlinkValue(response, "sensitivity")?.toIntOrNull() ?: 0)
