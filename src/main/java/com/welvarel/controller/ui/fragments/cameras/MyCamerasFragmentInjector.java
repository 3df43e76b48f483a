/*
 * Static setters for the fragment's two injected fields. Both must run before the fragment's
 * lifecycle methods read those fields.
 */
package com.welvarel.controller.ui.fragments.cameras;

import app.discovery.NetworkStateManager;

public final class MyCamerasFragmentInjector {
  public static void injectController(MyCamerasFragment instance,
       MyCamerasController controller) {
    instance.controller = controller;
  }

  public static void injectNetworkStateManager(MyCamerasFragment instance,
       NetworkStateManager networkStateManager) {
    instance.networkStateManager = networkStateManager;
  }
}
