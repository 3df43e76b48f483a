/*
 * Component interface that injects AlertOnboardingActivity and also exposes an AlertFlow and a
 * BillingManager2 from its graph.
 */
package com.welvarel.controller.ui.activities.alert;

import app.alert.billing.BillingManager2;
import app.di.ActivityComponent;
import app.di.ActivityInjector;

public interface AlertOnboardingComponent extends ActivityComponent, ActivityInjector<AlertOnboardingActivity> {
    AlertFlow getCameraController2();

    BillingManager2 getAlertController();
}
