/*
 * Dagger factory for Retrofit. It pulls Moshi, an OkHttpClient and the environment config from
 * providers and calls AppModule.createRetrofit. That method sets the environment host as the base
 * URL, uses Moshi for conversion and adds RxJava call adapters on the IO scheduler.
 * ApiServiceFactory builds the API interface from the result.
 */
package app.database;

import app.config.EnvironmentConfig;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final Provider<Moshi> moshiProvider;

  /**
   * Three factories here produce an OkHttpClient (full, logging and short-timeout). The one bound
   * to this provider sets the timeouts and auth behaviour for every ApiService call.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<EnvironmentConfig> apiConfigProvider;

  public RetrofitFactory(Provider<Moshi> moshiProvider, Provider<OkHttpClient> clientProvider, Provider<EnvironmentConfig> apiConfigProvider) {
    this.moshiProvider = moshiProvider;
    this.clientProvider = clientProvider;
    this.apiConfigProvider = apiConfigProvider;
  }

  public static RetrofitFactory create(Provider<Moshi> moshiProvider, Provider<OkHttpClient> clientProvider, Provider<EnvironmentConfig> apiConfigProvider) {
    return new RetrofitFactory(moshiProvider, clientProvider, apiConfigProvider);
  }

  public static Retrofit provideRetrofit(Moshi moshi, OkHttpClient client, EnvironmentConfig apiConfig) {
    return Preconditions.checkNotNull(AppModule.createRetrofit(moshi, client, apiConfig), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(moshiProvider.get(), clientProvider.get(), apiConfigProvider.get());
  }
}
