/*
 * Implements the activity-level getters of the setup component. It keeps the setup module and
 * passes the parent service component to the delegating base. getActivity goes through the
 * module's provider, getSettings and getCameras reuse the component's own navigator and toolbar
 * getters, and getNetwork returns a result dispatcher.
 */
package com.welvarel.controller.ui.activities.setup;

import android.app.Activity;

import app.di.DelegatingActivityComponent;
import app.di.ServiceComponent;
import app.home.result.ActivityResultDispatcher;
import app.home.result.ActivityResultDispatcherFactory;
import app.navigation.Navigator;
import app.navigation.ToolbarController;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * The ActivityComponent getters of DaggerCameraSetupComponent: the activity's own bindings come
 * from the setup module and the component's getters, the rest from the parent service component.
 */
public abstract class CameraSetupComponentBase extends DelegatingActivityComponent implements CameraSetupComponent {

  private final CameraSetupModule module;

  /**
   * DoubleCheck.provider keeps the factory's first result, so every getNetwork call on one
   * component returns the same dispatcher, while a new component gets a new one.
   */
  private final Provider<ActivityResultDispatcher> activityResultDispatcherProvider =
      DoubleCheck.provider(ActivityResultDispatcherFactory.getInstance());

  protected CameraSetupComponentBase(CameraSetupModule module, ServiceComponent parent) {
    super(parent);
    this.module = module;
  }

  @Override
  public Activity getActivity() {
    return CameraSetupActivityFactory.provideActivity(module);
  }

  @Override
  public Navigator getSettings() {
    return getNavigator();
  }

  @Override
  public ToolbarController getCameras() {
    return getToolbarController();
  }

  @Override
  public ActivityResultDispatcher getNetwork() {
    return activityResultDispatcherProvider.get();
  }

}
