/*
 * Dagger factory that builds a new DatabaseHelper on each get(), pulling the application, the
 * database name and the error handler from their providers at that moment.
 */
package app.camera.db.schema;

import android.app.Application;
import android.database.DatabaseErrorHandler;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DatabaseHelperFactory implements Factory<DatabaseHelper> {
  private final Provider<Application> applicationProvider;
  private final Provider<DatabaseErrorHandler> errorHandlerProvider;
  private final Provider<String> nameProvider;

  public DatabaseHelperFactory(Provider<Application> applicationProvider, Provider<String> nameProvider, Provider<DatabaseErrorHandler> errorHandlerProvider) {
    this.applicationProvider = applicationProvider;
    this.nameProvider = nameProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static DatabaseHelperFactory create(Provider<Application> applicationProvider, Provider<String> nameProvider, Provider<DatabaseErrorHandler> errorHandlerProvider) {
    return new DatabaseHelperFactory(applicationProvider, nameProvider, errorHandlerProvider);
  }

  @Override
  public DatabaseHelper get() {
    // Each call gives a separate helper, even when the name provider returns the same name, and
    // the arguments keep the order application, name, handler.
    return new DatabaseHelper(applicationProvider.get(), nameProvider.get(), errorHandlerProvider.get());
  }
}
