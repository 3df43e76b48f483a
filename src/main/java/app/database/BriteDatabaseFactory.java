/*
 * Dagger factory that assembles the reactive SQLite wrapper. It pulls a SqlBrite instance, the
 * plain SQLiteOpenHelper and the scheduler from their providers and passes them to
 * AppModule.createDatabase. Each get call wraps the helper again, so a single shared database
 * depends on this factory being held in a scoped provider.
 */
package app.database;

import android.database.sqlite.SQLiteOpenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Scheduler;

public final class BriteDatabaseFactory implements Factory<com.squareup.sqlbrite.BriteDatabase> {
  private final Provider<com.squareup.sqlbrite.SqlBrite> briteProvider;

  private final Provider<SQLiteOpenHelper> helperProvider;

  private final Provider<Scheduler> schedulerProvider;

  public BriteDatabaseFactory(Provider<com.squareup.sqlbrite.SqlBrite> briteProvider, Provider<SQLiteOpenHelper> helperProvider, Provider<Scheduler> schedulerProvider) {
    this.briteProvider = briteProvider;
    this.helperProvider = helperProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static BriteDatabaseFactory create(Provider<com.squareup.sqlbrite.SqlBrite> briteProvider, Provider<SQLiteOpenHelper> helperProvider, Provider<Scheduler> schedulerProvider) {
    return new BriteDatabaseFactory(briteProvider, helperProvider, schedulerProvider);
  }

  public static com.squareup.sqlbrite.BriteDatabase provideBriteDatabase(com.squareup.sqlbrite.SqlBrite briteFactory, SQLiteOpenHelper helper, Scheduler scheduler) {
    return Preconditions.checkNotNull(AppModule.createDatabase(briteFactory, helper, scheduler), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public com.squareup.sqlbrite.BriteDatabase get() {
    // The provider order matches the parameter order of createDatabase; the helper arrives through
    // SqliteOpenHelperFactory, which narrows DatabaseHelper to SQLiteOpenHelper.
    return provideBriteDatabase(briteProvider.get(), helperProvider.get(), schedulerProvider.get());
  }
}
