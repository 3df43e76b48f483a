/*
 * Stateless factory: create() returns one shared instance, whose get() builds a new
 * CameraNameController on each call; the component's DoubleCheck wrap keeps it to one per
 * component.
 */
package com.welvarel.ui.activities.camerasettings;

import dagger.internal.Factory;

public final class CameraSettingsHelperFactory implements Factory<CameraNameController> {
  private static final CameraSettingsHelperFactory INSTANCE = new CameraSettingsHelperFactory();

  @Override
  public CameraNameController get() {
    return new CameraNameController();
  }

  public static CameraSettingsHelperFactory create() {
    return INSTANCE;
  }
}
