/*
 * Component interface joining app-wide provisions with an injector for the password-change
 * activity.
 */
package com.welvarel.controller.ui.activities.camerasettings;

import app.di.ActivityInjector;
import app.di.AppProvisions;

public interface CameraPasswordChangeComponent extends AppProvisions, ActivityInjector<CameraPasswordChangeActivity> {

}
