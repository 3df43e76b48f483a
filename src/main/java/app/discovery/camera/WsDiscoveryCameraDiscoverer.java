/*
 * Finds cameras by WS-Discovery. send() puts one SOAP Probe carrying all of the finder's scopes
 * into a single datagram sent to the WS-Discovery port of the discovery address. toCamera() parses
 * each reply as a ProbeMatch. A reply is kept only if one of its scopes starts with a finder scope
 * or names a hardware model that the finder's pattern matches, and if its endpoint id is new to
 * this search. The finder then builds the camera.
 */
package app.discovery.camera;

import app.discovery.NetworkStateManager;
import app.discovery.wsdiscovery.ProbeMatch;

import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.NetworkState;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

/**
 * Sends a WS-Discovery Probe for a {@link WsDiscoveryFinder}'s scopes and emits the cameras the
 * finder makes from the ProbeMatches that belong to its family (by scope or hardware model).
 */
public final class WsDiscoveryCameraDiscoverer extends DatagramCameraDiscoverer {

    private static final int WS_DISCOVERY_PORT = 3702;
    private static final String HARDWARE_SCOPE = "onvif://www.onvif.org/hardware/";

    private final WsDiscoveryFinder finder;

    /**
     * @param address where the probe is sent (the discovery address setting)
     */
    public WsDiscoveryCameraDiscoverer(String name, WsDiscoveryFinder finder, NetworkStateManager networkStateManager, String address) {
        // SOAP replies are XML envelopes, hence the larger buffer. A cut datagram fails to parse
        // and is dropped as a non-ProbeMatch.
        super(name, networkStateManager, address, 8192);
        this.finder = finder;
    }

    @Override
    void send(DatagramSocket socket, InetAddress target) throws IOException {
        byte[] request = probeMessage().getBytes(StandardCharsets.UTF_8);
        timber.log.Timber.d("WS-Discovery: probe %s for %s", target, finder.getServiceUrls());
        socket.send(new DatagramPacket(request, request.length, target, WS_DISCOVERY_PORT));
    }

    @Override
    DiscoveredCamera toCamera(DatagramPacket reply, NetworkState.Connected.Wifi wifi, Set<Object> seen) throws IOException {
        ProbeMatch match = ProbeMatch.parse(reply.getData(), reply.getLength(), reply.getAddress());
        // The family check runs first, so the ids of other devices never enter the set. A reply
        // with an id is dropped when that id was already seen, and a reply without one always
        // passes this check.
        if (match == null || !matchesFamily(match) || (match.getEndpointId() != null && !seen.add(match.getEndpointId()))) {
            return null;
        }
        return finder.getCamera(match, wifi);
    }

    private String probeMessage() {
        StringBuilder scopes = new StringBuilder();
        for (String scope : finder.getServiceUrls()) {
            // Joins the scopes with single spaces, since the Scopes element holds a
            // whitespace-separated list. An empty list gives an empty Scopes element.
            scopes.append(scopes.length() > 0 ? " " : "").append(scope);
        }
        // Asks only for NetworkVideoTransmitter devices, and every probe gets a fresh random
        // MessageID.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<e:Envelope xmlns:e=\"http://www.w3.org/2003/05/soap-envelope\""
                + " xmlns:w=\"http://schemas.xmlsoap.org/ws/2004/08/addressing\""
                + " xmlns:d=\"http://schemas.xmlsoap.org/ws/2005/04/discovery\""
                + " xmlns:dn=\"http://www.onvif.org/ver10/network/wsdl\">"
                + "<e:Header><w:MessageID>uuid:" + UUID.randomUUID() + "</w:MessageID>"
                + "<w:To e:mustUnderstand=\"true\">urn:schemas-xmlsoap-org:ws:2005:04:discovery</w:To>"
                + "<w:Action e:mustUnderstand=\"true\">http://schemas.xmlsoap.org/ws/2005/04/discovery/Probe</w:Action>"
                + "</e:Header><e:Body><d:Probe><d:Types>dn:NetworkVideoTransmitter</d:Types>"
                + "<d:Scopes>" + scopes + "</d:Scopes></d:Probe></e:Body></e:Envelope>";
    }

    private boolean matchesFamily(ProbeMatch match) {
        for (String scope : match.getScopes()) {
            for (String serviceUrl : finder.getServiceUrls()) {
                // Prefix match, so a device scope that extends a finder scope with more path still
                // counts.
                if (scope.startsWith(serviceUrl)) {
                    return true;
                }
            }
            // The rest of the scope after the hardware prefix is the model, and Regex.matches
            // needs the whole model to match. Example: with pattern X\d+, model X12 matches and
            // X12b does not.
            if (scope.startsWith(HARDWARE_SCOPE)
                    && finder.getModelPattern().matches(scope.substring(HARDWARE_SCOPE.length()))) {
                return true;
            }
        }
        return false;
    }
}
