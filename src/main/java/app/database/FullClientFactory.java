/*
 * Dagger factory for the main authenticated OkHttp client. It gathers the authenticator, the cache
 * interceptor, a second interceptor, the SSL config and the client builder provider from their
 * providers. It then hands them to NetworkModule.createClient. The two Interceptor providers are
 * positional, so swapping them changes which network interceptor runs first. Every get builds a
 * new client unless the binding is scoped.
 */
package app.database;

import app.auth.SslConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class FullClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<Interceptor> cacheInterceptorProvider;

  private final Provider<Interceptor> interceptorProvider;

  /**
   * Holds the SslConfig that supplies the socket factory, trust manager and hostname verifier used
   * by createClient.
   */
  private final Provider<SslConfig> requestSignerProvider;

  private final Provider<NetworkModule.ClientBuilderProvider> builderProvider;

  public FullClientFactory(NetworkModule module, Provider<Authenticator> authenticatorProvider, Provider<Interceptor> cacheInterceptorProvider, Provider<Interceptor> interceptorProvider, Provider<SslConfig> requestSignerProvider, Provider<NetworkModule.ClientBuilderProvider> builderProvider) {
    this.module = module;
    this.authenticatorProvider = authenticatorProvider;
    this.cacheInterceptorProvider = cacheInterceptorProvider;
    this.interceptorProvider = interceptorProvider;
    this.requestSignerProvider = requestSignerProvider;
    this.builderProvider = builderProvider;
  }

  public static FullClientFactory create(NetworkModule module, Provider<Authenticator> authenticatorProvider, Provider<Interceptor> cacheInterceptorProvider, Provider<Interceptor> interceptorProvider, Provider<SslConfig> requestSignerProvider, Provider<NetworkModule.ClientBuilderProvider> builderProvider) {
    return new FullClientFactory(module, authenticatorProvider, cacheInterceptorProvider, interceptorProvider, requestSignerProvider, builderProvider);
  }

  public static OkHttpClient provideFullClient(NetworkModule instance, Authenticator authenticator, Interceptor cacheInterceptor, Interceptor interceptor, SslConfig signer, NetworkModule.ClientBuilderProvider builderProvider) {
    return Preconditions.checkNotNull(instance.createClient(authenticator, cacheInterceptor, interceptor, signer, builderProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OkHttpClient get() {
    // The argument order must match createClient: authenticator, cache interceptor, plain
    // interceptor, SSL config, builder provider. The cache interceptor is added first, so it sees
    // each request before the other interceptor does.
    return provideFullClient(module, authenticatorProvider.get(), cacheInterceptorProvider.get(), interceptorProvider.get(), requestSignerProvider.get(), builderProvider.get());
  }
}
