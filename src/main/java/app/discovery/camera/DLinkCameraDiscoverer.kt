/*
 * Parses D-Link broadcast discovery replies into DiscoveredCamera records. getName, getPort and
 * getRequestData supply the brand, the discovery port and a fixed probe payload, and toCamera
 * turns one reply plus its network details into a camera or null. Reply fields sit at fixed byte
 * offsets: friendly name 150–181, IPv4 290–293, little-endian port 294–295, serial 305–327. A
 * reply is dropped when it is too short, names a public address or has an empty serial.
 */
package app.discovery.camera

import android.text.TextUtils
import app.discovery.HardwareAddressFinder
import app.discovery.IpAddressUtils
import app.discovery.NetworkStateManager
import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.State
import com.welvarel.data.Type
import timber.log.Timber
import java.net.InetAddress

class DLinkCameraDiscoverer(hardwareAddressFinder: HardwareAddressFinder, networkStateManager: NetworkStateManager) : BroadcastCameraFinder(networkStateManager) {

    companion object {
        /**
         * This is copied into the instance field port at construction and returned by getPort.
         */
        private var discoveryPort = 62976
    }

    private val brand = "D-LINK"
    private val port = discoveryPort

    /**
     * The payload is built lazily on the first getRequestData call and then reused for every later
     * call.
     */
    private val probePacket: Lazy<ByteArray> = lazy {
        byteArrayOf(
                0xfd.toByte(),
                0xfd.toByte(),
                0x01.toByte(),
                0x00.toByte(),
                0xa1.toByte(),
                0x00.toByte(),
                0xff.toByte(),
                0xff.toByte(),
                0xff.toByte(),
                0xff.toByte(),
                0xff.toByte(),
                0xff.toByte(),
                0x00.toByte(),
                0x00.toByte(),
                0x00.toByte(),
                0x00.toByte(),
                0x00.toByte(),
                0x00.toByte(),
                0x01.toByte(),
                0x00.toByte(),
                0x00.toByte(),
                0x00.toByte()

        )
    }

    override fun toCamera(dataAndNetwork: DataAndNetwork): DiscoveredCamera? {
        val respData = dataAndNetwork.data;
        val wifi = dataAndNetwork.wifi;

        // The uuid is only logged and spans offsets 305–329, two bytes wider than serial. Replies
        // under 330 bytes log an empty string.
        val uuid = if (respData.size >= 330) IpAddressUtils.bytesToTrimmedString(respData.substring(305, 330).toByteArray()) else "";
        Timber.d("dlink: " + uuid)

        // Replies shorter than 328 bytes cannot hold the IPv4 address, port and serial (up to
        // offset 327) and are dropped.
        if (respData.size < 328) {
            return null;
        }

        // The four bytes at offsets 290–293 become the dotted IPv4 address.
        val ipAddress = IpAddressUtils.bytesToIpv4String(respData.substring(290, 294).toByteArray()).trim();

        val inetAddress = InetAddress.getByName(ipAddress);
        // Only site-local or loopback addresses are kept, so a reply naming a public address
        // yields null.
        if (inetAddress == null || (inetAddress.isSiteLocalAddress == false && inetAddress.isLoopbackAddress == false)) {
            return null;
        }

        // The camera port is stored little-endian
        val cameraPortBytes = respData.substring(294, 298).toByteArray()
        // This local port shadows the field, and only bytes 294 and 295 are used. For example,
        // bytes 0x50 0x00 give (0x00 shl 8) or 0x50 = 80. Masking with 0xFF stops bytes above 0x7F
        // from sign-extending into negative values.
        val port = (((cameraPortBytes[1].toInt() and 0xFF) shl 8) or (cameraPortBytes[0].toInt() and 0xFF)).toString()

        val serial = IpAddressUtils.bytesToTrimmedString(respData.substring(305, 328).toByteArray())
        // An empty trimmed serial leaves no identity, so the reply is dropped.
        if (TextUtils.isEmpty(serial)) {
            return null;
        }

        Timber.i("Getting Camera from: " + ipAddress + " : " + port + " : " + serial);

        var friendlyBytes = respData.substring(150, 182).toByteArray()

        val camera = DiscoveredCamera.create(
                IpAddressUtils.bytesToTrimmedString(friendlyBytes) + ":" + serial,
                this.name,
                IpAddressUtils.bytesToTrimmedString(friendlyBytes),
                null,
                ipAddress,
                String.format("http://%s:%s", ipAddress, port),
                wifi.subnetAddress.hostAddress,
                wifi.gatewayAddress.hostAddress,
                wifi.dnsAddress.hostAddress,
                wifi.bssid,
                wifi.gatewayMac,
                port,
                port,
                State.ADDED,
                Type.AUTOMATIC
        );

        return camera;
    }

    override fun getName(): String {
        return brand;
    }

    override fun getPort(): Int {
        return port;
    }

    override fun getRequestData(): ByteArray {
        return probePacket.value;
    }
}
