/*
 * Starts the camera finder service, optionally with an action and a network state extra. The
 * service class is either passed in or, when the caller sets bit 8 of the mask, looked up once by
 * name through a lazy holder. A null class yields no intent, so nothing is started.
 * startCameraFinderIfConnected uses the lookup path, and only for Wi-Fi connections.
 */
package com.welvarel.controller.app.service;

import android.app.Application;
import android.content.Intent;

import app.discovery.NetworkStateManager;

import com.welvarel.data.NetworkState;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CameraFinderLauncher {

    private static final Lazy cameraFinderClassLazy = LazyKt.lazy(CameraFinderClassProvider.INSTANCE);

    public static final void startCameraFinderService(Application application, String action, NetworkState wifiState, Class<?> service) {
        Intent cameraFinderIntent = createCameraFinderIntent(application, action, wifiState, service);
        // A null intent means no service class was given or found.
        if (cameraFinderIntent != null) {
            application.startService(cameraFinderIntent);
        }
    }

    public static void startCameraFinderService(Application application, String action, NetworkState wifiState, Class service, int i, Object obj) {
        // Bit 8 marks an omitted service, which falls back to the camera finder service class.
        if ((i & 8) != 0) {
            service = getCameraFinderClass();
        }
        startCameraFinderService(application, action, wifiState, service);
    }

    /**
     * Returns null only when service is null; the action and the network state are each added only
     * when non-null.
     */
    public static final Intent createCameraFinderIntent(Application application, String action, NetworkState wifiState, Class<?> service) {
        if (service != null) {
            Intent intent = new Intent(application, service);
            if (action != null) {
                intent.setAction(action);
            }
            if (wifiState != null) {
                intent.putExtra("com.welvarel.controller.NETWORK_STATE", wifiState);
            }
            return intent;
        }
        return null;
    }

    public static final void startCameraFinderIfConnected(NetworkStateManager $this$startCameraFinderIfConnected, String action, NetworkState networkState) {
        // Any other network state, null included, starts nothing.
        if (networkState instanceof NetworkState.Connected.Wifi) {
            // Passing null with mask 8 makes the overload substitute the class found by name.
            startCameraFinderService($this$startCameraFinderIfConnected.getApplication(), action, networkState, null, 8, null);
        }
    }

    /**
     * The name lookup runs at most once. A failed lookup's null is kept as well, so later calls
     * also return null.
     */
    public static final Class<?> getCameraFinderClass() {
        return (Class) cameraFinderClassLazy.getValue();
    }
}
