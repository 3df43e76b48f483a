/*
 * Writes the given presenter straight into the host fragment's field, which must happen before the
 * fragment's view is created.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import dagger.MembersInjector;

public final class CameraSettingsHostFragmentMembersInjector {
  public static void injectPresenter(CameraSettingsHostFragment instance,
      CameraSettingsInternalController presenter) {
    instance.presenter = presenter;
  }
}
