/*
 * Parses a UPnP device description into four fields of its first device element: manufacturer,
 * friendly name, an absolute presentation URL, and the UDN without its uuid: prefix. Element
 * lookups ignore namespaces and take the first match anywhere below the parent, in document order.
 */
package app.discovery.upnp;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import okhttp3.HttpUrl;

/**
 * The root device of a UPnP device description (the XML a LOCATION header points at).
 */
public final class DeviceDescription {

    private final String manufacturer;
    private final String friendlyName;
    private final String presentationUrl;
    private final String udn;

    public DeviceDescription(String manufacturer, String friendlyName, String presentationUrl, String udn) {
        this.manufacturer = manufacturer;
        this.friendlyName = friendlyName;
        this.presentationUrl = presentationUrl;
        this.udn = udn;
    }

    /**
     * Reads the root device; a relative presentationURL is resolved against URLBase or the
     * description's own location.
     */
    public static DeviceDescription parse(InputStream xml, HttpUrl location) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        try {
            // Refuses DOCTYPE declarations, and with them external entities, wherever the parser
            // supports this feature. Parsers without it go on with their defaults.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // parser does not know this feature
        }
        Document document = factory.newDocumentBuilder().parse(xml);
        // The "*" matches any namespace, so descriptions with or without the UPnP namespace both
        // work. A document with no device element gives null, which callers treat as having no
        // description.
        NodeList devices = document.getElementsByTagNameNS("*", "device");
        if (devices.getLength() == 0) {
            return null;
        }
        Element device = (Element) devices.item(0);
        HttpUrl base = location;
        String urlBase = text(document.getDocumentElement(), "URLBase");
        // URLBase is used only when it is present and is a valid http or https URL. Otherwise
        // relative URLs resolve against the location the description came from.
        if (urlBase != null && HttpUrl.parse(urlBase) != null) {
            base = HttpUrl.parse(urlBase);
        }
        String presentation = text(device, "presentationURL");
        // Example: "cam/index.html" resolved against a base path of "/desc/root.xml" gives the
        // path "/desc/cam/index.html", and a missing presentationURL gives the path "/". resolve
        // returns null for a reference it cannot make into a URL, and the stored value is then
        // null.
        HttpUrl presentationUrl = presentation != null ? base.resolve(presentation) : base.resolve("/");
        String udn = text(device, "UDN");
        // Strips only the lowercase prefix.
        if (udn != null && udn.startsWith("uuid:")) {
            udn = udn.substring("uuid:".length());
        }
        return new DeviceDescription(text(device, "manufacturer"), text(device, "friendlyName"),
                presentationUrl != null ? presentationUrl.toString() : null, udn);
    }

    private static String text(Element parent, String name) {
        NodeList nodes = parent.getElementsByTagNameNS("*", name);
        // getTextContent joins the text of all descendants, and the result is trimmed. The search
        // also covers nested devices, so a field missing from the root device can be taken from an
        // embedded one.
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : null;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    /** Web address of the device (presentationURL), absolute. */
    public String getPresentationUrl() {
        return presentationUrl;
    }

    /** Unique device name without its "uuid:" prefix. */
    public String getUdn() {
        return udn;
    }

    @Override
    public String toString() {
        return "DeviceDescription(manufacturer=" + manufacturer + ", friendlyName=" + friendlyName + ", presentationUrl=" + presentationUrl + ", udn=" + udn + ")";
    }
}
