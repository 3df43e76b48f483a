/*
 * Dagger factory for the OkHttp Authenticator. It fetches the credential cache map from its
 * provider and hands it to NetworkModule.createAuthenticator. createCacheMap returns a new map on
 * each call, so the authenticator and the cache interceptor see the same map only if the map
 * provider is scoped.
 */
package app.database;

import app.auth.CachedAuthenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Authenticator;

import java.util.Map;

public final class AuthenticatorFactory implements Factory<Authenticator> {
  private final NetworkModule module;

  private final Provider<Map<String, CachedAuthenticator>> cacheMapProvider;

  public AuthenticatorFactory(NetworkModule module, Provider<Map<String, CachedAuthenticator>> cacheMapProvider) {
    this.module = module;
    this.cacheMapProvider = cacheMapProvider;
  }

  public static AuthenticatorFactory create(NetworkModule module, Provider<Map<String, CachedAuthenticator>> cacheMapProvider) {
    return new AuthenticatorFactory(module, cacheMapProvider);
  }

  public static Authenticator provideAuthenticator(NetworkModule instance, Map<String, CachedAuthenticator> cacheMap) {
    // A null result from the module triggers a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.createAuthenticator(cacheMap), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Authenticator get() {
    return provideAuthenticator(module, cacheMapProvider.get());
  }
}
