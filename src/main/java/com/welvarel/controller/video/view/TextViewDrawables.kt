/*
 * Kotlin callers name only the sides they set, for example setDrawables(top = id); the other sides
 * pass 0.
 */
package com.welvarel.controller.video.view

import android.widget.TextView
import app.res.TextViewUtils

/**
 * Sets the text view's compound drawables by resource id; 0 leaves a side empty.
 */
fun TextView.setDrawables(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
  TextViewUtils.setDrawables(this, left, top, right, bottom)
}
