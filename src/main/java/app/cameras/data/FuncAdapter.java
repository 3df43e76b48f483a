/*
 * Adapts a Kotlin one-argument function into an RxJava 1 Func1, returning its result unchanged,
 * including null.
 */
package app.cameras.data;

import rx.functions.Func1;
import kotlin.jvm.functions.Function1;

final class FuncAdapter implements Func1 {
    private final Function1 function;

    FuncAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object call(Object value) {
        return function.invoke(value);
    }
}
