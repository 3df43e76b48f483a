/*
 * Binds the name field and its button when attached. On submit it forwards a usable name through
 * notifyPresenter and leaves the saving to the settings page.
 */
package com.welvarel.ui.activities.camerasettings;

import com.welvarel.controller.R;

import kotlin.text.StringsKt;

/**
 * Name page of the public camera settings: one name field and its save button (the same ids as the
 * camera name screen). A non-blank name is handed to the settings page as the new name.
 */
public final class CameraNameController extends BaseCameraSettingsView {

    @Override
    protected void onAttach() {
        bindInputField(getView(), R.id.setup_camera_name_text);
        bindActionButton(getView(), R.id.setup_camera_name_button);
    }

    @Override
    protected void onDetach() {
    }

    @Override
    public void submit() {
        String inputText = this.getInputText();
        // Null or whitespace-only input such as three spaces is dropped silently: nothing is sent
        // and no error is shown.
        if (inputText == null || StringsKt.isBlank(inputText)) {
            return;
        }
        // Sends only a name; location and URL stay as they are.
        this.notifyPresenter(inputText, null, null);
    }
}
