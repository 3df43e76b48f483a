/*
 * Base for camera-settings input screens: it binds an EditText and an action button out of an
 * inflated view, and routes both a click on that button and a matching keyboard action to the
 * subclass's submit(). Subclasses read the text through getInputText() and pass their result on
 * with notifyPresenter(), which reaches CameraSettingsPage.saveCamera once setPresenter has been
 * called.
 */
package com.welvarel.ui.activities.camerasettings;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.navigation.ViewPresenter;

import com.welvarel.ui.views.FocusViews;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseCameraSettingsView extends ViewPresenter implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Stays null until setPresenter runs, and until then notifyPresenter silently drops every
     * result.
     */
    private CameraSettingsPage presenter;

    private EditText inputField;
    private View actionButton;

    public abstract void submit();

    public final void setPresenter(CameraSettingsPage presenter) {
        this.presenter = presenter;
    }

    /**
     * A null content view leaves actionButton null and registers no listener, so clicks can never
     * reach submit().
     */
    public final void bindActionButton(View content, int button) {
        this.actionButton = content == null ? null : content.findViewById(button);
        if (actionButton != null) {
            actionButton.setOnClickListener(this);
        }
    }

    public final EditText getInputField() {
        return inputField;
    }

    public final void setInputText(String text) {
        if (inputField != null) {
            inputField.setText(text);
        }
    }

    public String getInputText() {
        return String.valueOf(inputField == null ? null : inputField.getText());
    }

    public final void bindInputField(View content, int input) {
        this.inputField = content == null ? null : (EditText) content.findViewById(input);
        if (inputField != null) {
            inputField.setOnEditorActionListener(this);
        }
        FocusViews.setup(inputField);
    }

    public final void notifyPresenter(String file, String location, String name) {
        if (presenter != null) {
            presenter.saveCamera(file, location, name);
        }
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        // Compares by identity with the bound button, so other views that share this listener are
        // ignored.
        if (v == actionButton) {
            submit();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        // event is null when the action comes from the soft keyboard
        if (actionId == EditorInfo.IME_ACTION_DONE
                || actionId == 233) {
            submit();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after submit().
        return false;
    }
}
