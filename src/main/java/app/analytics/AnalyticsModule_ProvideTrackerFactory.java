/*
 * Adapts AnalyticsModule.provideTracker to a Dagger Factory. Every get() asks the module again, so
 * no tracker is cached here.
 */
package app.analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvideTrackerFactory implements Factory<AnalyticsTracker> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvideTrackerFactory(AnalyticsModule module) {
    this.module = module;
  }

  @Override
  public AnalyticsTracker get() {
    return provideTracker(module);
  }

  public static AnalyticsTracker provideTracker(AnalyticsModule instance) {
    // If the module returns null, checkNotNull throws a NullPointerException carrying this message
    // instead of passing null on.
    return Preconditions.checkNotNull(instance.provideTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
