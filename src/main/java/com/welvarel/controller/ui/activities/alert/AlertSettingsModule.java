/*
 * Holds the settings activity and the camera ID for the alert settings component and hands them
 * out. It also serves the camera alert provider wherever an AlertProvider is asked for.
 */
package com.welvarel.controller.ui.activities.alert;

import android.app.Activity;

public final class AlertSettingsModule {

    private final String cameraId;
    private final AlertSettingsActivity activity;

    public AlertSettingsModule(AlertSettingsActivity activity, String cameraId) {
        this.activity = activity;
        this.cameraId = cameraId;
    }

    public final Activity provideActivity() {
        return this.activity;
    }

    public final String provideCameraId() {
        return this.cameraId;
    }

    /**
     * Returns its argument unchanged.
     */
    public final AlertProvider provideController(AlertProvider.CameraAlertProvider controller) {
        return controller;
    }

}
