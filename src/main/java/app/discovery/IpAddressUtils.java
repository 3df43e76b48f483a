/*
 * Converts raw network bytes into an IPv4 string, a port string, or a NUL-terminated text string.
 */
package app.discovery;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class IpAddressUtils {

    public static String bytesToIpv4String(byte[] bytes) {
        StringBuilder builder = new StringBuilder(15);

        for (int i = 0; i < 4; ++i) {
            // Masking with 255 turns a signed byte into 0–255. For example, byte -64 prints as
            // 192. Arrays shorter than four bytes throw.
            builder.append(bytes[i] & 255);
            if (i < 3) {
                builder.append(".");
            }
        }

        return builder.toString();
    }

    public static String bytesToPortString(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.order(ByteOrder.BIG_ENDIAN);
        // Reads the first two bytes as an unsigned big-endian value. For example, {0x1F, 0x90}
        // gives "8080".
        return "" + (buffer.getShort() & '\uffff');
    }

    /**
     * Zeroes out the bytes from the first null byte in the sequence onwards and returns
     * the trimmed String.
     */
    public static String bytesToTrimmedString(byte[] bytes) {

        boolean trim = false;
        int i = 0;

        for (int len = bytes.length; i < len; ++i) {
            if (bytes[i] == 0) {
                trim = true;
            }

            if (trim) {
                bytes[i] = 0;
            }
        }

        // The caller's array is changed in place. Decoding uses the platform default charset, and
        // trim then strips the zeroed tail.
        return new String(bytes).trim();
    }
}
