/*
 * Passes values through unchanged in both directions, so T must itself be a stored type and the
 * Class given here decides the accessor. For example, new TypedPreferenceConverter<>(Long.class)
 * uses getLong and putLong.
 */
package b.d.a.a.a;

/**
 * Converter for values that SharedPreferences stores as they are: the value is its own stored
 * form.
 */
public final class TypedPreferenceConverter<T> implements PreferenceConverter<T, T> {
    private final Class<T> type;

    public TypedPreferenceConverter(Class<T> type) {
        this.type = type;
    }

    @Override
    public T decode(T preference) {
        return preference;
    }

    @Override
    public T encode(T value) {
        return value;
    }

    @Override
    public Class<T> getType() {
        return this.type;
    }
}
