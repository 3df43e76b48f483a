/*
 * Dagger factory that fetches the Application from its provider on each get() and opens the named
 * private preferences through PreferencesModule.provideSharedPreferences.
 */
package app.di;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Application> applicationProvider;

  public SharedPreferencesFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(applicationProvider.get());
  }

  public static SharedPreferencesFactory create(Provider<Application> applicationProvider) {
    return new SharedPreferencesFactory(applicationProvider);
  }

  /**
   * Android's getSharedPreferences returns the same object for the same name within a process, so
   * repeated calls share one store; a null result would throw NullPointerException.
   */
  public static SharedPreferences provideSharedPreferences(Application app) {
    return Preconditions.checkNotNull(PreferencesModule.provideSharedPreferences(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
