/*
 * Predicate for all(): true when a count is above zero, so a table left with 0 rows makes
 * initialize emit false.
 */
package com.welvarel.io.cameras;

import rx.functions.Func1;

final class PositiveCountFilter<T, R> implements Func1 {
    public static final PositiveCountFilter INSTANCE = new PositiveCountFilter();

    public final boolean call(Long it) {
        return it > 0L;
    }

    @Override
    public Object call(Object value) {
        Long count = (Long) value;
        return this.call(count);
    }

    PositiveCountFilter() {
    }
}
