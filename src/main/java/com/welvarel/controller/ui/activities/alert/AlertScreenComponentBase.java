/*
 * Holds four providers that stay null until bindScreen stores them, and answers each getter by
 * calling get() on the matching one. Whether repeated calls give the same object depends on the
 * providers passed in.
 */
package com.welvarel.controller.ui.activities.alert;

import android.app.Activity;

import app.di.DelegatingActivityComponent;
import app.di.ServiceComponent;
import app.home.result.ActivityResultDispatcher;
import app.navigation.Navigator;
import app.navigation.ToolbarController;

import javax.inject.Provider;

/**
 * The activity-scoped getters that the alert and subscription screen components share
 * (activity, navigator, toolbar, activity result dispatcher), served from the component's own
 * scoped providers once the component binds them in its initialize().
 */
public abstract class AlertScreenComponentBase extends DelegatingActivityComponent {
  private Provider<Activity> activityProvider;

  private Provider<Navigator> navigatorProvider;

  private Provider<ToolbarController> toolbarControllerProvider;

  private Provider<ActivityResultDispatcher> activityResultDispatcherProvider;

  protected AlertScreenComponentBase(ServiceComponent parent) {
    super(parent);
  }

  /**
   * Must run before any getter, because a getter called earlier dereferences a null field and
   * throws NullPointerException. A second call replaces all four providers at once.
   */
  protected final void bindScreen(Provider<Activity> activityProvider, Provider<Navigator> navigatorProvider,
      Provider<ToolbarController> toolbarControllerProvider,
      Provider<ActivityResultDispatcher> activityResultDispatcherProvider) {
    this.activityProvider = activityProvider;
    this.navigatorProvider = navigatorProvider;
    this.toolbarControllerProvider = toolbarControllerProvider;
    this.activityResultDispatcherProvider = activityResultDispatcherProvider;
  }

  /**
   * No getter creates anything itself: getSettings, getCameras and getNetwork return what the
   * navigator, toolbar controller and dispatcher providers yield.
   */
  @Override
  public Activity getActivity() {
    return activityProvider.get();
  }

  @Override
  public Navigator getSettings() {
    return navigatorProvider.get();
  }

  @Override
  public ToolbarController getCameras() {
    return toolbarControllerProvider.get();
  }

  @Override
  public ActivityResultDispatcher getNetwork() {
    return activityResultDispatcherProvider.get();
  }
}
