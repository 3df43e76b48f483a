/*
 * Combines ActivityComponent with an injector for AlertSettingsActivity and declares nothing of
 * its own.
 */
package com.welvarel.controller.ui.activities.alert;

import app.di.ActivityComponent;
import app.di.ActivityInjector;

public interface AlertSettingsComponent extends ActivityComponent, ActivityInjector<AlertSettingsActivity> {

}
