/*
 * Runs one discovery search over UDP for a subclass. On subscription, discover() checks that the
 * network is Wi-Fi; search() then opens a socket, lets the subclass send its request to the
 * discovery address, and listens until the reply window ends. Each datagram is passed to the
 * subclass's toCamera together with one set shared across the whole search, so the subclass can
 * drop repeat answers, and non-null results are emitted. Unsubscribing closes the socket, which
 * ends the blocking receive and completes the stream instead of failing it.
 */
package app.discovery.camera;

import app.discovery.NetworkStateManager;
import app.discovery.SocketUtils;

import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.NetworkState;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.HashSet;
import java.util.Set;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A discoverer that sends its search over UDP to the discovery address (Wi-Fi only) and turns the
 * replies heard within a window into cameras.
 */
abstract class DatagramCameraDiscoverer implements CameraDiscoverer {

    // The last of the three discoverers starts 4 s into a search (CameraDiscovery), which the app
    // gives up after 7 s without a camera.
    static final int REPLY_WINDOW_MS = 2000;

    private final String name;
    private final NetworkStateManager networkStateManager;
    /**
     * Resolved again on every search with InetAddress.getByName, so it may be a host name or a
     * literal address.
     */
    private final String address;
    /**
     * Receive buffer size in bytes. DatagramSocket.receive cuts a longer datagram to this length.
     */
    private final int replySize;

    /**
     * @param address where the search is sent (the discovery address setting)
     */
    DatagramCameraDiscoverer(String name, NetworkStateManager networkStateManager, String address, int replySize) {
        this.name = name;
        this.networkStateManager = networkStateManager;
        this.address = address;
        this.replySize = replySize;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Sends the search to the discovery address.
     */
    abstract void send(DatagramSocket socket, InetAddress target) throws IOException;

    /**
     * The camera of this family that a reply tells of, or null; {@code seen} holds what this search has
     * already heard.
     */
    abstract DiscoveredCamera toCamera(DatagramPacket reply, NetworkState.Connected.Wifi wifi, Set<Object> seen)
            throws IOException;

    @Override
    public Observable<DiscoveredCamera> discover() {
        // Nothing is checked or sent until subscription, and the blocking socket work runs on the
        // I/O scheduler. BUFFER keeps cameras that are emitted faster than the subscriber takes
        // them.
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
            // Registered before the send so that an unsubscribe at any later point closes the
            // socket. The blocked receive then throws, and the catch below turns that into
            // completion.
            emitter.setCancellation(() -> SocketUtils.closeQuietly(closing));
            send(socket, InetAddress.getByName(address));
            // Lives for this search only. The next search starts with an empty set, so it emits
            // the same camera again.
            Set<Object> seen = new HashSet<>();
            // Fixed once, after the socket is open, so all replies share one window rather than
            // each getting a fresh timeout.
            long deadline = System.currentTimeMillis() + REPLY_WINDOW_MS;
            byte[] buffer = new byte[replySize];
            DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
            while (!socket.isClosed()) {
                // Recomputed on every pass, so time spent in toCamera comes out of the window.
                // Example: a reply handled by 1500 ms after the deadline was set leaves 500 ms for
                // the next receive.
                long left = deadline - System.currentTimeMillis();
                // Checked before setSoTimeout because a timeout of 0 would make receive wait
                // without limit. Left is at most REPLY_WINDOW_MS, so the int cast cannot overflow.
                if (left <= 0) {
                    break;
                }
                socket.setSoTimeout((int) left);
                // Receive shrinks the packet's length to the datagram it got. Resetting it lets a
                // later, longer reply fill the whole buffer again.
                reply.setLength(buffer.length);
                try {
                    socket.receive(reply);
                } catch (SocketTimeoutException timeout) {
                    // The window ran out with no further reply, which is a normal end and not an
                    // error.
                    break;
                }
                DiscoveredCamera camera = toCamera(reply, wifi, seen);
                if (camera != null) {
                    emitter.onNext(camera);
                }
            }
            emitter.onCompleted();
        } catch (Exception e) {
            // Before the finally block, the socket is closed here only when the cancellation
            // closed it, so the stream ends quietly. Any other failure, including one thrown by
            // send or toCamera, reaches the subscriber as an error.
            if (socket != null && socket.isClosed()) {
                emitter.onCompleted();
            } else {
                emitter.onError(e);
            }
        } finally {
            // Runs on every exit path, including after a cancellation has already closed the
            // socket.
            SocketUtils.closeQuietly(socket);
        }
    }
}
