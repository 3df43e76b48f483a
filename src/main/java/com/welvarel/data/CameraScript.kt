/*
 * Converts a stored camera command script between a database Cursor row and ContentValues. The
 * companion reads each column by name, and contentValues writes the same column names back, so a
 * round trip keeps every field.
 */
package com.welvarel.data

import android.content.ContentValues
import android.database.Cursor

data class CameraScript(
        val id: Long?,
        val action: String,
        val actionDescription: String?,
        val commands: String,
        val version: String,
        val manufacturer: String,
        val model: String
) : ToContentValue {

    companion object {

        /**
         * A missing or null _id throws, and so does any missing string column except
         * action_description, whose missing column yields null.
         */
        fun cursor(c: Cursor): CameraScript = CameraScript(
                id = c.getLong("_id"),
                action = c.getString("action"),
                actionDescription = c.getNullableString("action_description"),
                commands = c.getString("commands"),
                version = c.getString("version"),
                manufacturer = c.getString("manufacturer"),
                model = c.getString("model")
        )
    }

    override fun contentValues(): ContentValues = ContentValues(6).apply {
        // A null id is stored as a null _id value rather than being left out.
        put("_id", id)
        put("action", action)
        put("action_description", actionDescription)
        put("commands", commands)
        put("version", version)
        put("manufacturer", manufacturer)
        put("model", model)
    }
}
