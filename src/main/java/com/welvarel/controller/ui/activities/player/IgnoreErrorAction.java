/*
 * Error callback that drops every Throwable, so an RxJava subscription has an error handler and
 * does not raise OnErrorNotImplementedException.
 */
package com.welvarel.controller.ui.activities.player;

import rx.functions.Action1;

final class IgnoreErrorAction<T> implements Action1<Throwable> {
    public static final IgnoreErrorAction INSTANCE = new IgnoreErrorAction();

    @Override
    public final void call(Throwable it) {
    }
}
