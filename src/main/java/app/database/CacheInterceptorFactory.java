/*
 * Dagger factory for the network interceptor built on the credential cache. It fetches the map
 * from its provider and passes it to NetworkModule.createCacheInterceptor. This factory and
 * AuthenticatorFactory both take the map from a provider, so they share entries only when that
 * provider returns one instance.
 */
package app.database;

import app.auth.CachedAuthenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

import java.util.Map;

public final class CacheInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  private final Provider<Map<String, CachedAuthenticator>> cacheMapProvider;

  public CacheInterceptorFactory(NetworkModule module, Provider<Map<String, CachedAuthenticator>> cacheMapProvider) {
    this.module = module;
    this.cacheMapProvider = cacheMapProvider;
  }

  public static CacheInterceptorFactory create(NetworkModule module, Provider<Map<String, CachedAuthenticator>> cacheMapProvider) {
    return new CacheInterceptorFactory(module, cacheMapProvider);
  }

  public static Interceptor provideCacheInterceptor(NetworkModule instance, Map<String, CachedAuthenticator> cacheMap) {
    return Preconditions.checkNotNull(instance.createCacheInterceptor(cacheMap), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Interceptor get() {
    return provideCacheInterceptor(module, cacheMapProvider.get());
  }
}
