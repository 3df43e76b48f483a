/*
 * Callback that receives a DiscoveredCamera and fills the controller's name field with the
 * camera's name, or with the camera's model when the name is null or blank.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import com.welvarel.data.DiscoveredCamera;
import kotlin.text.StringsKt;

public final class CameraNameUpdater<T> implements rx.functions.Action1<DiscoveredCamera> {
    final CameraNameFragment controller;

    @Override
    public final void call(DiscoveredCamera cam) {
        String name = cam.getName();
        boolean blank;
        // Blank means empty or whitespace only, so a name of three spaces shows the model instead.
        if (name != null && !StringsKt.isBlank((CharSequence)name)) {
            blank = false;
        } else {
            blank = true;
        }

        // Fall back to the camera model when the camera has no name
        if (!blank) {
            this.controller.getNameEditText().setText((CharSequence)cam.getName());
        } else {
            this.controller.getNameEditText().setText((CharSequence)cam.getCameraModel());
        }

    }

    public CameraNameUpdater(CameraNameFragment controller) {
        this.controller = controller;
    }
}
