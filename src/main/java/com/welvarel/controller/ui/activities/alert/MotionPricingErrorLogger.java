/*
 * Shared error callback for the onboarding start tracking stream; it logs the failure at verbose
 * level and does nothing else.
 */
package com.welvarel.controller.ui.activities.alert;

final class MotionPricingErrorLogger implements rx.functions.Action1<Throwable> {
    public static final MotionPricingErrorLogger INSTANCE = new MotionPricingErrorLogger();

    @Override
    public final void call(Throwable throwable) {
        timber.log.Timber.v(throwable, "Failed to get Motion Alert Pricing");
    }
}
