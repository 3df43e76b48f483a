package app.navigation;

import android.app.Activity;

import c.c.e_2;

import e.a.a_2;

/**
 * Each get() builds a new Navigator from whatever Activity the provider returns at that moment.
 */
public final class NavigatorFactory implements e_2<Navigator> {
  private final a_2<Activity> activityProvider;

  public NavigatorFactory(a_2<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Navigator get() {
    return new Navigator(activityProvider.get());
  }

  public static NavigatorFactory create(a_2<Activity> activityProvider) {
    return new NavigatorFactory(activityProvider);
  }
}
