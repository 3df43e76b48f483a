package app.camera.db.schema;

import j.j_2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BriteQueriesFactory implements Factory<BriteQueries> {
  private final Provider<b.i.a.a_2> databaseProvider;
  private final Provider<j_2> schedulerProvider;

  /**
   * The scheduler comes first and the database second, the same order BriteQueries takes.
   */
  public BriteQueriesFactory(Provider<j_2> schedulerProvider, Provider<b.i.a.a_2> databaseProvider) {
    this.schedulerProvider = schedulerProvider;
    this.databaseProvider = databaseProvider;
  }

  public static BriteQueriesFactory create(Provider<j_2> schedulerProvider, Provider<b.i.a.a_2> databaseProvider) {
    return new BriteQueriesFactory(schedulerProvider, databaseProvider);
  }

  @Override
  public BriteQueries get() {
    return new BriteQueries(schedulerProvider.get(), databaseProvider.get());
  }
}
