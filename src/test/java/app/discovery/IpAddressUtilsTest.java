package app.discovery;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The byte decoding that the discovery replies of the cameras go through. */
public class IpAddressUtilsTest {

    @Test
    public void decodesAddressPortAndPaddedNameOfADiscoveryReply() {
        assertEquals("127.0.0.1", IpAddressUtils.bytesToIpv4String(new byte[]{127, 0, 0, 1, 9}));
        assertEquals("200.0.0.1", IpAddressUtils.bytesToIpv4String(new byte[]{(byte) 200, 0, 0, 1}));
        assertEquals("8080", IpAddressUtils.bytesToPortString(new byte[]{0x1F, (byte) 0x90}));
        assertEquals("65535", IpAddressUtils.bytesToPortString(new byte[]{(byte) 0xFF, (byte) 0xFF}));
        assertEquals("cam", IpAddressUtils.bytesToTrimmedString(new byte[]{'c', 'a', 'm', 0, 'x', 'y'}));
    }
}
