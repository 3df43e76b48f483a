/*
 * Maps an IP address string to a hardware address string.
 */
package app.discovery;

public interface HardwareAddressFinder {

    String findHardwareAddress(String ipAddress);
}
