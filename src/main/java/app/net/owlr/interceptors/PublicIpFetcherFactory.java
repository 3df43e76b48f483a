/*
 * Dagger factory that builds a PublicIpFetcher from an OkHttpClient provider.
 */
package app.net.owlr.interceptors;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class PublicIpFetcherFactory
    implements Factory<PublicIpFetcher> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public PublicIpFetcherFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public PublicIpFetcher get() {
    // DoubleCheck.lazy memoizes the provider, so each fetcher fetches its client at most once and
    // reuses it for every lookup.
    return new PublicIpFetcher(DoubleCheck.lazy(okHttpClientProvider));
  }

  public static PublicIpFetcherFactory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new PublicIpFetcherFactory(okHttpClientProvider);
  }
}
