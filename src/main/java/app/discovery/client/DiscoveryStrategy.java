/*
 * Builds one discoverer per enabled camera family each time createDiscoverers runs, all sharing
 * the network state manager and the configured discovery address. createCameraSource wraps that
 * list in a CameraDiscovery. Families are added in a fixed order, and the list reaches
 * CameraDiscovery in that order.
 */
package app.discovery.client;

import android.app.Application;

import app.discovery.CameraDiscovery;
import app.discovery.CameraSource;
import app.discovery.DiscoveryConfig;
import app.discovery.HardwareAddressFinder;
import app.discovery.NetworkStateManager;
import app.discovery.camera.AmcrestCameraFinder;
import app.discovery.camera.AxisCameraFinder;
import app.discovery.camera.CameraDiscoverer;
import app.discovery.camera.DLinkCameraDiscoverer;
import app.discovery.camera.UpnpCameraDiscoverer;
import app.discovery.camera.WsDiscoveryCameraDiscoverer;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the camera families to look for (discovery.properties) and where the probes go, and
 * builds the camera source that runs them.
 */
public final class DiscoveryStrategy {

    private final Application application;
    private final NetworkStateManager networkStateManager;
    private final HardwareAddressFinder hardwareAddressFinder;

    public DiscoveryStrategy(Application application, NetworkStateManager networkStateManager, HardwareAddressFinder hardwareAddressFinder) {
        this.application = application;
        this.networkStateManager = networkStateManager;
        this.hardwareAddressFinder = hardwareAddressFinder;
    }

    public List<CameraDiscoverer> createDiscoverers() {
        // Builds a new config on every call instead of keeping one in a field.
        DiscoveryConfig config = new DiscoveryConfig.PropertiesDiscoveryConfig(application);
        String address = config.getDiscoveryAddress();
        List<CameraDiscoverer> discoverers = new ArrayList<>();
        if (config.isDlinkEnabled()) {
            // This discoverer takes neither the discovery address nor a name.
            discoverers.add(new DLinkCameraDiscoverer(hardwareAddressFinder, networkStateManager));
        }
        if (config.isAxisEnabled()) {
            discoverers.add(new UpnpCameraDiscoverer("Axis", new AxisCameraFinder(hardwareAddressFinder), networkStateManager, address));
        }
        if (config.isDiscoverAmcrest()) {
            discoverers.add(new WsDiscoveryCameraDiscoverer("Amcrest", new AmcrestCameraFinder(hardwareAddressFinder), networkStateManager, address));
        }
        // A family without a finder is only logged and adds no discoverer. Enabling it alone
        // therefore yields an empty list.
        if (config.isFoscamEnabled()) {
            timber.log.Timber.w("Discovery: no Foscam finder in this build");
        }
        return discoverers;
    }

    /**
     * Builds a fresh discoverer list and a fresh source on every call. ControllerPresenter calls
     * this once, through its lazy property.
     */
    public CameraSource createCameraSource() {
        return new CameraDiscovery(createDiscoverers());
    }
}
