/*
 * Returns, on every invoke, the one object fixed at construction; UserPreferencesImpl uses it for
 * the false default of the check-camera dialog flag.
 */
package app.preferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultValueB extends Lambda implements Function0 {

    final Object defaultValue;
    @Override
    public Object invoke() {
        return this.defaultValue;
    }

    public DefaultValueB(Object defaultValue) {
        super(0);
        this.defaultValue = defaultValue;
    }
}
