/*
 * Dagger factory that supplies ProviderPreferences by passing the Application to
 * PreferencesModule.provideCacheProvider on each get(). It caches nothing itself; AppComponent
 * wraps it in DoubleCheck to reuse one instance.
 */
package app.di;

import static dagger.internal.Preconditions.checkNotNull;

import android.app.Application;

import com.welvarel.provider.ProviderPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProviderFactory implements Factory<ProviderPreferences> {
    private final Provider<Application> applicationProvider;

    public ProviderFactory(Provider<Application> appProvider) {
        this.applicationProvider = appProvider;
    }

    @Override
    public ProviderPreferences get() {
        return provideProvider(applicationProvider.get());
    }

    public static ProviderFactory create(Provider<Application> applicationProvider) {
        return new ProviderFactory(applicationProvider);
    }

    public static ProviderPreferences provideProvider(Application application) {
        // checkNotNull throws NullPointerException with this message if the module method returns
        // null.
        return checkNotNull(PreferencesModule.provideCacheProvider(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
