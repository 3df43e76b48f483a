package app.database;

import android.database.sqlite.SQLiteOpenHelper;

import app.core.database.schema.AppSqliteOpenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Narrows AppSqliteOpenHelper to the plain SQLiteOpenHelper type that the Brite database factory
 * asks for.
 */
public final class SqliteOpenHelperFactory implements Factory<SQLiteOpenHelper> {
  private final Provider<AppSqliteOpenHelper> helperProvider;

  public SqliteOpenHelperFactory(Provider<AppSqliteOpenHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  public static SqliteOpenHelperFactory create(Provider<AppSqliteOpenHelper> helperProvider) {
    return new SqliteOpenHelperFactory(helperProvider);
  }

  /**
   * The same object is passed through unchanged; the null check only guards against a null helper
   * from the provider.
   */
  public static SQLiteOpenHelper provideSqliteOpenHelper(AppSqliteOpenHelper helper) {
    return Preconditions.checkNotNull(AppModule.createSqliteOpenHelper(helper), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SQLiteOpenHelper get() {
    return provideSqliteOpenHelper(helperProvider.get());
  }
}
