/*
 * Request payload for creating an email notification channel.
 */
package com.welvarel.io.models

/**
 * Only recipient is required, and the type defaults to "email".
 */
data class CreateEmailNotificationChannel(
        val type: String = "email",
        val enabled: Boolean = true,
        val recipient: String
)
