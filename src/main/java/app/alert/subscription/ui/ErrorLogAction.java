/*
 * Shared error callback for the subscription pages' Rx subscriptions; it logs every throwable
 * through Timber with one fixed message.
 */
package app.alert.subscription.ui;

import rx.functions.Action1;

final class ErrorLogAction<T> implements Action1<Throwable> {

    public static final ErrorLogAction instance = new ErrorLogAction<>();

    @Override
    public final void call(Throwable it) {
        timber.log.Timber.e(it, "Error when trying to enable free trial for motion alerts");
    }
}
