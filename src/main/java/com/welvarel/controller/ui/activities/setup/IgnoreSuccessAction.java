/*
 * Discards the Unit emitted on success; SetupFlowActivity pairs it with TrackingErrorLogger for
 * errors.
 */
package com.welvarel.controller.ui.activities.setup;

import rx.functions.Action1;
import kotlin.Unit;

final class IgnoreSuccessAction<T> implements Action1<Unit> {
    public static final IgnoreSuccessAction INSTANCE = new IgnoreSuccessAction();

    @Override
    public final void call(Unit it) {
    }
}
