/*
 * Logs every error from the default-password check through Timber at error level with the
 * throwable attached; one shared INSTANCE serves all subscribers.
 */
package com.welvarel.controller.ui.fragments.cameras;

import rx.functions.Action1;
import timber.log.Timber;

final class ErrorHandler<T> implements Action1<Throwable> {
    public static final ErrorHandler INSTANCE = new ErrorHandler();

    @Override
    public final void call(Throwable throwable) {
        Timber.e(throwable, "Unable to check camera for default password");
    }
}
