@file:JvmName("CursorUtils")

package com.welvarel.data

import android.database.Cursor

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates are stored as strings in the format "yyyy-MM-dd HH:mm:ss".
 */
private val ISO8601_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

/**
 * Extension function to get a long value using the column name.
 */
fun Cursor.getLong(columnName: String, defaultValue: Long? = null): Long? {
    // getColumnIndex returns -1 for an unknown column, which isValidIndex rejects, so the default
    // is returned.
    val index = getColumnIndex(columnName)
    return if (isValidIndex(index) && !isNull(index)) getLong(index) else defaultValue
}

fun Cursor.getLong(columnName: String): Long {
    val index = getColumnIndex(columnName)
    // Unlike the overload with a default, this throws IllegalStateException when the column is
    // missing or holds null.
    check(isValidIndex(index) and !isNull(index)) { "Invalid column name or column was null" }
    return getLong(index)
}

/**
 * Extension function to get a String using the column name.
 */
fun Cursor.getString(columnName: String): String {
    val index = getColumnIndex(columnName)
    // A missing column throws IllegalArgumentException.
    require(isValidIndex(index)) { "Could not find column in Cursor" }
    return getString(index)
}

/**
 * Extension function to get a nullable String using the column name.
 */
fun Cursor.getNullableString(columnName: String): String? {
    val index = getColumnIndex(columnName)
    // Only a missing column gives null here; a present column is read as is.
    return if (isValidIndex(index)) getString(index) else null
}

/**
 * Extension function to get a double value using the column name.
 */
fun Cursor.getDouble(columnName: String, defaultValue: Double? = null): Double? {
    val index = getColumnIndex(columnName)
    return if (isValidIndex(index) && !isNull(index)) getDouble(index) else defaultValue
}

/**
 * Extension function to get an int using the column name.
 */
fun Cursor.getInteger(columnName: String, defaultValue: Int? = null): Int? {
    val index = getColumnIndex(columnName)
    return if (isValidIndex(index) && !isNull(index)) getInt(index) else defaultValue
}

/**
 * Extension function to get a boolean using the column name.
 */
fun Cursor.getBoolean(columnName: String, defaultValue: Boolean? = null): Boolean? {
    val index = getColumnIndex(columnName)
    // Only a stored 1 reads as true; 0, 2 or -1 all read as false.
    return if (isValidIndex(index) && !isNull(index)) getInt(index) == 1 else defaultValue
}

/**
 * Extension function to get a date using the column name.
 */
fun Cursor.getDate(columnName: String, defaultValue: Date? = null): Date? {
    val index = getColumnIndex(columnName)
    // A parse failure falls back to the default, as does a missing column.
    return if (isValidIndex(index) && !isNull(index)) {
        try {
            // The shared formatter is a SimpleDateFormat, which is not thread-safe, so calls take turns.
            synchronized(ISO8601_FORMAT) { ISO8601_FORMAT.parse(getString(index)) }
        } catch (e: ParseException) {
            defaultValue
        }
    } else {
        defaultValue
    }
}

/**
 * Extension function to do index boundary check.
 */
fun Cursor.isValidIndex(index: Int): Boolean = index in 0..(columnCount - 1)
