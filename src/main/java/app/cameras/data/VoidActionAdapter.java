/*
 * Wraps a Kotlin one-argument function as an RxJava 1 Action1 that calls it for each value, throws
 * on a null result and drops the result otherwise.
 */
package app.cameras.data;

import rx.functions.Action1;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class VoidActionAdapter implements Action1 {
    private final Function1 function;

    VoidActionAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final void call(Object value) {
        Intrinsics.checkExpressionValueIsNotNull(function.invoke(value), "invoke(...)");
    }
}
