/*
 * Dagger factory that builds a new OwlrPreferences around the SharedPreferences its provider
 * yields; the provider is asked again on every get, and no instance is cached here.
 */
package app.preferences;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OwlrPreferencesFactory implements Factory<OwlrPreferences> {
    private final Provider<SharedPreferences> provider;

    public static OwlrPreferencesFactory create(Provider<SharedPreferences> provider) {
        return new OwlrPreferencesFactory(provider);
    }

    @Override
    public OwlrPreferences get() {
        return new OwlrPreferences(provider.get());
    }

    public OwlrPreferencesFactory(Provider<SharedPreferences> provider) {
        this.provider = provider;
    }
}
