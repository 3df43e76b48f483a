/*
 * Implemented once per camera family and used by WsDiscoveryCameraDiscoverer. getServiceUrls fills
 * the probe's Scopes, and together with getModelPattern it decides which ProbeMatches reach
 * getCamera.
 */
package app.discovery.camera;

import app.discovery.wsdiscovery.ProbeMatch;

import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.NetworkState.Connected.Wifi;

import java.net.UnknownHostException;
import java.util.ArrayList;

import kotlin.text.Regex;

/**
 * A camera family found by WS-Discovery: the scopes it is probed with, the hardware models it
 * covers, and how a ProbeMatch becomes a camera (null when it is not one of this family).
 */
public interface WsDiscoveryFinder {

    ArrayList<String> getServiceUrls();

    Regex getModelPattern();

    DiscoveredCamera getCamera(ProbeMatch response, Wifi networkState) throws UnknownHostException;
}
