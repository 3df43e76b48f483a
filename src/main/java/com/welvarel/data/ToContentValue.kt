/*
 * A row type supplies the column-to-value map that Android's SQLite insert and update calls take.
 */
package com.welvarel.data

import android.content.ContentValues

/**
 * A row that can be written to its table.
 */
interface ToContentValue {
    fun contentValues(): ContentValues
}
