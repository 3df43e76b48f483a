/*
 * Wraps another authenticator and passes its result through unchanged. Whenever the wrapped
 * authenticator answers a challenge with a request that has an Authorization header, it is
 * remembered in the shared map under that request's host:port. AuthCacheInterceptor can then apply
 * it up front to later requests.
 */
package app.auth;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.HttpUrl;

import java.util.Map;

public final class CacheStoringAuthenticator implements RequestAuthenticator {

    private final RequestAuthenticator innerAuthenticator;
    private final Map<String, CachedAuthenticator> authCache;

    public CacheStoringAuthenticator(RequestAuthenticator innerAuthenticator, Map<String, CachedAuthenticator> authCache) {
        this.innerAuthenticator = innerAuthenticator;
        this.authCache = authCache;
    }

    @Override
    public Request authenticate(Route route, Response response) {
        Request result = innerAuthenticator.authenticate(route, response);
        if (result != null) {
            if (result.header("Authorization") != null) {
                RequestAuthenticator authenticator = innerAuthenticator;
                // Only authenticators that can rewrite a request without a challenge are stored;
                // others still answer challenges but are never cached. A later success for the
                // same host and port replaces the earlier entry.
                if (authenticator instanceof CachedAuthenticator) {
                    HttpUrl url = result.url();
                    String cacheKey = url.host() + ":" + url.port();
                    authCache.put(cacheKey, (CachedAuthenticator) authenticator);
                }
            }
        }
        return result;
    }
}
