/*
 * Dagger factory for HeadersInterceptor, which needs no dependencies.
 */
package app.net.owlr.interceptors;

import dagger.internal.Factory;

public final class HeadersInterceptorFactory
    implements Factory<HeadersInterceptor> {
  @Override
  public HeadersInterceptor get() {
    return new HeadersInterceptor();
  }

  public static HeadersInterceptorFactory create() {
    // Every create() returns the same shared factory, yet each get() still builds a new
    // interceptor.
    return INSTANCE;
  }

  private static final HeadersInterceptorFactory INSTANCE
          = new HeadersInterceptorFactory();
}
