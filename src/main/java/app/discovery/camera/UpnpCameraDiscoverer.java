/*
 * Finds cameras by SSDP. send() sends one M-SEARCH to the discovery address for each of the
 * finder's search targets. toCamera() reads the LOCATION header of each reply, skips locations
 * already seen in this search, fetches and parses the device description over HTTP, and asks the
 * finder for a camera. A reply without a readable description gives no camera. The description
 * fetch blocks and runs inside the base class's reply loop, so it uses up reply-window time.
 */
package app.discovery.camera;

import app.discovery.NetworkStateManager;
import app.discovery.upnp.DeviceDescription;
import app.discovery.upnp.UpnpDevice;

import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.NetworkState;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Set;

import okhttp3.HttpUrl;

/**
 * Runs a UPnP (SSDP) search for a {@link UpnpFinder}'s search targets, reads the description of
 * every device that answers, and emits the ones the finder turns into cameras.
 */
public final class UpnpCameraDiscoverer extends DatagramCameraDiscoverer {

    private static final int SSDP_PORT = 1900;

    private final UpnpFinder finder;

    /**
     * @param address where the searches are sent (the discovery address setting)
     */
    public UpnpCameraDiscoverer(String name, UpnpFinder finder, NetworkStateManager networkStateManager, String address) {
        // The SSDP reply buffer holds 2048 bytes, and longer replies are cut to that length.
        super(name, networkStateManager, address, 2048);
        this.finder = finder;
    }

    @Override
    void send(DatagramSocket socket, InetAddress target) throws IOException {
        // Sends one request per target. An empty list sends nothing, and the search then just
        // waits out the window.
        for (String searchTarget : finder.getServiceUrls()) {
            // MX 2 asks devices to answer within 2 s, the same span as the reply window. The
            // trailing blank line ends the HTTP-style header block.
            byte[] request = ("M-SEARCH * HTTP/1.1\r\n"
                    + "HOST: " + target.getHostAddress() + ":" + SSDP_PORT + "\r\n"
                    + "MAN: \"ssdp:discover\"\r\n"
                    + "MX: 2\r\n"
                    + "ST: " + searchTarget + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
            timber.log.Timber.d("UPnP: search %s for %s", target, searchTarget);
            socket.send(new DatagramPacket(request, request.length, target, SSDP_PORT));
        }
    }

    @Override
    DiscoveredCamera toCamera(DatagramPacket reply, NetworkState.Connected.Wifi wifi, Set<Object> seen) {
        // Bytes outside US-ASCII become replacement characters, so only the header names and
        // values are relied on.
        String text = new String(reply.getData(), reply.getOffset(), reply.getLength(), StandardCharsets.US_ASCII);
        String location = header(text, "LOCATION");
        // Replies without LOCATION are skipped. One device can answer several search targets, and
        // seen.add returns false for each repeat, so each description is fetched at most once per
        // search.
        if (location == null || !seen.add(location)) {
            return null;
        }
        // ST is passed on exactly as read, and is null when the reply has none.
        return toCamera(new UpnpDevice(location, header(text, "ST"), describe(location)), wifi);
    }

    private DiscoveredCamera toCamera(UpnpDevice device, NetworkState.Connected.Wifi wifi) {
        // describe() gives null on any fetch or parse failure, so such a device is skipped instead
        // of failing the whole search.
        if (device.getDescription() == null) {
            return null;
        }
        return finder.getCamera(device, wifi);
    }

    private static DeviceDescription describe(String location) {
        // Rejects a location that is not an http or https URL before any connection is opened. The
        // parsed URL is also the base for resolving relative URLs in the description.
        HttpUrl url = HttpUrl.parse(location);
        if (url == null) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(location).openConnection();
            // Connect and read may each take up to REPLY_WINDOW_MS, and the base loop's deadline
            // keeps running meanwhile.
            connection.setConnectTimeout(REPLY_WINDOW_MS);
            connection.setReadTimeout(REPLY_WINDOW_MS);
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
            // Matches case-insensitively on the text before the first colon, and the first
            // matching line wins. Only that first colon splits, so "ST: upnp:rootdevice" gives
            // "upnp:rootdevice".
            if (colon > 0 && line.substring(0, colon).trim().toUpperCase(Locale.US).equals(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }
}
