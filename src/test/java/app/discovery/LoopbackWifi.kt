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
import stubs.camera.CameraStandIn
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

    /** A camera stand-in (admin / secret) on a free HTTP port, answering on the discovery ports the app probes. */
    fun camera(): CameraStandIn =
        CameraStandIn.start(ServerSocket(0).use { it.localPort }, 62976, 1900, 3702, "admin", "secret", 0)
}
