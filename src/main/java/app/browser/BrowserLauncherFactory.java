/*
 * Dagger factory that builds a new BrowserLauncher on every get(), taking the activity from its
 * provider at that moment, so no launcher is shared between calls.
 */
package app.browser;

import android.app.Activity;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BrowserLauncherFactory implements Factory<BrowserLauncher> {
  private final Provider<Activity> activityProvider;

  public BrowserLauncherFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static BrowserLauncherFactory create(Provider<Activity> activityProvider) {
    return new BrowserLauncherFactory(activityProvider);
  }

  @Override
  public BrowserLauncher get() {
    return new BrowserLauncher(activityProvider.get());
  }
}
