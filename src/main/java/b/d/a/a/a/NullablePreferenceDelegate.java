/*
 * A Kotlin property delegate that stores a T value in SharedPreferences in a stored form S. The
 * converter handles both directions, and PreferenceDelegate's helpers build the key name and do
 * the typed read and write. Reads check for the key first, so an absent key gives null without the
 * converter being called.
 */
package b.d.a.a.a;

import android.content.SharedPreferences;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * Like PreferenceDelegate, without a default: a read of a missing key gives null, and writing
 * null removes the key.
 */
public final class NullablePreferenceDelegate<T, S> implements ReadWriteProperty<Object, T> {
    private final PreferenceConverter<T, S> converter;
    private final SharedPreferences preferences;
    private final String key;

    public NullablePreferenceDelegate(PreferenceConverter<T, S> converter, SharedPreferences preferences, String key) {
        this.converter = converter;
        this.preferences = preferences;
        this.key = key;
    }

    @Override
    public T getValue(Object thisRef, KProperty<?> property) {
        String name = PreferenceDelegate.keyFor(this.key, property);
        if (!this.preferences.contains(name)) {
            return null;
        }
        S stored = PreferenceDelegate.read(this.preferences, name, this.converter.getType());
        // A stored null is also returned as null, so decode only ever sees non-null values.
        return stored == null ? null : this.converter.decode(stored);
    }

    @Override
    public void setValue(Object thisRef, KProperty<?> property, T value) {
        // encode only sees non-null values, and null is passed on to write as it is.
        S stored = value == null ? null : this.converter.encode(value);
        PreferenceDelegate.write(this.preferences, PreferenceDelegate.keyFor(this.key, property), this.converter.getType(), stored);
    }
}
