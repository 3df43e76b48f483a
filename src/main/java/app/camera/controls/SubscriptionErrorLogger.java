/*
 * Rx error callback that logs a failed subscription check, with its throwable, at Timber error
 * level; INSTANCE is shared.
 */
package app.camera.controls;

import rx.functions.Action1;

import timber.log.Timber;

public final class SubscriptionErrorLogger implements Action1<Throwable> {
    public static final SubscriptionErrorLogger INSTANCE = new SubscriptionErrorLogger();

    @Override
    public final void call(Throwable it) {
        Timber.e(it, "Failed to check for subscriptions.");
    }
}
