package app.discovery.camera;

import app.discovery.NetworkStateManager;
import app.discovery.SocketUtils;
import app.discovery.wsdiscovery.ProbeMatch;

import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.NetworkState;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Sends a WS-Discovery Probe for a {@link WsDiscoveryFinder}'s scopes and emits the cameras the
 * finder makes from the ProbeMatches that belong to its family (by scope or hardware model).
 */
public final class WsDiscoveryCameraDiscoverer implements CameraDiscoverer {

    private static final int WS_DISCOVERY_PORT = 3702;
    private static final int PROBE_WINDOW_MS = 3000;
    private static final String HARDWARE_SCOPE = "onvif://www.onvif.org/hardware/";

    private final String name;
    private final WsDiscoveryFinder finder;
    private final NetworkStateManager networkStateManager;
    private final String address;

    /**
     * @param address where the probe is sent (the discovery address setting)
     */
    public WsDiscoveryCameraDiscoverer(String name, WsDiscoveryFinder finder, NetworkStateManager networkStateManager, String address) {
        this.name = name;
        this.finder = finder;
        this.networkStateManager = networkStateManager;
        this.address = address;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Observable<DiscoveredCamera> discover() {
        return Observable.create(new Action1<Emitter<DiscoveredCamera>>() {
            @Override
            public void call(Emitter<DiscoveredCamera> emitter) {
                NetworkState state = networkStateManager.getNetworkState();
                if (!(state instanceof NetworkState.Connected.Wifi)) {
                    emitter.onError(new RuntimeException("WiFi connection has disappeared"));
                    return;
                }
                probe((NetworkState.Connected.Wifi) state, emitter);
            }
        }, Emitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.io());
    }

    private String probeMessage() {
        StringBuilder scopes = new StringBuilder();
        for (String scope : finder.getServiceUrls()) {
            scopes.append(scopes.length() > 0 ? " " : "").append(scope);
        }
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

    private void probe(NetworkState.Connected.Wifi wifi, Emitter<DiscoveredCamera> emitter) {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            final DatagramSocket closing = socket;
            emitter.setCancellation(() -> SocketUtils.closeQuietly(closing));
            InetAddress target = InetAddress.getByName(address);
            byte[] request = probeMessage().getBytes(StandardCharsets.UTF_8);
            timber.log.Timber.d("WS-Discovery: probe %s for %s", target, finder.getServiceUrls());
            socket.send(new DatagramPacket(request, request.length, target, WS_DISCOVERY_PORT));
            Set<UUID> seen = new HashSet<>();
            long deadline = System.currentTimeMillis() + PROBE_WINDOW_MS;
            byte[] buffer = new byte[8192];
            DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
            while (!socket.isClosed()) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                socket.setSoTimeout((int) left);
                reply.setLength(buffer.length);
                try {
                    socket.receive(reply);
                } catch (SocketTimeoutException timeout) {
                    break;
                }
                ProbeMatch match = ProbeMatch.parse(reply.getData(), reply.getLength(), reply.getAddress());
                if (match == null || !matchesFamily(match) || (match.getEndpointId() != null && !seen.add(match.getEndpointId()))) {
                    continue;
                }
                DiscoveredCamera camera = finder.getCamera(match, wifi);
                if (camera != null) {
                    emitter.onNext(camera);
                }
            }
            emitter.onCompleted();
        } catch (Exception e) {
            if (socket != null && socket.isClosed()) {
                emitter.onCompleted();
            } else {
                emitter.onError(e);
            }
        } finally {
            SocketUtils.closeQuietly(socket);
        }
    }

    private boolean matchesFamily(ProbeMatch match) {
        for (String scope : match.getScopes()) {
            for (String serviceUrl : finder.getServiceUrls()) {
                if (scope.startsWith(serviceUrl)) {
                    return true;
                }
            }
            if (scope.startsWith(HARDWARE_SCOPE)
                    && finder.getModelPattern().matches(scope.substring(HARDWARE_SCOPE.length()))) {
                return true;
            }
        }
        return false;
    }
}
