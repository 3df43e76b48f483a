/*
 * Turns the pair of connection state and version-check result from findCamera into a
 * DiscoveredCamera ready to register. It takes host and port slots from the shared
 * ConnectionFactory according to whether the camera is local. It copies the result's manufacturer,
 * version and MAC address and the connection's gateway details, and fills the remaining
 * constructor arguments with fixed values.
 */
package com.welvarel.io.cameras;

import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.State;
import com.welvarel.data.Type;
import rx.functions.Func1;
import kotlin.Pair;

/**
 * Holds the request and its connection params for one findCamera call; call runs for each zipped
 * pair that reaches this map.
 */
final class CameraBuilder implements Func1<Pair<CameraSetupManager.FindCameraConnectionState, CameraSetupManager.FindCameraResult>, DiscoveredCamera> {

    final CameraSetupManager.FindCameraRequest request;
    final CameraUrlParams params;

    CameraBuilder(CameraSetupManager.FindCameraRequest request, CameraUrlParams params) {
        this.request = request;
        this.params = params;
    }

    @Override
    public DiscoveredCamera call(Pair<CameraSetupManager.FindCameraConnectionState, CameraSetupManager.FindCameraResult> t) {
        CameraSetupManager.FindCameraConnectionState connectionState = t.component1();
        CameraSetupManager.FindCameraResult versionCheckResult = t.component2();

        // Both slot sets are chosen by the same isLocal flag, so hosts and ports always agree on
        // whether the plain or the external fields are filled.
        CameraSetupManager.ConnectionFactory.Ports ports = CameraSetupManager.factory.createPorts(connectionState.isLocal(), request);
        CameraSetupManager.ConnectionFactory.Hosts hosts = CameraSetupManager.factory.createHosts(connectionState.isLocal(), request);

        // Built from the connection params rather than from the hosts and ports chosen above, so
        // the URL does not change with isLocal.
        String httpUrl = "http://" + params.getIpAddress() + ":" + params.getHttpPort$app_productionRelease();

        // Holds a real hardware address only for local cameras; for remote ones it is the random
        // UUID the result was created with.
        String macAddress = versionCheckResult.getMacAddress();
        String camManuf = versionCheckResult.getManufacturer();
        // Holds the model name of the matching check entry, because VersionResultMapper stores the
        // model as the version.
        String camFwBuild = versionCheckResult.getVersion();
        String networkWiFiSSID = connectionState.getBssid();
        String gateway = connectionState.getGateway();
        String networkGateway = gateway == null ? "0.0.0.0" : gateway;
        String networkGatewayMac = connectionState.getGatewayMac();
        Type type = Type.MANUAL;
        State state = State.ADDED;
        String camIpAddress = hosts.getIpAddress();
        String camIpAddressExt = hosts.getIpAddressExternal();
        String portHttp = ports.getPort();
        String portStream = ports.getPortMedia();
        String portRtsp = ports.getPortRtsp();
        String portHttpExt = ports.getPortExt();
        String portStreamExt = ports.getPortMediaExt();
        String portRtspExt = ports.getPortRtspExt();

        // Arguments are positional, so any edit must follow DiscoveredCamera's constructor order
        // exactly; every camera built here gets Type.MANUAL and State.ADDED.
        return new DiscoveredCamera(null, macAddress, camManuf, "unknown", camFwBuild, camIpAddress, camIpAddressExt,
                false, "0.0.0.0", networkGateway, networkGatewayMac, "0.0.0.0", null, null, false, portHttp,
                portHttpExt, portStream, portStreamExt, null, null, null, portRtsp, portRtspExt, null, null, null,
                httpUrl, networkWiFiSSID, null, null, null, null, null, false, false, "2.8.2.2", 900022896, false, false, state,
                type, null, null, com.welvarel.data.MDState.UNKNOWN, null, 0, null);
    }
}
