/*
 * Closes a DatagramSocket if it is not null, swallowing any Exception from close so cleanup code
 * stays simple.
 */
package app.discovery;

import java.net.DatagramSocket;

public final class SocketUtils {

    public static final void closeQuietly(DatagramSocket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
    }
}
