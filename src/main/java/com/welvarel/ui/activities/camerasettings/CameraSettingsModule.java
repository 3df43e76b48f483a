/*
 * Holds the two values the camera-settings graph is seeded with, the hosting activity and the
 * camera being edited, and hands them to the factories that proxy its getters.
 */
package com.welvarel.ui.activities.camerasettings;

import android.app.Activity;

import com.welvarel.data.WorldCamera;

import kotlin.jvm.internal.Intrinsics;

public final class CameraSettingsModule {
    private final PublicCameraSettingsActivity activity;
    private final WorldCamera camera;


    /**
     * Both arguments are null-checked by Kotlin intrinsics, which throw at once, so neither getter
     * can return null.
     */
    public CameraSettingsModule(PublicCameraSettingsActivity publicCameraSettingsActivity, WorldCamera camera) {
        Intrinsics.checkParameterIsNotNull(publicCameraSettingsActivity, "publicCameraSettingsActivity");
        Intrinsics.checkParameterIsNotNull(camera, "camera");
        activity = publicCameraSettingsActivity;
        this.camera = camera;
    }

    public final Activity getActivity() {
        return activity;
    }

    public final WorldCamera getCamera() {
        return camera;
    }
}
