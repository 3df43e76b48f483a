/*
 * Immutable value built by UpnpCameraDiscoverer from one SSDP reply. It holds the LOCATION header,
 * the ST header (null if absent) and the parsed description, which may be null. The search target
 * is used only in toString.
 */
package app.discovery.upnp;

/**
 * A device that answered a UPnP (SSDP) search: where its description lives and what it says.
 */
public final class UpnpDevice {

    private final String location;
    private final String searchTarget;
    private final DeviceDescription description;

    public UpnpDevice(String location, String searchTarget, DeviceDescription description) {
        this.location = location;
        this.searchTarget = searchTarget;
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    public DeviceDescription getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "UpnpDevice(location=" + location + ", st=" + searchTarget + ", description=" + description + ")";
    }
}
