/*
 * Joins the activity-level component contract with field injection for AddCameraPreviewActivity.
 */
package com.welvarel.ui.activities.addcamerapreview;

import app.di.ActivityComponent;
import app.di.ActivityInjector;

public interface AddCameraPreviewComponent extends ActivityComponent, ActivityInjector<AddCameraPreviewActivity> {

}
