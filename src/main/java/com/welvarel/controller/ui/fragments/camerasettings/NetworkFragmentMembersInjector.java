/*
 * Assigns an injected controller to a CameraNetworkSettingsFragment's public field, which the
 * fragment needs before its view is created.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import dagger.MembersInjector;

public final class NetworkFragmentMembersInjector {
    public static void injectController(CameraNetworkSettingsFragment instance, CameraNetworkSettingsController controller) {
        instance.controller = controller;
    }
}
