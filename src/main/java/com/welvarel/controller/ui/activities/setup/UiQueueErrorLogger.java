/*
 * Logs any failure of a queued UI task at error level through Timber; later items are subscribed
 * on their own and still run.
 */
package com.welvarel.controller.ui.activities.setup;

import rx.functions.Action1;

final class UiQueueErrorLogger<T> implements Action1<Throwable> {
    public static final UiQueueErrorLogger INSTANCE = new UiQueueErrorLogger();

    @Override
    public final void call(Throwable it) {
        timber.log.Timber.e(it, "UiQueueFailed");
    }
}
