/*
 * Adapts CoreModule to a Provider: get() and the static provideStorage both call the module and
 * reject a null result with a NullPointerException. It keeps no cache itself; AppComponentImpl
 * wraps it in DoubleCheck so one configurator is shared.
 */
package app.di;

import app.config.NetworkClientConfigurator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreModuleFactory implements Factory<NetworkClientConfigurator> {
  private final CoreModule module;

  public CoreModuleFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public NetworkClientConfigurator get() {
    return provideStorage(module);
  }

  public static CoreModuleFactory create(CoreModule module) {
    return new CoreModuleFactory(module);
  }

  public static NetworkClientConfigurator provideStorage(CoreModule instance) {
    return Preconditions.checkNotNull(instance.provideStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
