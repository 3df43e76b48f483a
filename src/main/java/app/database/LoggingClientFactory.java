/*
 * Dagger factory for the second OkHttp client, which adds the auth and headers interceptors to a
 * configured builder through NetworkModule.createLoggingClient. Unlike the full client, it uses
 * application interceptors and a longer read timeout. It also adds body-level logging when the
 * logging library is present. Each get pulls fresh values from the three providers and builds a
 * new client.
 */
package app.database;

import app.net.owlr.interceptors.AuthInterceptor;
import app.net.owlr.interceptors.HeadersInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class LoggingClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * Supplies the AuthInterceptor, which createLoggingClient adds first, so it sees each request
   * before the headers interceptor.
   */
  private final Provider<AuthInterceptor> requestProvider;

  /**
   * Supplies the HeadersInterceptor, which is added second and runs after the auth interceptor.
   */
  private final Provider<HeadersInterceptor> bodyProvider;

  private final Provider<NetworkModule.ClientBuilderProvider> builderProvider;

  public LoggingClientFactory(NetworkModule module, Provider<AuthInterceptor> requestProvider, Provider<HeadersInterceptor> bodyProvider, Provider<NetworkModule.ClientBuilderProvider> builderProvider) {
    this.module = module;
    this.requestProvider = requestProvider;
    this.bodyProvider = bodyProvider;
    this.builderProvider = builderProvider;
  }

  public static LoggingClientFactory create(NetworkModule module, Provider<AuthInterceptor> requestProvider, Provider<HeadersInterceptor> bodyProvider, Provider<NetworkModule.ClientBuilderProvider> builderProvider) {
    return new LoggingClientFactory(module, requestProvider, bodyProvider, builderProvider);
  }

  public static OkHttpClient provideLoggingClient(NetworkModule instance, AuthInterceptor requestInterceptor, HeadersInterceptor bodyInterceptor, NetworkModule.ClientBuilderProvider builderProvider) {
    return Preconditions.checkNotNull(instance.createLoggingClient(requestInterceptor, bodyInterceptor, builderProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OkHttpClient get() {
    return provideLoggingClient(module, requestProvider.get(), bodyProvider.get(), builderProvider.get());
  }
}
