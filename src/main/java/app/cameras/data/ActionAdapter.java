/*
 * Adapts a Kotlin one-argument function into an RxJava 1 Action1, which FirebaseRxKt.observe hands
 * to Observable.create.
 */
package app.cameras.data;

import rx.functions.Action1;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class ActionAdapter implements Action1 {
    private final Function1 function;

    ActionAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final void call(Object value) {
        // Throws when the function returns null; otherwise the result is dropped.
        Intrinsics.checkExpressionValueIsNotNull(function.invoke(value), "invoke(...)");
    }
}
