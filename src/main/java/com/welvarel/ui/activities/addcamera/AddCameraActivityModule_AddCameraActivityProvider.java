/*
 * Serves the module's activity binding: get delegates to the static provideActivity on every
 * request, and create is the same as the constructor.
 */
package com.welvarel.ui.activities.addcamera;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddCameraActivityModule_AddCameraActivityProvider implements Factory<Activity> {
  private final AddCameraActivityModule module;

  public AddCameraActivityModule_AddCameraActivityProvider(AddCameraActivityModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return provideActivity(module);
  }

  public static AddCameraActivityModule_AddCameraActivityProvider create(AddCameraActivityModule module) {
    return new AddCameraActivityModule_AddCameraActivityProvider(module);
  }

  public static Activity provideActivity(AddCameraActivityModule instance) {
    // A null activity from the module fails here with a NullPointerException carrying this
    // message, so it never reaches an injection site.
    return Preconditions.checkNotNull(instance.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
