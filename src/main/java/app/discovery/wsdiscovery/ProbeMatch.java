/*
 * Parses one WS-Discovery ProbeMatches reply into an immutable value: the sender's address, an
 * endpoint id taken from a urn:uuid: Address, and the Scopes and XAddrs lists split on whitespace.
 * parse() never throws; malformed XML, a reply without a ProbeMatch or a bad UUID all give null.
 * getName reads the device's human-readable name from an ONVIF name scope.
 */
package app.discovery.wsdiscovery;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * One WS-Discovery ProbeMatch: the reply a device sends to a Probe, with the address it came from.
 */
public final class ProbeMatch {

    private static final String NAME_SCOPE = "onvif://www.onvif.org/name/";

    private final InetAddress sender;
    private final UUID endpointId;
    /**
     * Never null when built by parse, which uses an empty list when the element is missing.
     */
    private final List<String> scopes;
    private final List<String> xAddrs;

    public ProbeMatch(InetAddress sender, UUID endpointId, List<String> scopes, List<String> xAddrs) {
        this.sender = sender;
        this.endpointId = endpointId;
        this.scopes = scopes;
        this.xAddrs = xAddrs;
    }

    /**
     * Reads a ProbeMatches SOAP envelope; null when the data holds no ProbeMatch.
     */
    public static ProbeMatch parse(byte[] data, int length, InetAddress sender) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                // parser does not know this feature
            }
            factory.setNamespaceAware(true);
            // Only the first length bytes count, because the rest of the reused receive buffer
            // still holds bytes from earlier, longer replies.
            Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(data, 0, length));
            if (document.getElementsByTagNameNS("*", "ProbeMatch").getLength() == 0) {
                return null;
            }
            UUID id = null;
            // Only the first Address, Scopes and XAddrs in document order are read. With several
            // ProbeMatch elements, each field therefore comes from the first element of its kind.
            String address = text(document.getElementsByTagNameNS("*", "Address"));
            if (address != null && address.startsWith("urn:uuid:")) {
                // An Address without this prefix leaves the id null. One with the prefix but no
                // valid UUID makes fromString throw, and the catch below then drops the whole
                // reply.
                id = UUID.fromString(address.substring("urn:uuid:".length()));
            }
            return new ProbeMatch(sender, id, words(text(document.getElementsByTagNameNS("*", "Scopes"))),
                    words(text(document.getElementsByTagNameNS("*", "XAddrs"))));
        } catch (Exception e) {
            timber.log.Timber.v(e, "Not a ProbeMatch from %s", sender);
            return null;
        }
    }

    private static String text(NodeList nodes) {
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : null;
    }

    private static List<String> words(String text) {
        if (text == null || text.isEmpty()) {
            return Collections.emptyList();
        }
        // Callers pass trimmed text, so there is no empty first word. Example: "a  b\tc" gives [a,
        // b, c] as a mutable list.
        return new ArrayList<>(Arrays.asList(text.split("\\s+")));
    }

    /** The device's endpoint reference (urn:uuid:...), as a UUID. */
    public UUID getEndpointId() {
        return endpointId;
    }

    /** The name the device gives in its onvif name scope, or null. */
    public String getName() {
        // The first name scope wins, and the rest is percent-decoded, so "My%20Cam" gives "My
        // Cam". URLDecoder also turns "+" into a space.
        for (String scope : scopes) {
            if (scope.startsWith(NAME_SCOPE)) {
                try {
                    return URLDecoder.decode(scope.substring(NAME_SCOPE.length()), "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform must support, so this branch exists
                    // only to satisfy the checked exception.
                    return scope.substring(NAME_SCOPE.length());
                }
            }
        }
        return null;
    }

    /** Address the reply came from. */
    public InetAddress getSender() {
        return sender;
    }

    public List<String> getScopes() {
        return scopes;
    }

    /** The device's service addresses (XAddrs). */
    public List<String> getXAddrs() {
        return xAddrs;
    }

    @Override
    public String toString() {
        return "ProbeMatch(sender=" + sender + ", endpointId=" + endpointId + ", scopes=" + scopes + ", xAddrs=" + xAddrs + ")";
    }
}
