package com.welvarel.io.models

/**
 * Mutes every channel of a camera for the given minutes from now; 0 lifts the mute.
 */
data class NotificationMuteRequest(
        val minutes: Int
)
