package app.progress;

import j.q.Action0;

import kotlin.y.c.Function0;
import kotlin.y.d.Intrinsics;

/**
 * Same adapter as ActionCall, used for the completable's dismiss hook.
 */
final class FunctionAction implements Action0 {
    private final Function0 action;

    @Override
    public final void call() {
        Intrinsics.checkExpressionValueIsNotNull(this.action.invoke(), "invoke(...)");
    }

    FunctionAction(Function0 action) {
        this.action = action;
    }
}
