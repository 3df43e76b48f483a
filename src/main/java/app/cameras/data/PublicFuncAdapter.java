/*
 * Public adapter exposing a Kotlin one-argument function as an RxJava 1 Func1, passing its result
 * through unchanged.
 */
package app.cameras.data;

import rx.functions.Func1;
import kotlin.jvm.functions.Function1;

public final class PublicFuncAdapter implements Func1 {
    private final Function1 function;

    public PublicFuncAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object call(Object value) {
        return function.invoke(value);
    }
}
