/*
 * Wraps one blocking lookup in a cold Observable that emits a single Boolean and completes, and
 * every subscription looks the host up again. A null or blank host, or any lookup failure, gives
 * false instead of an error. A literal IP address is checked without a DNS query.
 */
package app.net;

import java.net.InetAddress;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Tells whether a host (name or address) is on a local network: a private (site-local),
 * link-local or loopback address. A name is resolved when the result is subscribed to, so
 * callers subscribe on an I/O scheduler; a name that does not resolve is not local.
 */
public final class LocalAddressChecker {

    private LocalAddressChecker() {
    }

    public static Observable<Boolean> isLocalAddress(final String host) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (host == null || host.trim().isEmpty()) {
                    return false;
                }
                try {
                    // Trimmed so that spaces around typed input do not make the lookup fail. Only
                    // the first address a name resolves to is checked.
                    InetAddress address = InetAddress.getByName(host.trim());
                    return address.isSiteLocalAddress() || address.isLinkLocalAddress() || address.isLoopbackAddress();
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }
}
