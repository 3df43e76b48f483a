package com.welvarel.ui.activities.addcamera;

import app.di.ActivityComponent;
import app.di.ActivityInjector;

/**
 * Component for one add-camera activity (DaggerAddCameraComponent builds it).
 */
public interface AddCameraComponent extends ActivityComponent, ActivityInjector<AddCameraActivity> {
}
