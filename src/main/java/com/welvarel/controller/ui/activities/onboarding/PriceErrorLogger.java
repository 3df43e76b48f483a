/*
 * Stateless Rx error callback that logs a throwable at verbose level with Timber;
 * PushOnboardingController reuses the single INSTANCE for its price request.
 */
package com.welvarel.controller.ui.activities.onboarding;

import rx.functions.Action1;

final class PriceErrorLogger<T> implements Action1<Throwable> {
    public static final PriceErrorLogger INSTANCE = new PriceErrorLogger<>();

    @Override
    public final void call(Throwable it) {
        timber.log.Timber.v(it, "Failed to show price, no Billing Sku");
    }

}
