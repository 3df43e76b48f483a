/*
 * Motion alert preferences; email starts enabled and push disabled by default.
 */
package com.welvarel.data

data class MotionAlertsSettings(
    val isPushEnabled: Boolean = false,
    val isEmailEnabled: Boolean = true,
    val emailAddress: String = "",
    val motionSensitivity: Int = 0
)
