/*
 * Read-only property delegate that reads a boolean from a Properties object on every access, so
 * later changes to that Properties object show up. The key is the given one or, when it is null,
 * the property's own name. A missing entry yields the default.
 */
package app.res;

import java.util.Properties;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class BooleanPropertyDelegate implements ReadOnlyProperty<Object, Boolean> {
    private final boolean defaultValue;
    private final String key;
    private final Properties properties;

    public BooleanPropertyDelegate(Properties properties, String key, boolean defaultValue) {
        Intrinsics.checkParameterIsNotNull(properties, "properties");
        this.properties = properties;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public Boolean getValue(Object thisRef, KProperty<?> property) {
        String name;
        Intrinsics.checkParameterIsNotNull(property, "property");
        Properties props = this.properties;
        String explicitKey = this.key;
        // Falls back to the delegated property's own name when no key was given.
        if (explicitKey != null) {
            name = explicitKey;
        } else {
            name = property.getName();
        }
        // Parsing is lenient: only true, in any letter case, gives true. So yes or 1 reads as
        // false rather than falling back to the default.
        String value = props.getProperty(name);
        if (value != null) {
            return Boolean.valueOf(Boolean.parseBoolean(value));
        }
        return Boolean.valueOf(this.defaultValue);
    }
}
