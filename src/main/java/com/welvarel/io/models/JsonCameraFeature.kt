/*
 * Turns one parsed camera-feature entry into a database row: contentValues puts each property
 * under a column of the same name, with scriptVersion going to script_version.
 */
package com.welvarel.io.models

import android.content.ContentValues
import com.welvarel.data.ToContentValue

/**
 * One entry of the bundled asset camera_features_v2.json, written to table camera_feature.
 */
data class JsonCameraFeature(
        val key: String,
        val value: String,
        val version: String,
        val manufacturer: String,
        val model: String,
        val scriptVersion: Int?
) : ToContentValue {

    /**
     * The capacity of 6 is the most columns ever put here; ContentValues grows if more are added.
     */
    override fun contentValues(): ContentValues = ContentValues(6).apply {
        put("key", key)
        put("value", value)
        put("version", version)
        put("manufacturer", manufacturer)
        put("model", model)
        // A missing script version keeps the column default of 1.
        if (scriptVersion != null) put("script_version", scriptVersion)
    }
}
