/*
 * Dagger factory that builds a new UserPreferencesImpl around the SharedPreferences its provider
 * yields; the provider is asked on every get, so each call returns a distinct instance with its
 * own delegates.
 */
package app.preferences;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserPreferencesFactory implements Factory<UserPreferences.UserPreferencesImpl> {
    private final Provider<SharedPreferences> provider;

    public UserPreferencesFactory(Provider<SharedPreferences> provider) {
        this.provider = provider;
    }

    public static UserPreferencesFactory create(Provider<SharedPreferences> provider) {
        return new UserPreferencesFactory(provider);
    }

    @Override
    public UserPreferences.UserPreferencesImpl get() {
        // Each new instance builds fresh delegates and default suppliers but shares the static
        // property table.
        return new UserPreferences.UserPreferencesImpl(this.provider.get());
    }
}
