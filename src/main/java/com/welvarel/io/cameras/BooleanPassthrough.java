/*
 * Rx function that returns each Boolean unchanged, so as a filter it keeps true values and drops
 * false ones before the command lookup.
 */
package com.welvarel.io.cameras;

import rx.functions.Func1;

final class BooleanPassthrough<T, R> implements Func1 {
    public static final BooleanPassthrough INSTANCE = new BooleanPassthrough();

    public final Boolean call(Boolean it) {
        return it;
    }

    @Override
    public Object call(Object value) {
        Boolean flag = (Boolean) value;
        return this.call(flag);
    }

    BooleanPassthrough() {
    }
}
