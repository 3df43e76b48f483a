/*
 * Clears the error shown by a TextInputLayout around an EditText as soon as the field holds text.
 * attach adds the watcher and turns error display on for that layout. Both look for the layout as
 * the field's parent or grandparent, because the layout may wrap the field in an inner container.
 */
package com.welvarel.ui.views

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Helper [TextWatcher] that clears the error of the enclosing [TextInputLayout] once text is entered
 */
class ErrorClearingWatcher(private val editText: EditText) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        // Deleting text back to empty leaves any error in place.
        if (s.isNotEmpty()) {
            val parent = editText.parent
            val textInputLayout = if (parent is TextInputLayout) {
                parent
            } else if (parent.parent is TextInputLayout) {
                parent.parent as TextInputLayout
            } else {
                null
            }
            textInputLayout?.error = null
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    companion object {
        fun attach(editText: EditText) {
            editText.addTextChangedListener(ErrorClearingWatcher(editText))

            val parent = editText.parent
            val textInputLayout = if (parent is TextInputLayout) {
                parent
            } else if (parent.parent is TextInputLayout) {
                parent.parent as TextInputLayout
            } else {
                null
            }
            // If no layout is found, the watcher is still added but has nothing to clear.
            textInputLayout?.apply { isErrorEnabled = true }
        }
    }
}
