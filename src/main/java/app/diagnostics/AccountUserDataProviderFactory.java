/*
 * Dagger factory that builds a new AccountUserDataProvider on every get, pulling the Application
 * from its provider each time; create is the static way to obtain the factory.
 */
package app.diagnostics;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountUserDataProviderFactory implements Factory<AccountUserDataProvider> {
    private final Provider<Application> application;

    @Override
    public AccountUserDataProvider get() {
        return new AccountUserDataProvider(application.get());
    }

    public AccountUserDataProviderFactory(Provider<Application> application) {
        this.application = application;
    }

    public static AccountUserDataProviderFactory create(Provider<Application> application) {
        return new AccountUserDataProviderFactory(application);
    }
}
