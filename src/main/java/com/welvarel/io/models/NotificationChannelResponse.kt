/*
 * Holds a channel as the backend sends it; toModel converts it to the app's NotificationChannel.
 */
package com.welvarel.io.models

import com.welvarel.data.NotificationChannel

/**
 * A notification channel of a registered camera; the mute times are epoch milliseconds (UTC).
 */
data class NotificationChannelResponse(
        val id: Long,
        val deviceId: Long,
        val type: String,
        val enabled: Boolean,
        val recipient: String?,
        val platform: String?,
        val muteFrom: Long?,
        val muteUntil: Long?
) {
    /**
     * Passes muteUntil before muteFrom, and leaves platform out of the model.
     */
    fun toModel(): NotificationChannel =
            NotificationChannel(id, deviceId, enabled, recipient, muteUntil, muteFrom, type)
}
