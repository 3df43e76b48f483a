/*
 * Logs a failure to report discovered cameras at verbose level through Timber, so tracking errors
 * do not stop setup.
 */
package com.welvarel.controller.ui.activities.setup;

import rx.functions.Action1;

final class TrackingErrorLogger<T> implements Action1<Throwable> {
    public static final TrackingErrorLogger INSTANCE = new TrackingErrorLogger();

    @Override
    public final void call(Throwable it) {
        timber.log.Timber.v(it, "Failed to update discovered cameras tracking");
    }
}
