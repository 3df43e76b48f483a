/*
 * Merges the shared activity getters with injection into PublicCameraSettingsActivity, and
 * declares nothing new.
 */
package com.welvarel.ui.activities.camerasettings;

import app.di.ActivityComponent;
import app.di.ActivityInjector;

public interface CameraSettingsComponent extends ActivityComponent, ActivityInjector<PublicCameraSettingsActivity> {
    // Intentionally empty
}
