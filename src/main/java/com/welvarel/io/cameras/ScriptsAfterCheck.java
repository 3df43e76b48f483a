/*
 * flatMap step that ignores the readiness flag and returns the stored commands chain, so its
 * queries are subscribed only once initialize has emitted true.
 */
package com.welvarel.io.cameras;

import rx.Observable;
import rx.functions.Func1;

final class ScriptsAfterCheck<T, R> implements Func1 {
    final Observable commandsObservable;

    public final Observable<String> call(Boolean it) {
        return this.commandsObservable;
    }

    @Override
    public Object call(Object value) {
        Boolean flag = (Boolean) value;
        return this.call(flag);
    }

    ScriptsAfterCheck(Observable commandsObservable) {
        this.commandsObservable = commandsObservable;
    }
}
