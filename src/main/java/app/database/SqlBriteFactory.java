/*
 * Stateless Dagger factory for the SqlBrite entry point. Each get builds a new SqlBrite with
 * verbose Timber logging through AppModule.createSqlBrite, and BriteDatabaseFactory wraps the
 * SQLite helper with it.
 */
package app.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SqlBriteFactory implements Factory<com.squareup.sqlbrite.SqlBrite> {
  private static final SqlBriteFactory INSTANCE = new SqlBriteFactory();

  public static SqlBriteFactory create() {
    return INSTANCE;
  }

  public static com.squareup.sqlbrite.SqlBrite provideSqlBrite() {
    return Preconditions.checkNotNull(AppModule.createSqlBrite(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public com.squareup.sqlbrite.SqlBrite get() {
    return provideSqlBrite();
  }
}
