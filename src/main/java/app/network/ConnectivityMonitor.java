/*
 * Turns readings from Android's connectivity and Wi-Fi services into NetworkState values published
 * through an RxJava BehaviorSubject. Each call to startMonitoring or refreshNetworkState pushes a
 * trigger into a PublishSubject. The constructor's chain reads a ConnectivityState snapshot on the
 * caller's thread, drops it when its key matches the previous one, and resolves it to a
 * NetworkState on one dedicated background thread. Wi-Fi resolution derives the IP, broadcast,
 * subnet mask, gateway, DNS and gateway hardware address through AddressUtils and the lazily
 * obtained address finder, and falls back to Disconnected at each missing piece or error.
 * Subscribers and getNetworkState see the latest resolved value, which starts as Disconnected.
 */
package app.network;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import app.SystemServices;
import app.discovery.HardwareAddressFinder;
import app.discovery.NetworkStateManager;

import dagger.Lazy;

import com.welvarel.controller.app.service.CameraFinderLauncher;
import com.welvarel.data.NetworkState;

import rx.Observable;
import rx.Observer;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/**
 * Resolves the state of the device from system services and emits via rx Observable.
 * System services are not hot observables so [startMonitoring] asks the system for
 * the current state of the network
 */
public final class ConnectivityMonitor implements NetworkStateManager {

  /**
   * Shared helper instance passed explicitly to the AddressUtils static wrappers in
   * buildWifiState.
   */
  public static final AddressUtils companion = new AddressUtils(null);

  private final Application application;

  /**
   * Emits a trigger so the latest ConnectivityState is read and resolved into a NetworkState
   */
  private final PublishSubject<Unit> connectivitySubject;

  /**
   * Emit latest state. BehaviourSubject because must start with Disconnected
   */
  private final BehaviorSubject<NetworkState> networkStateSubject;
  /**
   * Dagger Lazy, so the finder is only obtained on the first gateway lookup in lookupMacAddress.
   */
  private final Lazy<HardwareAddressFinder> addressFinder;
  /**
   * Kotlin lazy holders: each system service is fetched from the application on first access
   * through getConnectivityManager or getWifiManager, then reused.
   */
  private final kotlin.Lazy connectivityManagerLazy;
  private final kotlin.Lazy wifiManagerLazy;
  /**
   * The subject exposed only as an Observable, so callers can subscribe but cannot push states
   * into it.
   */
  private final Observable<NetworkState> networkStateObservable;

  /**
   * @param addressFinder lazily provided finder for the gateway's hardware address
   */
  public ConnectivityMonitor(Application application,
      Lazy<HardwareAddressFinder> addressFinder) {
    super();

    Intrinsics.checkParameterIsNotNull(application, "application");
    Intrinsics.checkParameterIsNotNull(addressFinder, "addressFinder");

    this.application = application;
    this.addressFinder = addressFinder;
    this.connectivitySubject = PublishSubject.create();

    // Seeding with Disconnected gives getNetworkState a value to read and gives each new
    // subscriber a value at once, before any resolution finishes.
    this.networkStateSubject = BehaviorSubject.create(NetworkState.Disconnected.INSTANCE);

    // Supplies the connectivity service to the lazy holder. It reads the application through
    // getApplication only when the holder is first accessed.
    class ConnectivityManagerProvider extends Lambda<ConnectivityManager> implements Function0<ConnectivityManager> {
      ConnectivityManagerProvider() {
        super(0);
      }

      @Override
      public final ConnectivityManager invoke() {
        return SystemServices.connectivityManager(getApplication());
      }
    }

    this.connectivityManagerLazy = LazyKt.lazy(new ConnectivityManagerProvider());

    class WifiManagerProvider extends Lambda<WifiManager> implements Function0<WifiManager> {
      WifiManagerProvider() {
        super(0);
      }

      @Override
      public final WifiManager invoke() {
        return SystemServices.wifiManager(getApplication());
      }
    }

    this.wifiManagerLazy = LazyKt.lazy(new WifiManagerProvider());
    BehaviorSubject<NetworkState> networkStateSubject = this.networkStateSubject;
    Intrinsics.checkExpressionValueIsNotNull(networkStateSubject, "networkStateSubject");
    this.networkStateObservable = (Observable<NetworkState>) networkStateSubject;

    // The snapshot is read synchronously on whatever thread called startMonitoring, because
    // observeOn only moves the later steps. Next, distinctUntilChanged with StateKeyMapper drops a
    // snapshot whose connected flag, type name and BSSID match the previous one, so a refresh with
    // unchanged connectivity produces no new resolution. onBackpressureLatest keeps only the
    // newest pending snapshot while the background thread is busy. The single-thread executor runs
    // resolutions one at a time, in order.
    connectivitySubject.map(new Func1() {
      @Override
      public Object call(Object it) {
        return readConnectivityState((Unit) it);
      }

      public final ConnectivityMonitor.ConnectivityState readConnectivityState(Unit it) {
        return ConnectivityMonitor.this.readConnectivityState();
      }
    }
    )
        .distinctUntilChanged(StateKeyMapper.INSTANCE)
        .doOnNext(ConnectivityLogger.INSTANCE)
        .onBackpressureLatest()

        /**
         * Resolve the current state of the connection on a single background thread.
         */
        .observeOn(Schedulers.from(Executors.newSingleThreadScheduledExecutor()))
        .flatMap(new Func1() {
          @Override
          public Object call(Object it) {
            return resolveNetworkState((ConnectivityMonitor.ConnectivityState) it);
          }

          // Errors thrown during resolution, such as a SocketException while finding the
          // interface, are replaced by Disconnected inside the inner observable. One failed
          // resolution therefore emits Disconnected without ending the outer chain.
          public final Observable resolveNetworkState(ConnectivityState it) {
            ConnectivityMonitor monitor = ConnectivityMonitor.this;
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            return monitor.resolveNetworkState(it).onErrorReturn(DisconnectedFallback.INSTANCE);
          }
        })
        .doOnNext(new Action1<NetworkState>() {
          // Runs on the background thread for every resolved state and hands that state to the
          // camera finder launcher together with a refresh action string.
          @Override
          public final void call(NetworkState it) {
            ConnectivityMonitor monitor = ConnectivityMonitor.this;
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            CameraFinderLauncher.startCameraFinderIfConnected(monitor, "com.welvarel.controller.REFRESH_CAMERAS", it);
          }}
        )
        .onErrorReturn(DisconnectedFallback.INSTANCE)
        .subscribe((Observer)this.networkStateSubject);

    // The PublishSubject keeps no values, so this first trigger is only seen because the chain
    // above has already subscribed.
    this.refreshNetworkState();
  }

  @Override
  public Application getApplication() {
    return this.application;
  }

  @Override
  public NetworkState getNetworkState() {
    BehaviorSubject<NetworkState> networkStateSubject = this.networkStateSubject;
    Intrinsics.checkExpressionValueIsNotNull(networkStateSubject, "networkStateSubject");
    Object value = networkStateSubject.getValue();
    Intrinsics.checkExpressionValueIsNotNull(value, "networkStateSubject.value");
    return (NetworkState)value;
  }

  @Override
  public void refreshNetworkState() {
    this.startMonitoring();
  }

  @Override
  public Observable<NetworkState> observeNetworkState() {
    return this.networkStateObservable;
  }

  @Override
  public void startMonitoring() {
    this.connectivitySubject.onNext(Unit.INSTANCE);
  }

  /**
   * The Wi-Fi connection and DHCP details are queried only when the active network is Wi-Fi, and
   * the ethernet flag is set only for the ethernet type. With no active network every optional
   * field stays null and connected is false.
   */
  public final ConnectivityState readConnectivityState() {
    boolean isEthernet = false;
    WifiInfo wifiInfo = (WifiInfo)null;
    DhcpInfo dhcpInfo = (DhcpInfo)null;
    NetworkInfo activeNetworkInfo = this.getConnectivityManager().getActiveNetworkInfo();
    Integer activeType;
    if(activeNetworkInfo != null) {
      activeType = activeNetworkInfo.getType();
    } else {
      activeType = null;
    }

    Integer networkType = activeType;
    // 1 is ConnectivityManager.TYPE_WIFI, 9 is ConnectivityManager.TYPE_ETHERNET
    if(networkType != null) {
      int network = networkType.intValue();
      if(network == 1) {
        wifiInfo = this.getWifiManager().getConnectionInfo();
        dhcpInfo = this.getWifiManager().getDhcpInfo();
      } else {
        network = networkType.intValue();
        if(network == 9) {
          isEthernet = true;
        }
      }
    }

    // Verbose trace of the raw snapshot; trimIndent strips the blank first and last lines and the
    // shared indentation.
    timber.log.Timber.v(StringsKt.trimIndent(new StringBuilder().append("\n        Connected: ")
        .append(activeNetworkInfo != null?Boolean.valueOf(activeNetworkInfo.isConnectedOrConnecting()):Boolean.valueOf(false))
        .append(" to ")
        .append(activeNetworkInfo != null?activeNetworkInfo.getTypeName():null)
        .append("\n        Wifi?: SSID: ")
        .append(wifiInfo != null?wifiInfo.getSSID():null)
        .append(" BSSID: ")
        .append(wifiInfo != null?wifiInfo.getBSSID():null)
        .append("\n        IsEthernet: ")
        .append(isEthernet)
        .append("\n        ")
        .toString()));
    // connected uses isConnectedOrConnecting, so a network that is still connecting already counts
    // as connected here.
    return new ConnectivityState(activeNetworkInfo != null?activeNetworkInfo.isConnectedOrConnecting():false, activeNetworkInfo, wifiInfo, dhcpInfo, isEthernet);
  }

  /**
   * fromCallable defers the work until subscription, which in the constructor chain happens on the
   * single background thread. Checked exceptions from buildWifiState arrive as onError rather than
   * being thrown to the caller.
   */
  public final Observable<NetworkState> resolveNetworkState(final ConnectivityState connectivityState) {
    Intrinsics.checkParameterIsNotNull(connectivityState, "connectivityState");
    Observable observable = Observable.fromCallable((Callable)(new Callable() {
      @Override
      public final NetworkState call() throws SocketException, UnknownHostException {
        // A snapshot that is not connected resolves to Disconnected without its network info being
        // examined.
        if(!connectivityState.isConnectedState()) {
          return (NetworkState)NetworkState.Disconnected.INSTANCE;
        }

        NetworkInfo networkInfo = connectivityState.getNetworkInfoValue();
        if(networkInfo != null) {
          int type = networkInfo.getType();
          NetworkState state;
          // 1 is TYPE_WIFI, 9 is TYPE_ETHERNET, 17 is TYPE_VPN
          if(type != 1) {
            // Types 9 and 17 both map to Connected.Ethernet; every other non-Wi-Fi type maps to
            // Connected.Mobile.
            state = type != 9
                ? type != 17 ? (NetworkState)NetworkState.Connected.Mobile.INSTANCE
                : (NetworkState)NetworkState.Connected.Ethernet.INSTANCE
                : (NetworkState)NetworkState.Connected.Ethernet.INSTANCE;
          } else {
            WifiInfo wifiState = connectivityState.getWifiState();
            if(wifiState == null) {
              return (NetworkState)NetworkState.Disconnected.INSTANCE;
            }

            DhcpInfo dhcpInfo = connectivityState.getDhcpInfo2();
            if(dhcpInfo == null) {
              return (NetworkState)NetworkState.Connected.Ethernet.INSTANCE;
            }

            // Full Wi-Fi resolution, whose address lookups may throw.
            state = ConnectivityMonitor.this.buildWifiState(wifiState, dhcpInfo);
          }
          return state;
        }

        // Reached when connected is true but the snapshot carries no network info.
        return (NetworkState)NetworkState.Disconnected.INSTANCE;
      }
    })).doOnNext(NetworkStateLogger.INSTANCE);
    Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.fromCallable<\u2026 ${it.javaClass.name}\") }");
    return observable;
  }

  /**
   * Checks the BSSID, IP address, broadcast address, subnet mask and gateway hardware address in
   * that order. The first missing one logs a warning and yields Disconnected. Only when all are
   * present is a Connected.Wifi built, with DNS taken from dhcpInfo.dns1.
   */
  public final NetworkState buildWifiState(WifiInfo wifiInfo, DhcpInfo dhcpInfo) throws SocketException, UnknownHostException {
    Intrinsics.checkParameterIsNotNull(wifiInfo, "wifiInfo");
    Intrinsics.checkParameterIsNotNull(dhcpInfo, "dhcpInfo");
    String br = wifiInfo.getBSSID();
    boolean isBlankOrNull = true;
    // A null BSSID or one made only of whitespace counts as missing.
    if(!(br == null || StringsKt.isBlank(br))) {
      isBlankOrNull = false;
    }

    if(isBlankOrNull) {
      timber.log.Timber.w("No BSSID for Connected.Wifi");
      return (NetworkState)NetworkState.Disconnected.INSTANCE;
    } else if(wifiInfo.getIpAddress() == 0) {
      timber.log.Timber.w("No IPAddress for Connected.Wifi");
      return (NetworkState)NetworkState.Disconnected.INSTANCE;
    } else {
      // The int address is converted to an InetAddress and used to find its interface. When no
      // interface matches, subnet is null: the broadcast then falls back to the DHCP values and
      // the subnet mask comes back null.
      InetAddress ip = AddressUtils.intToAddress(companion, wifiInfo.getIpAddress());
      InterfaceAddress subnet = AddressUtils.findInterfaceAddress(companion, ip);
      InetAddress broadcast = AddressUtils.getBroadcastAddress(companion, dhcpInfo, subnet);
      if(broadcast == null) {
        timber.log.Timber.w("No BroadcastIP for Connected.Wifi");
        return (NetworkState)NetworkState.Disconnected.INSTANCE;
      } else {
        InetAddress sub = AddressUtils.getSubnetMask(companion, subnet);
        if(sub == null) {
          timber.log.Timber.w("No SubnetMaskIP for Connected.Wifi");
          return (NetworkState)NetworkState.Disconnected.INSTANCE;
        } else {
          // The DHCP gateway is looked up as a hardware address, and an empty result from
          // lookupMacAddress counts as missing.
          InetAddress routerAddress = AddressUtils.intToAddress(companion, dhcpInfo.gateway);
          String macAddress = this.lookupMacAddress(routerAddress);
          if(StringsKt.isBlank(macAddress)) {
            timber.log.Timber.w("No GatewayMAC for Connected.Wifi");
            return (NetworkState)NetworkState.Disconnected.INSTANCE;
          } else {
            String ssid = wifiInfo.getSSID();
            // A null SSID makes this check throw, and the inner fallback in the constructor chain
            // turns that into Disconnected.
            Intrinsics.checkExpressionValueIsNotNull(ssid, "wifiInfo.ssid");
            String bssid = wifiInfo.getBSSID();
            Intrinsics.checkExpressionValueIsNotNull(bssid, "wifiInfo.bssid");
            InetAddress dnsAddress = AddressUtils.intToAddress(companion, dhcpInfo.dns1);
            return (NetworkState)(new NetworkState.Connected.Wifi(ssid, bssid, ip, broadcast, sub, routerAddress, dnsAddress, macAddress));
          }
        }
      }
    }
  }

  /**
   * Passes the gateway's host address string to the finder and maps a null answer to the empty
   * string, so callers only need a blank check.
   */
  public final String lookupMacAddress(InetAddress routerAddress) {
    String it = this.addressFinder.get().findHardwareAddress(routerAddress != null?routerAddress.getHostAddress():null);
    return it != null?it:"";
  }

  private final ConnectivityManager getConnectivityManager() {
    return (ConnectivityManager)this.connectivityManagerLazy.getValue();
  }

  private final WifiManager getWifiManager() {
    return (WifiManager)this.wifiManagerLazy.getValue();
  }

  /**
   * Immutable result of one connectivity read. equals and hashCode cover all five fields, but the
   * pipeline deduplicates on StateKeyMapper's key instead. A change in DHCP or other Wi-Fi details
   * alone, with the same BSSID, therefore does not trigger a new resolution.
   */
  public static final class ConnectivityState {
    private final boolean connected;

    public ConnectivityState(boolean connected, NetworkInfo networkInfo, WifiInfo wifiInfo, DhcpInfo dhcpInfo, boolean isEthernet) {
      super();
      this.connected = connected;
      this.networkInfo = networkInfo;
      this.wifiInfo = wifiInfo;
      this.dhcpInfo = dhcpInfo;
      this.isEthernet = isEthernet;
    }

    /**
     * isConnectedState and isConnected return the same field; getNetworkInfo and getWifiInfo
     * likewise return the same values as getNetworkInfoValue and getWifiState.
     */
    public final boolean isConnectedState() {
      return this.connected;
    }

    public final DhcpInfo getDhcpInfo2() {
      return this.dhcpInfo;
    }

    public final NetworkInfo getNetworkInfoValue() {
      return this.networkInfo;
    }

    public final WifiInfo getWifiState() {
      return this.wifiInfo;
    }

    public final boolean isConnected() {
      return this.connected;
    }

    public final NetworkInfo getNetworkInfo() {
      return this.networkInfo;
    }

    public final WifiInfo getWifiInfo() {
      return this.wifiInfo;
    }

    private final NetworkInfo networkInfo;

    private final WifiInfo wifiInfo;

    private final DhcpInfo dhcpInfo;

    private final boolean isEthernet;

    @Override
    public int hashCode() {
      // Uses the 31-multiplier pattern, with 0 for each null field and 1 or 0 for each boolean.
      // For example, connected with every other field null or false gives 1, 31, 961, 29791,
      // 923521, plus 0 = 923521.
      int result = this.connected?1:0;
      result = result * 31;
      NetworkInfo networkInfo = this.networkInfo;
      result = (result + (networkInfo != null?networkInfo.hashCode():0)) * 31;
      WifiInfo wifiInfo = this.wifiInfo;
      result = (result + (wifiInfo != null?wifiInfo.hashCode():0)) * 31;
      DhcpInfo dhcpInfo = this.dhcpInfo;
      result = (result + (dhcpInfo != null?dhcpInfo.hashCode():0)) * 31;
      return result + (this.isEthernet?1:0);
    }

    @Override
    public String toString() {
      return "ConnectivityState(connected=" + this.connected + ", networkInfo=" + this.networkInfo + ", wifiState=" + this.wifiInfo + ", dhcpInfo=" + this.dhcpInfo + ", isEthernet=" + this.isEthernet + ")";
    }

    @Override
    public boolean equals(Object other) {
      if(this != other) {
        if(other instanceof ConnectivityMonitor.ConnectivityState) {
          ConnectivityMonitor.ConnectivityState that = (ConnectivityMonitor.ConnectivityState)other;
          if(this.connected == that.connected && Intrinsics.areEqual(this.networkInfo, that.networkInfo) && Intrinsics.areEqual(this.wifiInfo, that.wifiInfo) && Intrinsics.areEqual(this.dhcpInfo, that.dhcpInfo) && this.isEthernet == that.isEthernet) {
            return true;
          }

          return false;
        }

        return false;
      } else {
        return true;
      }
    }
  }

  /**
   * Converts between Android's int-packed IPv4 addresses and InetAddress, and derives the
   * interface, broadcast and netmask values. The static methods forward to the private instance
   * methods through an explicitly passed instance.
   */
  public static final class AddressUtils {
    private AddressUtils() {
    }

    public AddressUtils(DefaultConstructorMarker constructorMarker) {
      this();
    }

    private final InetAddress intToInetAddress(int address) throws UnknownHostException {
      // Takes the lowest byte first, so the int is read as little-endian. For example, 0x0101A8C0
      // gives bytes C0, A8, 01, 01, which is 192.168.1.1.
      byte[] bytes = new byte[]{(byte)(address >> 0 & 255), (byte)(address >> 8 & 255), (byte)(address >> 16 & 255), (byte)(address >> 24 & 255)};
      InetAddress byAddress = InetAddress.getByAddress(bytes);
      Intrinsics.checkExpressionValueIsNotNull(byAddress, "InetAddress.getByAddress(address)");
      return byAddress;
    }

    private final InterfaceAddress interfaceAddressOf(InetAddress inetAddress) throws SocketException {
      // Returns null when no interface owns the address or the interface has no address list.
      // Otherwise it returns the first filtered address, or null if none pass the filter.
      NetworkInterface networkInterface = NetworkInterface.getByInetAddress(inetAddress);
      if(networkInterface != null) {
        Iterable interfaceAddresses = networkInterface.getInterfaceAddresses();
        if(interfaceAddresses != null) {
          Collection filtered = (Collection)(new ArrayList());
          Iterator iterator = interfaceAddresses.iterator();

          // keep only addresses with an IPv4 prefix length
          while(iterator.hasNext()) {
            Object element = iterator.next();
            InterfaceAddress interfaceAddress = (InterfaceAddress)element;
            Intrinsics.checkExpressionValueIsNotNull(interfaceAddress, "it");
            short prefixLength = interfaceAddress.getNetworkPrefixLength();
            boolean inRange = 1 <= prefixLength && 32 >= prefixLength;
            if(inRange) {
              filtered.add(element);
            }
          }

          return (InterfaceAddress)CollectionsKt.firstOrNull((List)filtered);
        }
      }

      return null;
    }

    private final InetAddress broadcastAddressOf(DhcpInfo dhcpInfo, InterfaceAddress subnet) throws UnknownHostException {
      // Prefers the broadcast address reported by the interface and derives one from DHCP only
      // when that is absent.
      if(subnet != null && subnet.getBroadcast() != null) {
        return subnet.getBroadcast();
      }

      int broadcast = dhcpInfo.ipAddress & dhcpInfo.netmask | ~dhcpInfo.netmask;
      return this.intToInetAddress(broadcast);
    }

    private final InetAddress subnetMaskOf(InterfaceAddress interfaceAddress) throws UnknownHostException {
      // Null when no interface address was found, which makes buildWifiState report Disconnected.
      return interfaceAddress == null?null:this.intToInetAddress(this.prefixToNetmask(interfaceAddress.getNetworkPrefixLength()));
    }

    /**
     * Builds a mask in the little-endian layout intToInetAddress expects. Prefix 24 gives -1 << 8
     * = 0xFFFFFF00, which reverses to 0x00FFFFFF and reads low byte first as 255.255.255.0. The
     * exception cannot be reached from buildWifiState, because interfaceAddressOf only returns
     * prefixes from 1 to 32.
     */
    private final int prefixToNetmask(int prefix) {
      if(prefix >= 0 && prefix <= 32) {
        int mask = -1;
        return Integer.reverseBytes(mask << 32 - prefix);
      } else {
        throw new IllegalArgumentException("Invalid prefix length (0 <= prefix <= 32)");
      }
    }

    public static final InetAddress getBroadcastAddress(AddressUtils utils, DhcpInfo dhcpInfo, InterfaceAddress subnet) throws UnknownHostException {
      return utils.broadcastAddressOf(dhcpInfo, subnet);
    }

    public static final InterfaceAddress findInterfaceAddress(AddressUtils utils, InetAddress inetAddress) throws SocketException {
      return utils.interfaceAddressOf(inetAddress);
    }

    public static final InetAddress getSubnetMask(AddressUtils utils, InterfaceAddress interfaceAddress) throws UnknownHostException {
      return utils.subnetMaskOf(interfaceAddress);
    }

    public static final InetAddress intToAddress(AddressUtils utils, int address) throws UnknownHostException {
      return utils.intToInetAddress(address);
    }
  }
}
