/*
 * Declares the per-activity graph. It injects AlertSubscriptionActivity and exposes that screen's
 * camera id, billing controller and page controller.
 */
package com.welvarel.controller.ui.activities.subscription;

import app.di.ActivityComponent;
import app.di.ActivityInjector;
import app.alert.billing.BillingManager2;

import org.jetbrains.annotations.NotNull;

public interface AlertSubscriptionComponent extends ActivityComponent, ActivityInjector<AlertSubscriptionActivity> {
    @NotNull
    String cameraId();

    @NotNull
    BillingManager2 billingController();

    @NotNull
    PageController pageController();
}
