/*
 * Package-private Action0 adapter for a Kotlin zero-argument function, used for the completable's
 * terminate and unsubscribe hooks; a null result from the function throws.
 */
package app.progress;

import rx.functions.Action0;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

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
