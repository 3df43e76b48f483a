/*
 * Dagger factory that exposes SslSettings as the SslConfig used by FullClientFactory, through
 * NetworkModule.createRequestSigner, which returns its argument unchanged. Each get returns
 * whatever object the SslSettings provider supplies. The scoping of that provider therefore
 * decides whether all clients share one SSL setup.
 */
package app.database;

import app.auth.SslConfig;
import app.auth.SslSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RequestSignerFactory implements Factory<SslConfig> {
  private final NetworkModule module;

  private final Provider<SslSettings> signerProvider;

  public RequestSignerFactory(NetworkModule module, Provider<SslSettings> signerProvider) {
    this.module = module;
    this.signerProvider = signerProvider;
  }

  public static RequestSignerFactory create(NetworkModule module, Provider<SslSettings> signerProvider) {
    return new RequestSignerFactory(module, signerProvider);
  }

  public static SslConfig provideRequestSigner(NetworkModule instance, SslSettings signerSettings) {
    return Preconditions.checkNotNull(instance.createRequestSigner(signerSettings), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SslConfig get() {
    return provideRequestSigner(module, signerProvider.get());
  }
}
