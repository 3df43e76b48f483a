/*
 * Dagger factory that builds a new Navigator on each get call, around whatever Activity its
 * provider supplies at that moment; create is the static way to construct the factory.
 */
package app.navigation;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavigatorFactory implements Factory<Navigator> {
  private final Provider<Activity> activityProvider;

  public NavigatorFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Navigator get() {
    return new Navigator(activityProvider.get());
  }

  public static NavigatorFactory create(Provider<Activity> activityProvider) {
    return new NavigatorFactory(activityProvider);
  }
}
