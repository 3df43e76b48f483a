/*
 * Screen that takes a camera location as text and, on submit, sends it to the presenter with the
 * file and name arguments left null.
 */
package com.welvarel.ui.activities.camerasettings;

import com.welvarel.controller.R;

import kotlin.text.StringsKt;

public final class CameraLocationInputView extends BaseCameraSettingsView {

    @Override
    protected void onAttach() {
        bindInputField(getView(), R.id.camera_settings_location);
        bindActionButton(getView(), R.id.camera_settings_save_location);
    }

    @Override
    protected void onDetach() {

    }

    @Override
    public void submit() {
        String inputText = this.getInputText();
        // Null or whitespace-only text, such as "   ", ends the call here; any other text is
        // passed on untrimmed.
        boolean empty = inputText == null || StringsKt.isBlank(inputText);
        if (empty) {
            return;
        }

        String noFile = null;

        this.notifyPresenter(noFile, inputText, noFile);
    }
}
