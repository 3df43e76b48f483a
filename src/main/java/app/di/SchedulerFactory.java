/*
 * Stateless Dagger factory for HookRegistry; each get() returns a new registry from
 * ProviderModule.provideScheduler.
 */
package app.di;

import app.camera.action.HookRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SchedulerFactory implements Factory<HookRegistry> {
  /**
   * No module or providers are needed, so one shared factory serves every create() call.
   */
  private static final SchedulerFactory INSTANCE = new SchedulerFactory();

  @Override
  public HookRegistry get() {
    return provideScheduler();
  }

  public static SchedulerFactory create() {
    return INSTANCE;
  }

  public static HookRegistry provideScheduler() {
    return Preconditions.checkNotNull(ProviderModule.provideScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
