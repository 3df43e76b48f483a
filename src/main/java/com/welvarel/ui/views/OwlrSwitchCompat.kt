/*
 * Lets a screen set the switch's checked state from code without firing its change listener. It
 * does this by keeping its own reference to the listener and detaching it around the change. A
 * listener set in the usual way is both stored here and passed to the superclass.
 */
package com.welvarel.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat

/**
 * A SwitchCompat whose checked state can be set from code without telling its listener, so a
 * screen can show a state it was given without acting on it as if the user had toggled it.
 */
class OwlrSwitchCompat @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.switchStyle
) : SwitchCompat(context, attrs, defStyleAttr) {

    /**
     * Kept because CompoundButton offers no public getter for its listener, and a silent change
     * must put the same listener back afterwards.
     */
    private var checkedListener: CompoundButton.OnCheckedChangeListener? = null

    /**
     * Stores the listener before passing it on. A later silent setChecked reattaches whatever was
     * set last, including null.
     */
    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        checkedListener = listener
        super.setOnCheckedChangeListener(listener)
    }

    /**
     * Sets the checked state; when silent, the listener is not told about this change.
     */
    fun setChecked(checked: Boolean, silent: Boolean) {
        if (silent) {
            // With the listener detached, setting isChecked changes the state and fires no
            // callback.
            super.setOnCheckedChangeListener(null)
            isChecked = checked
            // Reattaching is required; otherwise the listener would stay null and all later user
            // toggles would go unreported.
            super.setOnCheckedChangeListener(checkedListener)
        } else {
            // Goes through the normal path, so the listener hears about it. As with any
            // CompoundButton, it only hears when the value actually changes.
            isChecked = checked
        }
    }
}
