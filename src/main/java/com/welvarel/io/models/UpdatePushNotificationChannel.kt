package com.welvarel.io.models

/**
 * A push channel switched on or off, with the device's current push token.
 */
data class UpdatePushNotificationChannel(
        val enabled: Boolean,
        val recipient: String
)
