/*
 * Dagger factory over CameraPasswordChangeModule.getActivity. Each get() asks the module again,
 * and a null result fails with NullPointerException carrying the message below.
 */
package com.welvarel.controller.ui.activities.camerasettings;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraPasswordChangeModule_ProvideActivityFactory implements Factory<Activity> {
  private final CameraPasswordChangeModule module;

  public CameraPasswordChangeModule_ProvideActivityFactory(CameraPasswordChangeModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return provideActivity(module);
  }

  public static CameraPasswordChangeModule_ProvideActivityFactory create(
      CameraPasswordChangeModule module) {
    return new CameraPasswordChangeModule_ProvideActivityFactory(module);
  }

  /**
   * Static form so the component can call the module without a factory instance.
   */
  public static Activity provideActivity(CameraPasswordChangeModule instance) {
    return Preconditions.checkNotNull(instance.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
