/*
 * flatMap step that ignores the readiness flag and returns the stored feature-value chain, so the
 * database queries are subscribed only after the manager reports true.
 */
package com.welvarel.io.cameras;

import rx.Observable;
import rx.functions.Func1;

final class FeaturesAfterCheck<T, R> implements Func1 {
    final Observable valueObservable;

    public final Observable<String> call(Boolean it) {
        return this.valueObservable;
    }

    @Override
    public Object call(Object value) {
        Boolean flag = (Boolean) value;
        return this.call(flag);
    }

    FeaturesAfterCheck(Observable valueObservable) {
        this.valueObservable = valueObservable;
    }
}
