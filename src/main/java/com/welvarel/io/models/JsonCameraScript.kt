/*
 * Turns one parsed camera-script entry into a camera_script row, with actionDescription going to
 * action_description and commands kept as the single string it arrives as.
 */
package com.welvarel.io.models

import android.content.ContentValues
import com.welvarel.data.ToContentValue

/**
 * One entry of the bundled asset camera_scripts_v2.json, written to table camera_script.
 */
data class JsonCameraScript(
        val action: String,
        val actionDescription: String?,
        val commands: String,
        val version: String,
        val manufacturer: String,
        val model: String
) : ToContentValue {

    override fun contentValues(): ContentValues = ContentValues(6).apply {
        put("action", action)
        // A null description is put as an explicit null, not left out, so the row stores NULL
        // rather than any column default.
        put("action_description", actionDescription)
        put("commands", commands)
        put("version", version)
        put("manufacturer", manufacturer)
        put("model", model)
    }
}
