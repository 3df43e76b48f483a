/*
 * Each key becomes one path segment under the provider's uri, so every call is a separate content
 * resolver round trip, with nothing cached here.
 */
package com.welvarel.provider

import android.app.Application
import android.content.ContentValues
import android.net.Uri

/**
 * String values kept through the app's preferences content provider ([PreferencesContentProvider]),
 * so every process of the app reads and writes the same values.
 */
class ProviderPreferences(private val application: Application) {

    private val contentUri: Uri = PreferencesContentProvider.contentUri(application)

    /**
     * Returns null when the resolver gives no cursor or the cursor has no row; use closes the
     * cursor either way.
     */
    fun getString(key: String): String? =
        application.contentResolver.query(
            Uri.withAppendedPath(contentUri, key),
            arrayOf(PreferencesContentProvider.COLUMN_VALUE), null, null, null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                cursor.getString(cursor.getColumnIndexOrThrow(PreferencesContentProvider.COLUMN_VALUE))
            } else null
        }

    fun putString(key: String, value: String) {
        // Goes through insert, which the provider handles as an overwrite of any earlier value.
        application.contentResolver.insert(
            Uri.withAppendedPath(contentUri, key),
            ContentValues().apply { put(PreferencesContentProvider.COLUMN_VALUE, value) }
        )
    }
}
