/*
 * Dagger factory for the map that caches authenticators by string key, created through
 * NetworkModule.createCacheMap. Each get call yields a new empty ConcurrentHashMap. The
 * authenticator and the cache interceptor share a cache only if this binding is scoped.
 */
package app.database;

import app.auth.CachedAuthenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

public final class ClientCacheFactory implements Factory<Map<String, CachedAuthenticator>> {
  private final NetworkModule module;

  public ClientCacheFactory(NetworkModule module) {
    this.module = module;
  }

  public static ClientCacheFactory create(NetworkModule module) {
    return new ClientCacheFactory(module);
  }

  public static Map<String, CachedAuthenticator> provideClientCache(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.createCacheMap(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Map<String, CachedAuthenticator> get() {
    return provideClientCache(module);
  }
}
