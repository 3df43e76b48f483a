/*
 * Dagger factory that wraps a NetworkClientConfigurator in a NetworkModule.ClientBuilderProvider.
 * Every OkHttp client built in NetworkModule starts from a builder that this provider creates.
 * Whatever the configurator applies is therefore the base for the full, logging and short-timeout
 * clients alike.
 */
package app.database;

import app.config.NetworkClientConfigurator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClientBuilderProviderFactory implements Factory<NetworkModule.ClientBuilderProvider> {
  private final NetworkModule module;

  private final Provider<NetworkClientConfigurator> configProvider;

  public ClientBuilderProviderFactory(NetworkModule module, Provider<NetworkClientConfigurator> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  public static ClientBuilderProviderFactory create(NetworkModule module, Provider<NetworkClientConfigurator> configProvider) {
    return new ClientBuilderProviderFactory(module, configProvider);
  }

  public static NetworkModule.ClientBuilderProvider provideClientBuilderProvider(NetworkModule instance, NetworkClientConfigurator config) {
    return Preconditions.checkNotNull(instance.createClientBuilderProvider(config), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public NetworkModule.ClientBuilderProvider get() {
    // The returned provider keeps the configurator and applies it to a fresh builder on each
    // newClientBuilder call, so clients built later never share builder state.
    return provideClientBuilderProvider(module, configProvider.get());
  }
}
