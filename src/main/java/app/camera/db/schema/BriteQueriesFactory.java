/*
 * Dagger factory that builds a new BriteQueries on each get(), reading the scheduler and the
 * database from their providers at that moment. Whether separate instances share one database
 * depends on the database provider.
 */
package app.camera.db.schema;

import rx.Scheduler;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BriteQueriesFactory implements Factory<BriteQueries> {
  private final Provider<com.squareup.sqlbrite.BriteDatabase> databaseProvider;
  private final Provider<Scheduler> schedulerProvider;

  public BriteQueriesFactory(Provider<Scheduler> schedulerProvider, Provider<com.squareup.sqlbrite.BriteDatabase> databaseProvider) {
    this.schedulerProvider = schedulerProvider;
    this.databaseProvider = databaseProvider;
  }

  public static BriteQueriesFactory create(Provider<Scheduler> schedulerProvider, Provider<com.squareup.sqlbrite.BriteDatabase> databaseProvider) {
    return new BriteQueriesFactory(schedulerProvider, databaseProvider);
  }

  @Override
  public BriteQueries get() {
    // The arguments go in BriteQueries' own order, scheduler first.
    return new BriteQueries(schedulerProvider.get(), databaseProvider.get());
  }
}
