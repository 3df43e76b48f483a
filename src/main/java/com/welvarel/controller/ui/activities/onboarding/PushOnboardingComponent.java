/*
 * Dagger component type that supplies activity dependencies and injects PushOnboardingActivity.
 */
package com.welvarel.controller.ui.activities.onboarding;

import app.di.ActivityComponent;
import app.di.ActivityInjector;

public interface PushOnboardingComponent extends ActivityComponent, ActivityInjector<PushOnboardingActivity>  {
}
