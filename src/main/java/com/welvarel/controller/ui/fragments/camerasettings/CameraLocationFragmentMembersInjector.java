/*
 * The method makes one plain assignment, so the presenter becomes whatever is passed, null
 * included, and a later call replaces it.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import dagger.MembersInjector;

/**
 * Sets the presenter field on CameraLocationFragment; the field must stay non-private for this
 * direct assignment.
 */
public final class CameraLocationFragmentMembersInjector {
  public static void injectController(CameraLocationFragment instance,
      CameraLocationSettingsFragment controller) {
    instance.presenter = controller;
  }
}
