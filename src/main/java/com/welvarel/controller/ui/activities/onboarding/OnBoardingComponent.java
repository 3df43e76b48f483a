/*
 * Dependency graph for the onboarding screen that combines the shared activity component with
 * member injection for OnBoardingActivity.
 */
package com.welvarel.controller.ui.activities.onboarding;

import app.di.ActivityComponent;
import app.di.ActivityInjector;

public interface OnBoardingComponent extends ActivityComponent, ActivityInjector<OnBoardingActivity> {
}
