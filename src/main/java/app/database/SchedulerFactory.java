/*
 * Stateless Dagger factory for the database scheduler. Each get calls AppModule.createScheduler,
 * which starts a new single-thread executor, so repeated unscoped calls create extra threads.
 */
package app.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

public final class SchedulerFactory implements Factory<Scheduler> {
  private static final SchedulerFactory INSTANCE = new SchedulerFactory();

  public static SchedulerFactory create() {
    return INSTANCE;
  }

  public static Scheduler provideScheduler() {
    return Preconditions.checkNotNull(AppModule.createScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Scheduler get() {
    return provideScheduler();
  }
}
