@file:JvmName("EditTextFocusKt")

package com.welvarel.ui.views

import android.widget.EditText

/**
 * The Kotlin form of FocusViews.setup used by the host settings fields: on focus the cursor goes
 * after the text, on losing it the keyboard is hidden.
 */
fun EditText.focusListChangeBorderColor() = FocusViews.setup(this)
