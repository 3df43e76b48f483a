/*
 * Dagger factory for the short-timeout OkHttp client. It takes a ClientBuilderProvider from its
 * provider and passes it to NetworkModule.createShortTimeoutClient, which only tightens the
 * timeouts to 5, 5 and 10 seconds. The client carries whatever the configurator applied but none
 * of the full client's auth, interceptor or SSL settings.
 */
package app.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ShortTimeoutClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<NetworkModule.ClientBuilderProvider> builderProvider;

  public ShortTimeoutClientFactory(NetworkModule module, Provider<NetworkModule.ClientBuilderProvider> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  public static ShortTimeoutClientFactory create(NetworkModule module, Provider<NetworkModule.ClientBuilderProvider> builderProvider) {
    return new ShortTimeoutClientFactory(module, builderProvider);
  }

  public static OkHttpClient provideShortTimeoutClient(NetworkModule instance, NetworkModule.ClientBuilderProvider builderProvider) {
    return Preconditions.checkNotNull(instance.createShortTimeoutClient(builderProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OkHttpClient get() {
    return provideShortTimeoutClient(module, builderProvider.get());
  }
}
