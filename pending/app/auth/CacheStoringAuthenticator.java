package app.auth;

import g.c0;
import g.e0;
import g.g0;
import g.v;

import java.util.Map;

/**
 * Wraps an authenticator and, when it produces an authorized request, remembers it per host and
 * port so AuthCacheInterceptor can apply it up front next time.
 */
public final class CacheStoringAuthenticator implements RequestAuthenticator {

    private final RequestAuthenticator innerAuthenticator;
    private final Map<String, CachedAuthenticator> authCache;

    public CacheStoringAuthenticator(RequestAuthenticator innerAuthenticator, Map<String, CachedAuthenticator> authCache) {
        this.innerAuthenticator = innerAuthenticator;
        this.authCache = authCache;
    }

    @Override
    public c0 a(g0 route, e0 response) {
        c0 result = innerAuthenticator.a(route, response);
        if (result != null) {
            if (result.a("Authorization") != null) {
                RequestAuthenticator authenticator = innerAuthenticator;
                // Only authenticators that can authorize a request without a response are
                // cacheable.
                if (authenticator instanceof CachedAuthenticator) {
                    v url = result.g();
                    String cacheKey = url.g() + ":" + url.l();
                    authCache.put(cacheKey, (CachedAuthenticator) authenticator);
                }
            }
        }
        return result;
    }
}
