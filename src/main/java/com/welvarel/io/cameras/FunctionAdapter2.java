package com.welvarel.io.cameras;

import kotlin.jvm.functions.Function1;
import rx.functions.Func1;

// Lets a Kotlin function be used where an Rx function is expected
final class FunctionAdapter2 implements Func1 {
    private final Function1 function;

    FunctionAdapter2(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object call(Object p1) {
        return this.function.invoke(p1);
    }
}
