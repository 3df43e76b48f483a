/*
 * Static helpers that give an EditText cursor and keyboard behaviour through KeyboardUtils.
 * setupFocus and configure only call setup, so all three install the same focus listener.
 */
package com.welvarel.ui.views;

import android.view.View;
import android.widget.EditText;

import app.progress.KeyboardUtils;

/**
 * Focus handling of the form fields. Every method accepts null (a field a layout does not have).
 */
public final class FocusViews {

    private FocusViews() {
    }

    /**
     * Gives the field the focus, with the cursor after its text, and shows the keyboard for it.
     */
    public static void requestFocus(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        // With the text cam1 the selection goes to index 4, after the last character.
        editText.setSelection(editText.getText().length());
        KeyboardUtils.showKeyboard(editText);
    }

    /**
     * A field set up here puts the cursor after its text when it gains the focus, and hides the
     * keyboard when it loses the focus.
     */
    public static void setup(EditText editText) {
        if (editText == null) {
            return;
        }
        // setOnFocusChangeListener replaces any listener set before, so only the last setup call
        // on a field takes effect.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editText.setSelection(editText.getText().length());
                } else {
                    // Only hiding happens here; the keyboard is not shown again when focus
                    // returns, which requestFocus alone does.
                    KeyboardUtils.hideKeyboard(v);
                }
            }
        });
    }

    /** Same as {@link #setup(EditText)}. */
    public static void setupFocus(EditText editText) {
        setup(editText);
    }

    /** Same as {@link #setup(EditText)}. */
    public static void configure(EditText editText) {
        setup(editText);
    }
}
