/*
 * Dagger factory for the plain network interceptor, which NetworkModule.createInterceptor builds
 * as a new ContentTypeInterceptor on each get. It needs only the module instance and no other
 * bindings.
 */
package app.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class InterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  public InterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  public static InterceptorFactory create(NetworkModule module) {
    return new InterceptorFactory(module);
  }

  public static Interceptor provideInterceptor(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.createInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Interceptor get() {
    return provideInterceptor(module);
  }
}
