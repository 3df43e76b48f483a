package app.auth;

import g.c0;
import g.e0;
import g.v;
import g.w;

import java.util.Map;

/**
 * Adds credentials before the request is sent, using an authenticator cached for the same host and
 * port, so a known server does not first answer with a challenge.
 */
public final class AuthCacheInterceptor implements w {

    private final Map<String, CachedAuthenticator> authCache;

    public AuthCacheInterceptor(Map<String, ? extends CachedAuthenticator> authCache) {
        this.authCache = (Map<String, CachedAuthenticator>) authCache;
    }

    @Override
    public e0 a(w.a_2 chain) {
        c0 request = chain.t();
        v url = request.g();
        // The key joins host and port, for example "example.org:443"; it has to match the key
        // built in CacheStoringAuthenticator.
        String cacheKey = url.g() + ":" + url.l();
        CachedAuthenticator authenticator = authCache.get(cacheKey);
        if (authenticator != null) {
            c0 authRequest = authenticator.authenticate(request);
            // A null from the authenticator leaves the original request unchanged instead of
            // dropping it.
            if (authRequest != null) {
                request = authRequest;
            }
        }
        e0 response = chain.a(request);
        return response;
    }
}
