/*
 * Assigns the given controller directly to the fragment's package-visible controller field,
 * replacing any value already there.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import dagger.MembersInjector;

public final class CameraSettingsFragmentMembersInjector {
  public static void injectController(CameraSettingsFragment instance,
      CameraSettingsController controller) {
    instance.controller = controller;
  }
}
