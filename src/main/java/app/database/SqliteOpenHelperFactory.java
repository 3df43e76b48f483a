/*
 * Dagger factory that fetches the app's DatabaseHelper and passes it through
 * AppModule.createSqliteOpenHelper, which returns the same object. No new helper is created here.
 * Every consumer therefore shares whatever instance the DatabaseHelper provider yields.
 */
package app.database;

import android.database.sqlite.SQLiteOpenHelper;

import app.camera.db.schema.DatabaseHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Narrows DatabaseHelper to the plain SQLiteOpenHelper type that the Brite database factory
 * asks for.
 */
public final class SqliteOpenHelperFactory implements Factory<SQLiteOpenHelper> {
  private final Provider<DatabaseHelper> helperProvider;

  public SqliteOpenHelperFactory(Provider<DatabaseHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  public static SqliteOpenHelperFactory create(Provider<DatabaseHelper> helperProvider) {
    return new SqliteOpenHelperFactory(helperProvider);
  }

  public static SQLiteOpenHelper provideSqliteOpenHelper(DatabaseHelper helper) {
    return Preconditions.checkNotNull(AppModule.createSqliteOpenHelper(helper), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SQLiteOpenHelper get() {
    return provideSqliteOpenHelper(helperProvider.get());
  }
}
