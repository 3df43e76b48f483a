/*
 * Request payload for creating a push notification channel, with explicit JSON names.
 */
package com.welvarel.io.models

import com.squareup.moshi.Json

/**
 * Only recipient is required, and the platform defaults to "GCM" while the channel starts enabled.
 */
data class CreatePushNotificationChannel(
        @Json(name = "type") val type: String = "push",
        @Json(name = "enabled") val enabled: Boolean = true,
        @Json(name = "platform") val platform: String = "GCM",
        @Json(name = "recipient") val recipient: String
)
