/*
 * Adapts a Kotlin zero-argument function to an RxJava Action0; call invokes the function and
 * throws if the result is null.
 */
package app.progress;

import rx.functions.Action0;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActionCall implements Action0 {
    private final Function0 action;

    @Override
    public final void call() {
        Intrinsics.checkExpressionValueIsNotNull(this.action.invoke(), "invoke(...)");
    }

    public ActionCall(Function0 action) {
        this.action = action;
    }
}
