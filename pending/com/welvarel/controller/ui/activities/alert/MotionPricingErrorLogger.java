package com.welvarel.controller.ui.activities.alert;

/**
 * Failures of start tracking are only logged; the error is not shown to the user.
 */
final class MotionPricingErrorLogger implements j.q.b_2<Throwable> {
    public static final MotionPricingErrorLogger INSTANCE = new MotionPricingErrorLogger();

    @Override
    public final void a(Throwable throwable) {
        k.a.a_2.d(throwable, "Failed to get Motion Alert Pricing");
    }
}
