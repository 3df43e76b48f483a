/*
 * Each access works out the key again and goes straight to SharedPreferences, so the delegate
 * caches nothing and every read reflects what is stored now. Writing runs encode and then write,
 * and reading runs read and then decode. In both static helpers, getType picks the typed accessor.
 * The default supplier runs on every read of a missing key, not once.
 */
package b.d.a.a.a;

import android.content.SharedPreferences;

import app.preferences.AppBackupAgent;

import kotlin.jvm.functions.Function0;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * Read-write delegate backed by one SharedPreferences key: the given key, or the delegated
 * property's own name when the key is null. A read of a missing key gives the default supplier's
 * value; a write stores the converted value with apply() and tells the backup manager.
 */
public final class PreferenceDelegate<T, S> implements ReadWriteProperty<Object, T> {
    private final PreferenceConverter<T, S> converter;
    private final SharedPreferences preferences;
    private final String key;
    private final Function0<? extends T> defaultValue;

    public PreferenceDelegate(PreferenceConverter<T, S> converter, SharedPreferences preferences, String key,
            Function0<? extends T> defaultValue) {
        this.converter = converter;
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public T getValue(Object thisRef, KProperty<?> property) {
        String name = keyFor(this.key, property);
        // Because contains is checked first, the accessor defaults in read (false, 0, 0L, null)
        // never stand in for a missing key, so decode only ever sees stored data.
        if (!this.preferences.contains(name)) {
            return this.defaultValue.invoke();
        }
        return this.converter.decode(read(this.preferences, name, this.converter.getType()));
    }

    @Override
    public void setValue(Object thisRef, KProperty<?> property, T value) {
        write(this.preferences, keyFor(this.key, property), this.converter.getType(), this.converter.encode(value));
    }

    /**
     * With a null key the property name is the key, so a property sortOrder declared with key null
     * is stored under "sortOrder". Renaming such a property moves it to a new key, and values
     * stored under the old name are no longer read.
     */
    static String keyFor(String key, KProperty<?> property) {
        return key != null ? key : property.getName();
    }

    static <S> S read(SharedPreferences preferences, String name, Class<S> type) {
        Object stored;
        // Types are compared by identity, so getType must return a boxed class. Integer.class
        // reads through getInt, while int.class falls through to the IllegalArgumentException.
        if (type == Boolean.class) {
            stored = preferences.getBoolean(name, false);
        } else if (type == Integer.class) {
            stored = preferences.getInt(name, 0);
        } else if (type == Long.class) {
            stored = preferences.getLong(name, 0L);
        } else if (type == String.class) {
            stored = preferences.getString(name, null);
        } else {
            throw new IllegalArgumentException("Unsupported preference type " + type.getName() + " for " + name);
        }
        return type.cast(stored);
    }

    static <S> void write(SharedPreferences preferences, String name, Class<S> type, S stored) {
        SharedPreferences.Editor editor = preferences.edit();
        // A null value removes the key, so the next read gives the default (or null).
        if (stored == null) {
            editor.remove(name);
        } else if (type == Boolean.class) {
            editor.putBoolean(name, (Boolean) stored);
        } else if (type == Integer.class) {
            editor.putInt(name, (Integer) stored);
        } else if (type == Long.class) {
            editor.putLong(name, (Long) stored);
        } else if (type == String.class) {
            editor.putString(name, (String) stored);
        } else {
            // An unsupported type throws before apply(), so nothing is written and no backup is
            // requested.
            throw new IllegalArgumentException("Unsupported preference type " + type.getName() + " for " + name);
        }
        // apply() updates the in-memory map at once and writes to disk asynchronously.
        // requestBackup follows every write, removals included.
        editor.apply();
        AppBackupAgent.requestBackup();
    }
}
