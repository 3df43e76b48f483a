/*
 * Writes the given video settings controller straight into the fragment's controller field, with
 * no checks.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import dagger.MembersInjector;

public final class ControllerMembersInjector {
  public static void injectController(CameraSettingsVideoFragment instance, CameraVideoSettingsController controller) {
    instance.controller = controller;
  }
}
