/*
 * Exposes the module's Activity as an injectable binding; get() goes through proxyActivity, which
 * reads getActivity() on every call.
 */
package com.welvarel.ui.activities.camerasettings;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraSettingsActivityFactory implements Factory<Activity> {
  private final CameraSettingsModule module;

  public CameraSettingsActivityFactory(CameraSettingsModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return proxyActivity(module);
  }

  public static CameraSettingsActivityFactory create(CameraSettingsModule module) {
    return new CameraSettingsActivityFactory(module);
  }

  /**
   * Proxies {@link CameraSettingsModule#getActivity()}.
   */
  public static Activity proxyActivity(CameraSettingsModule instance) {
    // Throws a NullPointerException with this message on null, which a built module cannot return
    // because its constructor rejects a null activity.
    return Preconditions.checkNotNull(
        instance.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
