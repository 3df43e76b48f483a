/*
 * Stateless Dagger factory that supplies the fixed database name from
 * AppModule.defaultDatabaseName. The create method returns the single INSTANCE, and each get
 * returns the same literal.
 */
package app.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseNameFactory implements Factory<String> {
  private static final DatabaseNameFactory INSTANCE = new DatabaseNameFactory();

  public static DatabaseNameFactory create() {
    return INSTANCE;
  }

  public static String provideDatabaseName() {
    return Preconditions.checkNotNull(AppModule.defaultDatabaseName(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public String get() {
    return provideDatabaseName();
  }
}
