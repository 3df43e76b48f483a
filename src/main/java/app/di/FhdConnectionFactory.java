/*
 * Dagger factory for FhdConnection that calls NativeModule.provideFhdConnection on each get(),
 * which returns FhdConnection.Companion.getLazyInstance() rather than creating a connection
 * itself.
 */
package app.di;

import com.welvarel.owlrnative.FhdConnection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FhdConnectionFactory implements Factory<FhdConnection> {
  private final NativeModule module;

  public FhdConnectionFactory(NativeModule module) {
    this.module = module;
  }

  @Override
  public FhdConnection get() {
    return provideFhdConnection(module);
  }

  public static FhdConnectionFactory create(NativeModule module) {
    return new FhdConnectionFactory(module);
  }

  /**
   * A null from getLazyInstance() surfaces here as a NullPointerException from checkNotNull.
   */
  public static FhdConnection provideFhdConnection(NativeModule instance) {
    return Preconditions.checkNotNull(instance.provideFhdConnection(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
