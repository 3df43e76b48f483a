package app.discovery

import android.content.Context
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import app.config.BaseApplication
import com.welvarel.data.NetworkState
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import java.net.InetAddress
import java.net.ServerSocket

/** Test set-up: the phone on a Wi-Fi whose hosts are this machine's loopback, and the camera stand-in. */
object LoopbackWifi {

    fun join(): NetworkState.Connected.Wifi {
        val app = BaseApplication.getInstance()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID("\"home\"")
        shadowOf(info).setBSSID("02:00:00:00:00:01")
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress())
        shadowOf(wifi).setConnectionInfo(info)
        shadowOf(wifi).setDhcpInfo(DhcpInfo().apply {
            ipAddress = info.ipAddress; gateway = info.ipAddress; dns1 = info.ipAddress; netmask = 0x000000ff })
        val monitor = app.getAppComponent().getNetworkStateManager()
        monitor.refreshNetworkState()
        val deadline = System.currentTimeMillis() + 20_000
        while (monitor.getNetworkState() !is NetworkState.Connected.Wifi && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
        }
        return monitor.getNetworkState() as NetworkState.Connected.Wifi
    }

    /**
     * Starts a camera stand-in once per test JVM, as it has no stop, and returns its HTTP port. With
     * [discoveryPorts] it answers on the discovery ports the app probes.
     */
    fun camera(discoveryPorts: Boolean, user: String = "admin", password: String = "secret"): Int {
        val key = "test.camera.port." + discoveryPorts
        System.getProperty(key)?.let { return it.toInt() }
        System.setProperty("java.awt.headless", "true")
        val ports = if (discoveryPorts) listOf(62976, 1900, 3702) else List(3) { freePort() }
        val port = freePort()
        stubs.camera.CameraStandIn.main((listOf(port) + ports).map { it.toString() }.toTypedArray() + arrayOf(user, password))
        System.setProperty(key, port.toString())
        return port
    }

    private fun freePort() = ServerSocket(0).use { it.localPort }
}
