/*
 * Builds a new PropertiesDiscoveryConfig on each get(). Because its constructor forces the load,
 * every call reads the properties asset again.
 */
package app.discovery;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PropertiesDiscoveryConfigFactory implements Factory<DiscoveryConfig.PropertiesDiscoveryConfig> {
    private final Provider<Application> applicationProvider;

    public PropertiesDiscoveryConfigFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static PropertiesDiscoveryConfigFactory create(Provider<Application> applicationProvider) {
        return new PropertiesDiscoveryConfigFactory(applicationProvider);
    }

    @Override
    public DiscoveryConfig.PropertiesDiscoveryConfig get() {
        return new DiscoveryConfig.PropertiesDiscoveryConfig(applicationProvider.get());
    }
}
