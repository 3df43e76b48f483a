/*
 * Represents one keyed camera feature value tied to a version, manufacturer, model and script
 * version, and maps it to and from database rows. contentValues produces a row for writing, and
 * the companion cursor function rebuilds an instance from a cursor's current row.
 */
package com.welvarel.data

import android.content.ContentValues
import android.database.Cursor

data class CameraFeature(
        val id: Long?,
        val key: String,
        val value: String,
        val version: String,
        val manufacturer: String,
        val model: String,
        val scriptVersion: Int?) : ToContentValue {

    override fun contentValues(): ContentValues {
        // Sized for the seven columns put below.
        val c = ContentValues(7)
        c.put("", this.id)
        c.put("key", this.key)
        c.put("value", this.value)
        c.put("version", this.version)
        c.put("manufacturer", this.manufacturer)
        c.put("model", this.model)
        c.put("script_version", this.scriptVersion)
        return c
    }

    companion object {

        /**
         * Reads the cursor's current row. Null text columns become empty strings, so only id and
         * scriptVersion may be null in the result.
         */
        fun cursor(c: Cursor): CameraFeature {
            return CameraFeature(
                    c.getLong("", null),
                    c.getNullableString("key") ?: "",
                    c.getNullableString("value") ?: "",
                    c.getNullableString("version") ?: "",
                    c.getNullableString("manufacturer") ?: "",
                    c.getNullableString("model") ?: "",
                    c.getInteger("script_version", 1)
            )
        }
    }
}
