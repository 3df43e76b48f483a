/*
 * A dependency factory that builds an ApiConfig.ManifestApiConfig from the application supplied by
 * its provider. Each get call builds a new config, so the manifest metadata is read again each
 * time.
 */
package app.config;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManifestApiConfigFactory implements Factory<ApiConfig.ManifestApiConfig> {
    private final Provider<Application> applicationProvider;
    public ManifestApiConfigFactory(Provider<Application> provider) {
        this.applicationProvider = provider;
    }
    public static ManifestApiConfigFactory create(Provider<Application> provider) {
        return new ManifestApiConfigFactory(provider);
    }
    @Override
    public ApiConfig.ManifestApiConfig get() {
        ApiConfig.ManifestApiConfig manifestApiConfig = new ApiConfig.ManifestApiConfig(this.applicationProvider.get());
        return manifestApiConfig;
    }
}
