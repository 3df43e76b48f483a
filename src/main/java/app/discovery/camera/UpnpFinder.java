/*
 * Implemented once per camera family and used by UpnpCameraDiscoverer. Each string from
 * getServiceUrls becomes one M-SEARCH, and getCamera only sees devices whose description was read.
 */
package app.discovery.camera;

import app.discovery.upnp.UpnpDevice;

import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.NetworkState.Connected.Wifi;

import java.util.ArrayList;

/**
 * A camera family found by UPnP search: the search targets it answers to and how a described
 * device becomes a camera (null when it is not one of this family).
 */
public interface UpnpFinder {

    ArrayList<String> getServiceUrls();

    DiscoveredCamera getCamera(UpnpDevice device, Wifi networkState);
}
