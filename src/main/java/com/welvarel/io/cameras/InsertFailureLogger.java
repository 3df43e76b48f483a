/*
 * Logs a failed table load as an error and reports the exception to Crashlytics; it only observes,
 * so the error still reaches subscribers.
 */
package com.welvarel.io.cameras;

import com.crashlytics.android.Crashlytics;
import rx.functions.Action1;

final class InsertFailureLogger<T> implements Action1<Throwable> {
    public static final InsertFailureLogger INSTANCE = new InsertFailureLogger();

    @Override
    public final void call(Throwable e) {
        timber.log.Timber.e("Failed to insert scripts, " + e.getMessage());
        Crashlytics.logException(e);
    }

    InsertFailureLogger() {
    }
}
