/*
 * Public form of the Action1 adapter: runs a Kotlin one-argument function for each value, throws
 * if it returns null, and otherwise discards the result.
 */
package app.cameras.data;

import rx.functions.Action1;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PublicActionAdapter implements Action1 {
    private final Function1 function;

    public PublicActionAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final void call(Object value) {
        Intrinsics.checkExpressionValueIsNotNull(function.invoke(value), "invoke(...)");
    }
}
