package app.di;

import app.config.NetworkClientConfigurator;

/**
 * Provider that yields a new configurator on every get(); AppComponentImpl wraps it so only one is
 * made.
 */
public final class CoreModuleFactory implements c.c.e_2<NetworkClientConfigurator> {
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
    // A null from the module fails here with this message instead of spreading through the graph.
    return c.c.h_2.a(instance.provideStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
