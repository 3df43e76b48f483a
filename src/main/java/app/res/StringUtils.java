package app.res;

public final class StringUtils {
    /**
     * Two nulls count as equal; otherwise the result is the negated comparison.
     */
    public static final boolean notEqualsIgnoreCase(String first, String second, boolean ignoreCase) {
        if (first == null && second == null) {
            return false;
        }
        return !kotlin.text.StringsKt.equals(first, second, ignoreCase);
    }

    /**
     * A host is valid when the whole text is a domain name or an IP address.
     */
    public static boolean isValidHost(String host) {
        return host != null && !host.isEmpty() && android.util.Patterns.DOMAIN_NAME.matcher(host).matches();
    }

    /**
     * A port is valid when it is a whole number from 0 to 65535.
     */
    public static boolean isValidPort(String port) {
        if (port == null || port.isEmpty() || port.length() > 5) {
            return false;
        }
        for (int i = 0; i < port.length(); i++) {
            if (!Character.isDigit(port.charAt(i))) {
                return false;
            }
        }
        return Integer.parseInt(port) <= 65535;
    }
}
