/*
 * Identifies the camera behind a requested host and port, registers it, and forwards the
 * CameraScriptPlayer operations to an injected player. findCamera runs two streams side by side:
 * one decides whether the address is local and, if so, reads gateway and BSSID from the current
 * Wi-Fi state. The other runs a fixed sequence of manufacturer version checks produced by
 * VersionCheckProducer and keeps the first that answers. Their outputs are zipped, the MAC address
 * is filled in for local cameras, CameraBuilder turns the pair into a DiscoveredCamera and
 * createCamera hands it to the registry. The network state manager and hardware address finder are
 * lazy and are only resolved on the local path.
 */
package com.welvarel.io.cameras;

import android.app.Application;

import app.net.LocalAddressChecker;
import app.discovery.HardwareAddressFinder;
import app.discovery.NetworkStateManager;
import dagger.Lazy;
import com.welvarel.data.CameraCommand;
import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.IRState;
import com.welvarel.data.NetworkState;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.models.DeviceSmtp;
import rx.Completable;
import rx.Observable;
import rx.Observer;
import rx.Single;
import rx.functions.Func1;
import rx.observables.SyncOnSubscribe;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import kotlin.Pair;
import kotlin.text.StringsKt;

public final class CameraSetupManager implements CameraScriptPlayer, DiscoveredCameraRegistry {

    /**
     * Shared static instance that CameraBuilder reads directly; it holds no per-request state, so
     * one instance serves every findCamera call.
     */
    public static final ConnectionFactory factory = new ConnectionFactory();

    /**
     * Exposed through getManager, the DiscoveredCameraRegistry accessor.
     */
    private final CameraServiceManager cameraDataManager;
    private final CameraScriptFinder finder;
    /**
     * Target of all CameraScriptPlayer forwarding here and inside VersionCheckProducer, which runs
     * the version-check commands through it.
     */
    private final CameraScriptPlayer player;

    /**
     * Lazy, so the network state manager is only obtained when an address turns out to be local;
     * get() is called inside the map in findCamera.
     */
    private final Lazy<NetworkStateManager> networkStateManager;
    /**
     * Lazy in the same way; only the local branch of findCamera calls get() on it.
     */
    private final Lazy<HardwareAddressFinder> hardwareAddressFinder;

    @Override
    public CameraServiceManager getManager() {
        return cameraDataManager;
    }


    public CameraSetupManager(
            CameraServiceManager cameraDataManager,
            Application application,
            CameraScriptFinder finder,
            CameraScriptPlayer player,
            Lazy<NetworkStateManager> networkStateManager,
            Lazy<HardwareAddressFinder> hardwareAddressFinder
    ) {
        super();
        this.cameraDataManager = cameraDataManager;
        this.finder = finder;
        this.player = player;
        this.networkStateManager = networkStateManager;
        this.hardwareAddressFinder = hardwareAddressFinder;
    }

    public final Lazy<HardwareAddressFinder> getHardwareAddressFinder() {
        return hardwareAddressFinder;
    }

    public final Lazy<NetworkStateManager> getNetworkStateManager() {
        return networkStateManager;
    }

    /**
     * Request with the raw host, port and optional stream port. Its connection params are built
     * once in the constructor from host and port only.
     */
    public static final class FindCameraRequest {

        private final String host;
        private final String port;
        private final String streamPort;
        private final CameraUrlParams params;

        public final String getHost() {
            return host;
        }

        public final String getPort() {
            return port;
        }

        /**
         * A null or blank stream port reads as null, which createPorts treats as no RTSP port; for
         * example "  " gives null and "554" gives "554".
         */
        public final String getStreamPort() {
            return (streamPort == null || StringsKt.isBlank(streamPort)) ? null : streamPort;
        }

        public final CameraUrlParams getConnectionParams() {
            return this.params;
        }

        public FindCameraRequest(String host, String port, String streamPort) {
            super();

            this.host = host;
            this.port = port;
            this.streamPort = streamPort;

            // These params drive the local-address check, the version checks and the camera's HTTP
            // URL; the stream port is not among the arguments.
            params = CameraUrlParams.CameraUrlParamsFactory.create$default(
                    CameraUrlParams.Companion,
                    null,
                    null,
                    host,
                    port,
                    false, 16, null);
        }

        @Override
        public String toString() {
            return "FindCameraRequest(host=" + host + ", port=" + port + ", streamPort=" + streamPort + ")";
        }

        /**
         * Compares the raw streamPort field, so a request with an empty stream port is not equal
         * to one with null, though getStreamPort returns null for both. The params are left out
         * because they are derived from host and port.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }

            if (!(other instanceof FindCameraRequest)) {
                return false;
            }

            FindCameraRequest that = (FindCameraRequest) other;

            return Objects.equals(host, that.host)
                    && Objects.equals(port, that.port)
                    && Objects.equals(streamPort, that.streamPort);
        }

        @Override
        public int hashCode()
        {
            // Folds the fields as host*961 + port*31 + streamPort, with null counting as 0. For
            // example host and port null with streamPort "a" gives 0, then 0, then 97.
            int result = (host != null ? host.hashCode() : 0) * 31;

            result = (result + (port != null ? port.hashCode() : 0)) * 31;

            return result + (streamPort != null ? streamPort.hashCode() : 0);
        }
    }

    /**
     * Emits the camera that createCamera returns for the identified device, or fails. It fails
     * with InvalidLocalCamera when a local address is requested while the device is not on Wi-Fi,
     * with UnsupportedCameraException when no version check yields a result, and with the I/O
     * error if a check hits one.
     */
    public final Observable<DiscoveredCamera> findCamera(FindCameraRequest request)
    {
        final CameraUrlParams params = request.getConnectionParams();

        Observable<FindCameraConnectionState> connectionDiscovery =
                LocalAddressChecker.isLocalAddress(params.getIpAddress())
                        .map(new Func1<Boolean, FindCameraConnectionState>() {
                            @Override
                            public FindCameraConnectionState call(Boolean isLocal) {
                                // Remote addresses carry no gateway, gateway MAC or BSSID;
                                // CameraBuilder later replaces the null gateway with a fixed
                                // string.
                                if (!isLocal) {
                                    return new FindCameraConnectionState(false, null, null, null);
                                }

                                NetworkState networkState = getNetworkStateManager().get().getNetworkState();
                                // A local camera is only accepted over Wi-Fi; any other network
                                // state makes this throw, which the map turns into an onError of
                                // the whole findCamera stream.
                                if (!(networkState instanceof NetworkState.Connected.Wifi)) {
                                    throw new CameraScriptPlayer.ScriptPlayerException.InvalidLocalCamera();
                                }

                                // Gateway address, gateway MAC and BSSID are read from the Wi-Fi
                                // state at the moment the local check emits.
                                NetworkState.Connected.Wifi wifi = (NetworkState.Connected.Wifi) networkState;
                                return new FindCameraConnectionState(
                                        true,
                                        wifi.getGatewayAddress().getHostAddress(),
                                        wifi.getGatewayMac(),
                                        wifi.getBssid());
                            }
                        });

        // Tries the version check of each supported manufacturer in turn and keeps the first answer
        Observable<FindCameraResult> cameraDiscovery = Observable.create(new VersionCheckProducer(finder, player, params))
                .concatMap(ObservableIdentity.INSTANCE)
                .take(1)
                .switchIfEmpty(Observable.<FindCameraResult>error(new CameraScriptPlayer.ScriptPlayerException.UnsupportedCameraException()));

        // zip waits for one item from each side and pairs them through ResultZipper. Because
        // take(1) limits the check side to one result, at most one camera is built per
        // subscription, and an error on either side fails the whole stream.
        Observable<DiscoveredCamera> mergeDiscovery = Observable.zip(connectionDiscovery, cameraDiscovery, ResultZipper.INSTANCE)
                .map(new Func1<Pair<FindCameraConnectionState, FindCameraResult>, Pair<FindCameraConnectionState, FindCameraResult>>() {
                    @Override
                    public Pair<FindCameraConnectionState, FindCameraResult> call(Pair<FindCameraConnectionState, FindCameraResult> pair) {
                        FindCameraConnectionState connectionState = pair.component1();
                        FindCameraResult versionCheckResult = pair.component2();

                        // Only local cameras get a real hardware address, looked up from the IP;
                        // remote ones keep the random UUID from the FindCameraResult constructor.
                        // This step mutates the result in place and must run before CameraBuilder,
                        // which copies getMacAddress into the camera.
                        if (connectionState.isLocal()) {
                            versionCheckResult.setMacAddress(getHardwareAddressFinder().get().findHardwareAddress(params.getIpAddress()));
                        }

                        return pair;
                    }
                })
                .map(new CameraBuilder(request, params))
                .flatMap(new Func1<DiscoveredCamera, Observable<DiscoveredCamera>>() {
                    @Override
                    public Observable<DiscoveredCamera> call(DiscoveredCamera buildCamera) {
                        // Registration goes through createCamera, so the stream emits what the
                        // registry returns for the built camera.
                        return createCamera(buildCamera);
                    }
                });

        return mergeDiscovery;
    }

    /**
     * Snapshot of how the camera is reached. isLocal selects the host and port slots in
     * ConnectionFactory; findCamera fills the other three fields only for local Wi-Fi cameras and
     * leaves them null otherwise.
     */
    public static final class FindCameraConnectionState {

        private final boolean isLocal;
        private final String gateway;
        private final String gatewayMac;
        private final String bssid;

        public FindCameraConnectionState(boolean isLocal, String gateway, String gatewayMac, String bssid) {
            this.isLocal = isLocal;
            this.gateway = gateway;
            this.gatewayMac = gatewayMac;
            this.bssid = bssid;
        }

        /**
         * Same as the remote state findCamera builds for non-local addresses.
         */
        public FindCameraConnectionState() {
            this(false, null, null, null);
        }

        public final String getBssid() {
            return bssid;
        }

        public final String getGateway() {
            return gateway;
        }

        public final String getGatewayMac() {
            return gatewayMac;
        }

        public final boolean isLocal() {
            return isLocal;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }

            if (!(other instanceof FindCameraConnectionState)) {
                return false;
            }

            FindCameraConnectionState that = (FindCameraConnectionState) other;

            return isLocal == that.isLocal
                    && Objects.equals(gateway, that.gateway)
                    && Objects.equals(gatewayMac, that.gatewayMac)
                    && Objects.equals(bssid, that.bssid);
        }

        @Override
        public int hashCode() {
            // Same fold as the other value types: the local flag weighs 29791, then gateway 961,
            // gateway MAC 31 and BSSID 1. An all-null remote state hashes to 0, and a local one
            // with null strings to 29791.
            int result = (isLocal ? 1 : 0) * 31;
            result = (result + (gateway != null ? gateway.hashCode() : 0)) * 31;
            result = (result + (gatewayMac != null ? gatewayMac.hashCode() : 0)) * 31;
            return result + (bssid != null ? bssid.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "FindCameraConnectionState(isLocal=" + isLocal + ", gateway=" + gateway + ", gatewayMac=" + gatewayMac
                    + ", bssid=" + bssid + ")";
        }
    }

    /**
     * Outcome of one successful version check. macAddress is the only mutable field and is
     * overwritten by findCamera for local cameras, so equals and hashCode of an instance change
     * after that step.
     */
    public static final class FindCameraResult {

        private final String manufacturer;
        private final String version;
        private String macAddress;

        public FindCameraResult(String manufacturer, String version, String macAddress) {
            this.manufacturer = manufacturer;
            this.version = version;
            this.macAddress = macAddress;
        }

        // Without a known hardware address a random identifier is used
        public FindCameraResult(String manufacturer, String version) {
            this(manufacturer, version, UUID.randomUUID().toString());
        }

        public final String getMacAddress() {
            return macAddress;
        }

        public final String getManufacturer() {
            return manufacturer;
        }

        public final String getVersion() {
            return version;
        }

        /**
         * Called from findCamera's local branch with whatever the hardware address finder returns
         * for the camera's IP.
         */
        public final void setMacAddress(String macAddress) {
            this.macAddress = macAddress;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }

            if (!(other instanceof FindCameraResult)) {
                return false;
            }

            FindCameraResult that = (FindCameraResult) other;

            return Objects.equals(manufacturer, that.manufacturer)
                    && Objects.equals(version, that.version)
                    && Objects.equals(macAddress, that.macAddress);
        }

        @Override
        public int hashCode() {
            // Folds as manufacturer*961 + version*31 + macAddress, with null counting as 0.
            int result = (manufacturer != null ? manufacturer.hashCode() : 0) * 31;
            result = (result + (version != null ? version.hashCode() : 0)) * 31;
            return result + (macAddress != null ? macAddress.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "FindCameraResult(manufacturer=" + manufacturer + ", version=" + version + ", macAddress=" + macAddress + ")";
        }
    }

    public static final class ConnectionFactory {

        private ConnectionFactory() {
        }

        public final Hosts createHosts(boolean isLocal, FindCameraRequest request)
        {
            String ipAddress = isLocal ? request.getHost() : "0.0.0.0";
            String ipAddressExternal = isLocal ? null : request.getHost();

            return new Hosts(ipAddress, ipAddressExternal);
        }

        public final Ports createPorts(boolean isLocal, FindCameraRequest request)
        {
            String port;
            String portRtsp = null;

            String portExt;
            String portRtspExt;

            // Local example: port "80" with stream port "554" gives Ports(80, 80, 554, null, null,
            // null); a blank stream port leaves portRtsp null.
            if (isLocal) {
                port = request.getPort();
                String streamPort = request.getStreamPort();
                portRtsp = (streamPort == null || StringsKt.isBlank(streamPort)) ? null : streamPort;

                portExt = null;
                portRtspExt = null;
            } else {
                // Remote example: port "8080" with stream port "554" gives Ports(0, 0, 0, 8080,
                // 8080, 554); with a blank stream port it gives Ports(0, 0, null, 8080, 8080,
                // null). So the plain RTSP slot holds "0" only when an external RTSP port exists.
                portExt = request.getPort();
                portRtspExt = request.getStreamPort();
                if (!(portRtspExt == null || StringsKt.isBlank(portRtspExt))) {
                    portRtsp = "0";
                } else {
                    portRtspExt = null;
                }
                port = "0";
            }

            // The media port mirrors the HTTP port on both sides; the argument order is port,
            // media and RTSP, then the same three for the external side.
            return new Ports(port, port, portRtsp, portExt, portExt, portRtspExt);
        }

        public static final class Hosts {

            private final String ipAddress;
            private final String ipAddressExternal;

            public Hosts(String ipAddress, String ipAddressExternal) {
                this.ipAddress = ipAddress;
                this.ipAddressExternal = ipAddressExternal;
            }

            public final String getIpAddress() {
                return ipAddress;
            }

            public final String getIpAddressExternal() {
                return ipAddressExternal;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }

                if (!(other instanceof Hosts)) {
                    return false;
                }

                Hosts that = (Hosts) other;

                return Objects.equals(ipAddress, that.ipAddress)
                        && Objects.equals(ipAddressExternal, that.ipAddressExternal);
            }

            @Override
            public int hashCode() {
                int result = (ipAddress != null ? ipAddress.hashCode() : 0) * 31;
                return result + (ipAddressExternal != null ? ipAddressExternal.hashCode() : 0);
            }

            @Override
            public String toString() {
                return "Hosts(ipAddress=" + ipAddress + ", ipAddressExternal=" + ipAddressExternal + ")";
            }
        }

        /**
         * Six port strings, local ones first and external ones last; createPorts leaves some of
         * them null depending on isLocal and the stream port.
         */
        public static final class Ports {

            private final String port;
            private final String portMedia;
            private final String portRtsp;
            private final String portExt;
            private final String portMediaExt;
            private final String portRtspExt;

            public Ports(String port, String portMedia, String portRtsp, String portExt, String portMediaExt,
                    String portRtspExt) {
                this.port = port;
                this.portMedia = portMedia;
                this.portRtsp = portRtsp;
                this.portExt = portExt;
                this.portMediaExt = portMediaExt;
                this.portRtspExt = portRtspExt;
            }

            public final String getPort() {
                return port;
            }

            public final String getPortExt() {
                return portExt;
            }

            public final String getPortMedia() {
                return portMedia;
            }

            public final String getPortMediaExt() {
                return portMediaExt;
            }

            public final String getPortRtsp() {
                return portRtsp;
            }

            public final String getPortRtspExt() {
                return portRtspExt;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }

                if (!(other instanceof Ports)) {
                    return false;
                }

                Ports that = (Ports) other;

                return Objects.equals(port, that.port)
                        && Objects.equals(portMedia, that.portMedia)
                        && Objects.equals(portRtsp, that.portRtsp)
                        && Objects.equals(portExt, that.portExt)
                        && Objects.equals(portMediaExt, that.portMediaExt)
                        && Objects.equals(portRtspExt, that.portRtspExt);
            }

            @Override
            public int hashCode() {
                int result = (port != null ? port.hashCode() : 0) * 31;
                result = (result + (portMedia != null ? portMedia.hashCode() : 0)) * 31;
                result = (result + (portRtsp != null ? portRtsp.hashCode() : 0)) * 31;
                result = (result + (portExt != null ? portExt.hashCode() : 0)) * 31;
                result = (result + (portMediaExt != null ? portMediaExt.hashCode() : 0)) * 31;
                return result + (portRtspExt != null ? portRtspExt.hashCode() : 0);
            }

            @Override
            public String toString() {
                return "Ports(port=" + port + ", portMedia=" + portMedia + ", portRtsp=" + portRtsp + ", portExt=" + portExt
                        + ", portMediaExt=" + portMediaExt + ", portRtspExt=" + portRtspExt + ")";
            }
        }
    }

    /**
     * For each subscription it emits one version-check observable per entry of a fixed list of
     * seven manufacturer and model entries, starting at state 0. concatMap in findCamera
     * subscribes to them one at a time, and take(1) unsubscribes once one check emits, so later
     * entries are not run. It implements the finder and player interfaces by forwarding to the
     * wrapped instances, which lets it pass itself to findVersion.
     */
    public static final class VersionCheckProducer extends SyncOnSubscribe<Integer, Observable<FindCameraResult>>
            implements CameraScriptFinder, CameraScriptPlayer {

        private final CameraScriptFinder finder;
        private final CameraScriptPlayer player;
        private final CameraUrlParams params;

        public VersionCheckProducer(CameraScriptFinder finder, CameraScriptPlayer player, CameraUrlParams params) {
            super();
            this.finder = finder;
            this.player = player;
            this.params = params;
        }

        @Override
        protected Integer generateState() {
            return 0;
        }

        @Override
        protected Integer next(Integer index, Observer<? super Observable<FindCameraResult>> observer) {

            // The index selects the entry. Some manufacturers have several model entries tried in
            // a fixed order, so the earlier model wins when two would both answer.
            switch (index) {
                case 0:
                    observer.onNext(findVersion(this, "checkAmcrestVersion", "AMCREST", "DEFAULT", params));
                    break;

                case 1:
                    observer.onNext(findVersion(this, "checkAxisVersion", "AXIS", "AXIS_GENERIC", params));
                    break;

                case 2:
                    observer.onNext(findVersion(this, "checkFoscamVersion", "FOSCAM", "FOSCAM_V1", params));
                    break;

                case 3:
                    observer.onNext(findVersion(this, "checkFoscamVersion", "FOSCAM", "FOSCAM_V2", params));
                    break;

                case 4:
                    observer.onNext(findVersion(this, "checkDlinkVersion", "D-LINK", "DLINK_V1", params));
                    break;

                case 5:
                    observer.onNext(findVersion(this, "checkDlinkVersion", "D-LINK", "DLINK_V2", params));
                    break;

                case 6:
                    observer.onNext(findVersion(this, "checkDlinkVersion", "D-LINK", "DLINK_V3", params));
                    // The last entry also completes the stream, so when every check ends empty,
                    // switchIfEmpty in findCamera raises UnsupportedCameraException.
                    observer.onCompleted();
                    break;

                default:
                    observer.onCompleted();
                    break;
            }

            // The returned value becomes the index for the next call.
            return index + 1;
        }

        /**
         * Looks up the command list for the getter, manufacturer and model, runs it against params
         * through executeCommands, and maps each response into a FindCameraResult. Because of
         * ErrorFallback, a failed entry other than an I/O failure simply ends empty and concatMap
         * moves on to the next entry, while an IOException fails the whole search.
         */
        private Observable<FindCameraResult> findVersion(CameraScriptFinder finder, String getter,
                String manufacturer, String model, final CameraUrlParams params) {

            return finder.findCameraCommands(getter, manufacturer, "", model)
                    .flatMap(new Func1<List<CameraCommand>, Observable<String>>() {
                        @Override
                        public Observable<String> call(List<CameraCommand> commands) {
                            return executeCommands(commands, params);
                        }
                    })
                    .map(new VersionResultMapper(manufacturer, model))
                    .onErrorResumeNext(ErrorFallback.INSTANCE);
        }

        /**
         * This and the following overrides forward each call unchanged to the wrapped player or
         * finder.
         */
        @Override
        public Observable<String> getCameraInfo(DiscoveredCamera cam) {
            return player.getCameraInfo(cam);
        }

        @Override
        public Observable<String> fetchCameraResponse(DiscoveredCamera cam, int times) {
            return player.fetchCameraResponse(cam, times);
        }

        @Override
        public Observable<String> setIrState(DiscoveredCamera cam, IRState state) {
            return player.setIrState(cam, state);
        }

        @Override
        public Observable<Integer> setMirrorFlip(DiscoveredCamera cam, CameraScriptPlayer.MirrorFlip state) {
            return player.setMirrorFlip(cam, state);
        }

        @Override
        public Observable<DiscoveredCamera> setMotionDetection(DiscoveredCamera cam, CameraScriptPlayer.MotionDetection sensitivity) {
            return player.setMotionDetection(cam, sensitivity);
        }

        @Override
        public Observable<DiscoveredCamera> applyParams(DiscoveredCamera cam, CameraUrlParams params) {
            return player.applyParams(cam, params);
        }

        @Override
        public Observable<DiscoveredCamera> setSmtp(DiscoveredCamera cam, DeviceSmtp smtp) {
            return player.setSmtp(cam, smtp);
        }

        @Override
        public Observable<String> doRequest(
                CameraScriptFinder scriptFinder, String script, DiscoveredCamera cam, CameraUrlParams params, int times) {

            return player.doRequest(scriptFinder, script, cam, params, times);
        }

        @Override
        public Observable<String> findCameraScript(String getter, String camManuf, String camMac, String camDevice) {
            return finder.findCameraScript(getter, camManuf, camMac, camDevice);
        }

        @Override
        public Observable<String> executeCommands(List<CameraCommand> cameraCommands, CameraUrlParams params) {
            return player.executeCommands(cameraCommands, params);
        }

        @Override
        public Single<DiscoveredCamera> setCameraName(DiscoveredCamera cam, String name) {
            return player.setCameraName(cam, name);
        }

        @Override
        public okhttp3.OkHttpClient getOkHttp() {
            return player.getOkHttp();
        }

        @Override
        public Completable sendRequest(DiscoveredCamera cam, String newPassword) {
            return player.sendRequest(cam, newPassword);
        }

        @Override
        public Observable<CameraScriptPlayer.MotionDetection> getMotionDetection(DiscoveredCamera cam) {
            return player.getMotionDetection(cam);
        }

        @Override
        public Observable<DiscoveredCamera> refreshParams(DiscoveredCamera cam, CameraUrlParams params) {
            return player.refreshParams(cam, params);
        }

        @Override
        public Observable<List<CameraCommand>> findCameraCommands(String getter, String camManuf, String camMac, String camDevice) {
            return finder.findCameraCommands(getter, camManuf, camMac, camDevice);
        }

        @Override
        public Single<CameraScriptPlayer.PortsResult> findPorts(DiscoveredCamera cam) {
            return player.findPorts(cam);
        }

        @Override
        public Observable<DiscoveredCamera> resetCamera(DiscoveredCamera cam) {
            return player.resetCamera(cam);
        }

        @Override
        public Observable<DeviceSmtp> getSmtp(DiscoveredCamera cam) {
            return player.getSmtp(cam);
        }

        @Override
        public Observable<String> getFirmwareVersion(DiscoveredCamera cam) {
            return player.getFirmwareVersion(cam);
        }

        @Override
        public Observable<DiscoveredCamera> connect(DiscoveredCamera cam) {
            return player.connect(cam);
        }

        @Override
        public Observable<DiscoveredCamera> disconnect(DiscoveredCamera cam) {
            return player.disconnect(cam);
        }
    }

    /**
     * Delegates to the registry interface's default implementation with this manager as the
     * registry; findCamera's last step calls it for each built camera.
     */
    public Observable<DiscoveredCamera> createCamera(DiscoveredCamera camera) {
        return DiscoveredCameraRegistry.DefaultImpls.createCamera(this, camera);
    }

    /**
     * From here on, each CameraScriptPlayer method forwards its arguments unchanged to the
     * injected player.
     */
    @Override
    public Observable<String> getCameraInfo(DiscoveredCamera cam) {
        return player.getCameraInfo(cam);
    }

    @Override
    public Observable<String> setIrState(DiscoveredCamera cam, IRState state) {
        return player.setIrState(cam, state);
    }

    @Override
    public Observable<Integer> setMirrorFlip(DiscoveredCamera cam, CameraScriptPlayer.MirrorFlip state) {
        return player.setMirrorFlip(cam, state);
    }

    @Override
    public Observable<DiscoveredCamera> setMotionDetection(DiscoveredCamera cam, CameraScriptPlayer.MotionDetection sensitivity) {
        return player.setMotionDetection(cam, sensitivity);
    }

    @Override
    public Observable<DiscoveredCamera> applyParams(
            DiscoveredCamera cam, CameraUrlParams params) {

        return player.applyParams(cam, params);
    }

    @Override
    public Observable<DiscoveredCamera> setSmtp(DiscoveredCamera cam, DeviceSmtp smtp) {
        return player.setSmtp(cam, smtp);
    }

    @Override
    public Observable<String> fetchCameraResponse(DiscoveredCamera cam, int times) {
        return player.fetchCameraResponse(cam, times);
    }

    @Override
    public Observable<String> executeCommands(List<CameraCommand> cameraCommands, CameraUrlParams params) {
        return player.executeCommands(cameraCommands, params);
    }

    @Override
    public Completable sendRequest(DiscoveredCamera cam, String newPassword) {
        return player.sendRequest(cam, newPassword);
    }

    @Override
    public Single<DiscoveredCamera> setCameraName(DiscoveredCamera cam, String name) {
        return player.setCameraName(cam, name);
    }

    @Override
    public okhttp3.OkHttpClient getOkHttp() {
        return player.getOkHttp();
    }

    @Override
    public Observable<String> doRequest(
            CameraScriptFinder scriptFinder, String script, DiscoveredCamera cam, CameraUrlParams params, int times) {

        return player.doRequest(scriptFinder, script, cam, params, times);
    }

    @Override
    public Single<CameraScriptPlayer.PortsResult> findPorts(DiscoveredCamera cam) {
        return player.findPorts(cam);
    }

    @Override
    public Observable<DiscoveredCamera> resetCamera(DiscoveredCamera cam) {
        return player.resetCamera(cam);
    }

    @Override
    public Observable<CameraScriptPlayer.MotionDetection> getMotionDetection(DiscoveredCamera cam) {
        return player.getMotionDetection(cam);
    }

    @Override
    public Observable<DeviceSmtp> getSmtp(DiscoveredCamera cam) {
        return player.getSmtp(cam);
    }

    @Override
    public Observable<DiscoveredCamera> refreshParams(
            DiscoveredCamera cam, CameraUrlParams params) {

        return player.refreshParams(cam, params);
    }

    @Override
    public Observable<String> getFirmwareVersion(DiscoveredCamera cam) {
        return player.getFirmwareVersion(cam);
    }

    @Override
    public Observable<DiscoveredCamera> connect(DiscoveredCamera cam) {
        return player.connect(cam);
    }

    @Override
    public Observable<DiscoveredCamera> disconnect(DiscoveredCamera cam) {
        return player.disconnect(cam);
    }
}
