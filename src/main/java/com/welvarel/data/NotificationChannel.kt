/*
 * Holds one camera's notification setting. It is read from a database cursor row and written back
 * as ContentValues under the same column names, so a row read by the secondary constructor and
 * stored with contentValues keeps all seven columns.
 */
package com.welvarel.data

import android.content.ContentValues
import android.database.Cursor

data class NotificationChannel(val id: Long,
                               val owlrCameraId: Long,
                               val enabled: Boolean = false,
                               val recipient: String?,
                               val muteUntilUTC: Long?,
                               val muteFromUTC: Long?,
                               val type: String
): ToContentValue {
    /**
     * EMAIL and PUSH are the known values for type, but nothing here checks type against them.
     */
    companion object {
        const val EMAIL = "email"
        const val PUSH = "push"
    }
    /**
     * Null results fall back: both ids to 0, enabled to false and type to an empty string, while
     * recipient and both mute times may stay null.
     */
    constructor(cursor: Cursor) : this(
            cursor.getLong("_id", 0L) ?: 0,
            cursor.getLong("owlr_camera_id", 0L) ?: 0,
            cursor.getBoolean("enabled") ?: false,
            cursor.getNullableString("recipient"),
            cursor.getLong("mute_until", null),
            cursor.getLong("mute_from", null),
            cursor.getNullableString("type") ?: ""
    )
    override fun contentValues(): ContentValues {
        return ContentValues(6).apply {
            put("_id", id)
            put("owlr_camera_id", owlrCameraId)
            put("enabled", enabled)
            put("recipient", recipient)
            put("mute_until", muteUntilUTC)
            put("mute_from", muteFromUTC)
            put("type", type)
        }
    }
}
