/*
 * Assigns the given controller directly to the fragment's public controller field, replacing any
 * value already there.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import dagger.MembersInjector;

public final class ExternalHostFragmentMembersInjector {
  public static void injectController(ExternalHostFragment instance,
      ExternalHostController controller) {
    instance.controller = controller;
  }
}
