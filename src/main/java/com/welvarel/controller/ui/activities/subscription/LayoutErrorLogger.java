/*
 * Logs through Timber any error raised while waiting for the activity's layout. One shared
 * instance serves as the error callback.
 */
package com.welvarel.controller.ui.activities.subscription;

import rx.functions.Action1;

final class LayoutErrorLogger implements Action1<Throwable> {
    public static final LayoutErrorLogger INSTANCE = new LayoutErrorLogger();

    LayoutErrorLogger() {
    }

    @Override
    public final void call(Throwable it) {
        timber.log.Timber.e(it, "Error when waiting for layout");
    }
}
