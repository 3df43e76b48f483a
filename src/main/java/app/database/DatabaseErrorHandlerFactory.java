/*
 * Dagger factory with no inputs that supplies Android's default database error handler through
 * AppModule.createErrorHandler. The create method hands out one stateless factory instance, while
 * each get builds a new handler.
 */
package app.database;

import android.database.DatabaseErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseErrorHandlerFactory implements Factory<DatabaseErrorHandler> {
  private static final DatabaseErrorHandlerFactory INSTANCE = new DatabaseErrorHandlerFactory();

  public static DatabaseErrorHandlerFactory create() {
    return INSTANCE;
  }

  public static DatabaseErrorHandler provideErrorHandler() {
    return Preconditions.checkNotNull(AppModule.createErrorHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DatabaseErrorHandler get() {
    return provideErrorHandler();
  }
}
