/*
 * decode and encode map between a value and its stored form, and getType chooses which
 * SharedPreferences accessor reads and writes it.
 */
package b.d.a.a.a;

/**
 * Converts a preference value of type T to and from the type S that SharedPreferences stores
 * (Boolean, Integer, Long or String, as given by getType).
 */
public interface PreferenceConverter<T, S> {
    T decode(S preference);

    S encode(T value);

    Class<S> getType();
}
