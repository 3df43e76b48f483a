/*
 * Assigns the NetworkStateManager to the layout's networkStateManager field directly, without a
 * null check.
 */
package com.welvarel.controller.ui.views;

import app.discovery.NetworkStateManager;

public final class NetworkStateLayoutMembersInjector {
    public static void injectConnectivity(NetworkStateLayout networkStateLayout, NetworkStateManager networkStateManager) {
        networkStateLayout.networkStateManager = networkStateManager;
    }
}
