package app.discovery.camera;

import app.discovery.NetworkStateManager;
import app.discovery.SocketUtils;
import app.discovery.upnp.DeviceDescription;
import app.discovery.upnp.UpnpDevice;

import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.NetworkState;

import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import okhttp3.HttpUrl;
import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Runs a UPnP (SSDP) search for a {@link UpnpFinder}'s search targets, reads the description of
 * every device that answers, and emits the ones the finder turns into cameras.
 */
public final class UpnpCameraDiscoverer implements CameraDiscoverer {

    private static final int SSDP_PORT = 1900;
    private static final int SEARCH_WINDOW_MS = 3000;

    private final String name;
    private final UpnpFinder finder;
    private final NetworkStateManager networkStateManager;
    private final String address;

    /**
     * @param address where the searches are sent (the discovery address setting)
     */
    public UpnpCameraDiscoverer(String name, UpnpFinder finder, NetworkStateManager networkStateManager, String address) {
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
                search((NetworkState.Connected.Wifi) state, emitter);
            }
        }, Emitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.io());
    }

    private void search(NetworkState.Connected.Wifi wifi, Emitter<DiscoveredCamera> emitter) {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            final DatagramSocket closing = socket;
            emitter.setCancellation(() -> SocketUtils.closeQuietly(closing));
            InetAddress target = InetAddress.getByName(address);
            for (String searchTarget : finder.getServiceUrls()) {
                byte[] request = ("M-SEARCH * HTTP/1.1\r\n"
                        + "HOST: " + address + ":" + SSDP_PORT + "\r\n"
                        + "MAN: \"ssdp:discover\"\r\n"
                        + "MX: 2\r\n"
                        + "ST: " + searchTarget + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
                timber.log.Timber.d("UPnP: search %s for %s", target, searchTarget);
                socket.send(new DatagramPacket(request, request.length, target, SSDP_PORT));
            }
            Set<String> seen = new HashSet<>();
            long deadline = System.currentTimeMillis() + SEARCH_WINDOW_MS;
            byte[] buffer = new byte[2048];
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
                String text = new String(reply.getData(), reply.getOffset(), reply.getLength(), StandardCharsets.US_ASCII);
                String location = header(text, "LOCATION");
                if (location == null || !seen.add(location)) {
                    continue;
                }
                DiscoveredCamera camera = toCamera(new UpnpDevice(location, header(text, "ST"), describe(location)), wifi);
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

    private DiscoveredCamera toCamera(UpnpDevice device, NetworkState.Connected.Wifi wifi) {
        if (device.getDescription() == null) {
            return null;
        }
        return finder.getCamera(device, wifi);
    }

    private static DeviceDescription describe(String location) {
        HttpUrl url = HttpUrl.parse(location);
        if (url == null) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(location).openConnection();
            connection.setConnectTimeout(SEARCH_WINDOW_MS);
            connection.setReadTimeout(SEARCH_WINDOW_MS);
            try (InputStream in = connection.getInputStream()) {
                return DeviceDescription.parse(in, url);
            }
        } catch (Exception e) {
            timber.log.Timber.v(e, "UPnP: no description at %s", location);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String header(String response, String name) {
        for (String line : response.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().toUpperCase(Locale.US).equals(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }
}
