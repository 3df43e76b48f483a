/*
 * Turns a WS-Discovery probe match into a DiscoveredCamera, or returns null when the match lacks a
 * sender address, a site-local or loopback service address, an endpoint id or a name. getCamera
 * parses every advertised XAddr with okhttp and picks the first one whose host resolves to such an
 * address. It then builds the camera from the packet's sender address, the port of that URL and
 * the current Wi-Fi state. getServiceUrls gives the single ONVIF scope to probe for, and
 * getModelPattern gives a model regex that is built lazily.
 */
package app.discovery.camera;

import app.discovery.HardwareAddressFinder;
import app.discovery.wsdiscovery.ProbeMatch;

import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.NetworkState.Connected.Wifi;
import com.welvarel.data.State;
import com.welvarel.data.Type;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.UUID;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

import okhttp3.HttpUrl;

public final class AmcrestCameraFinder implements WsDiscoveryFinder {

  public AmcrestCameraFinder(HardwareAddressFinder hardwareAddressFinder) {
    // getServiceUrls returns this same list object, so the list never holds more than the one
    // scope unless a caller adds to it.
    serviceUrls = CollectionsKt.arrayListOf(new String[] { "onvif://www.onvif.org/name/Amcrest" });
    // The regex is built on the first getModelPattern call and then reused; PatternInitializer
    // supplies it.
    pattern = LazyKt.lazy(PatternInitializer.INSTANCE);
  }

  @Override
  public DiscoveredCamera getCamera(ProbeMatch response, Wifi networkState) throws UnknownHostException {
    InetAddress packetAddress = response.getSender();
    if(packetAddress == null) {
      return null;
    } else {
      Iterable<String> xAddresses = response.getXAddrs();
      // collectionSizeOrDefault takes the iterable's size when it is a Collection and 10
      // otherwise; it is used only to presize the list.
      ArrayList<HttpUrl> urls = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(xAddresses, 10));
      for (String address : xAddresses) {
        // HttpUrl.parse returns null for an address it cannot parse, so the list may hold nulls
        // next to valid URLs.
        urls.add(HttpUrl.parse(address));
      }

      // first advertised address whose host resolves to a site-local address
      HttpUrl assetUrl = null;
      for (HttpUrl url : urls) {
        // A hostname may go to a DNS lookup here, and an unresolvable host throws
        // UnknownHostException out of getCamera instead of moving on to the next URL.
        InetAddress host = Inet4Address.getByName(url != null ? url.host() : null);
        if (host.isSiteLocalAddress() || host.isLoopbackAddress()) {
          assetUrl = url;
          break;
        }
      }

      if(assetUrl == null) {
        return null;
      } else {
        // The endpoint id becomes the camera id, so a missing or blank id rejects the whole match.
        UUID addressId = response.getEndpointId();
        String id = addressId != null ? addressId.toString() : null;
        if (id == null || StringsKt.isBlank(id)) {
          return null;
        }
        timber.log.Timber.i("Getting Camera from: " + response);
        String name = response.getName();
        if(name != null) {
          // port() falls back to the scheme default when the URL gives none, so an http XAddr
          // without a port yields "80".
          String port = String.valueOf(assetUrl.port());
          DiscoveredCamera.Companion companion = DiscoveredCamera.Companion;
          String model = defaultModel;
          String hostAddress = packetAddress.getHostAddress();
          String cameraUrl = "http://" + packetAddress.getHostAddress() + ":" + assetUrl.port();
          String subnetAddress = networkState.getSubnetAddress().getHostAddress();
          String gatewayAddress = networkState.getGatewayAddress().getHostAddress();

          // Both port arguments receive the same string, and the model is the class-level
          // defaultModel value, not a match of getModelPattern.
          return companion.create(
              id,
              default_brand,
              name,
              model,
              hostAddress,
              cameraUrl,
              subnetAddress,
              gatewayAddress,
              "0.0.0.0",
              networkState.getBssid(),
              networkState.getGatewayMac(),
              port,
              port,
              State.ADDED,
              Type.AUTOMATIC
          );
        } else {
          return null;
        }
      }
    }
  }

  @Override
  public ArrayList<String> getServiceUrls() {
    return this.serviceUrls;
  }

  @Override
  public Regex getModelPattern() {
    return (Regex) this.pattern.getValue();
  }

  private final ArrayList<String> serviceUrls;
  private final Lazy pattern;
  private static String defaultModel = "DEFAULT";
  private static final String default_brand = "Amcrest";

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

  static final class PatternInitializer extends Lambda<Regex> implements Function0<Regex> {
    public static final AmcrestCameraFinder.PatternInitializer INSTANCE =
        new AmcrestCameraFinder.PatternInitializer();

    @Override
    public final Regex invoke() {
      RegexOption option = RegexOption.IGNORE_CASE;
      // Matches, ignoring case, "IP", then optional digits, then "M-", then any run of
      // non-whitespace, so both "IP4M-1" and "ipm-x" fit.
      return new Regex("IP\\d*M-\\S*", option);
    }

    PatternInitializer() {
      super(0);
    }
  }
}
