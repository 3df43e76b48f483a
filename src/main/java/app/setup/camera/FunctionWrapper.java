/*
 * Adapts a Kotlin Function1 to an RxJava Func1 by passing each argument straight to invoke and
 * returning its result.
 */
package app.setup.camera;

import kotlin.jvm.functions.Function1;
import rx.functions.Func1;

final class FunctionWrapper implements Func1 {
    private final Function1 function;

    FunctionWrapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object call(Object p1) {
        return function.invoke(p1);
    }
}
