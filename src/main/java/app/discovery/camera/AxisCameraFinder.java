/*
 * Turns a UPnP device found through the BasicService search target in serviceUrls into a
 * DiscoveredCamera, using fields of the device's description. getCamera needs, in this order, a
 * non-blank UDN for the id, a manufacturer for the brand, a friendly name and a presentation URL
 * that okhttp can parse. If any of these is missing it returns null. Host, camera URL and port all
 * come from the presentation URL, and the network fields come from the Wi-Fi state.
 */
package app.discovery.camera;

import app.discovery.HardwareAddressFinder;
import app.discovery.upnp.DeviceDescription;
import app.discovery.upnp.UpnpDevice;

import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.NetworkState.Connected.Wifi;
import com.welvarel.data.State;
import com.welvarel.data.Type;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import okhttp3.HttpUrl;

public final class AxisCameraFinder implements UpnpFinder {
  public AxisCameraFinder(HardwareAddressFinder hardwareAddressFinder) {
    this.serviceUrls = CollectionsKt.arrayListOf(new String[] { "urn:axis-com:service:BasicService:1" });
  }

  @Override
  public ArrayList<String> getServiceUrls() {
    return this.serviceUrls;
  }

  @Override
  public DiscoveredCamera getCamera(UpnpDevice device, Wifi networkState) {
    String controlUrl = null;
    // getDescription is read again before each field, and a null description at any of these reads
    // leads the method to return null.
    DeviceDescription urlDetails = device.getDescription();
    if(urlDetails != null) {
      controlUrl = urlDetails.getPresentationUrl();
    }
    // The URL is null both when there is no presentation URL and when HttpUrl.parse rejects it.
    HttpUrl hostUrl = controlUrl == null ? null : HttpUrl.parse(controlUrl);
    String deviceId = null;
    DeviceDescription details = device.getDescription();
    if(details != null) {
      deviceId = details.getUdn();
    }
    if (deviceId == null || StringsKt.isBlank(deviceId)) {
      return null;
    } else {
      // When the URL did not parse this produces the string "null", but that value is never used
      // because the null check below returns first.
      final String portString = String.valueOf(hostUrl != null?hostUrl.port() : null);
      timber.log.Timber.i("Getting Camera from: " + device);
      DiscoveredCamera.Companion companion = DiscoveredCamera.Companion;
      DeviceDescription details_tmp = device.getDescription();
      String brand = null;

      if(details_tmp != null) {
        brand = details_tmp.getManufacturer();
      }
      if(brand == null) {
        return null;
      }

      String manufacturer = null;
      DeviceDescription details_tmp_2 = device.getDescription();
      if(details_tmp_2 != null) {
        // Despite the variable name this holds the friendly name, which is passed as the camera
        // name right after the brand.
        manufacturer = details_tmp_2.getFriendlyName();
      }
      if(manufacturer == null) {
        return null;
      }

      String cameraModel = model;
      if(hostUrl == null) {
        return null;
      } else {
        String host = hostUrl.host();
        String cameraUrl = "http://" + hostUrl.host();
        String subnetAddress = networkState.getSubnetAddress().getHostAddress();
        String gatewayAddress = networkState.getGatewayAddress().getHostAddress();
        // Both port arguments get the same string, and the model argument is the class-level model
        // value.
        return companion.create(
            deviceId,
            brand,
            manufacturer,
            cameraModel,
            host,
            cameraUrl,
            subnetAddress,
            gatewayAddress,
            "0.0.0.0",
            networkState.getBssid(),
            networkState.getGatewayMac(),
            portString,
            portString,
            State.ADDED,
            Type.AUTOMATIC
        );
      }
    }
  }

  private final ArrayList<String> serviceUrls;

  private static String model = "AXIS_GENERIC";

  static {
    new Holder(null);
  }

  public static final class Holder {
    private Holder() {
    }

    public Holder(DefaultConstructorMarker marker) {
      this();
    }
  }
}
