/*
 * Attaches cached credentials before a request is sent. It builds a host:port key from the request
 * URL, asks the authenticator stored under that key to rewrite the request, and sends the
 * rewritten request, or the original when there is no entry or the authenticator returns null.
 */
package app.auth;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

import java.util.Map;

public final class AuthCacheInterceptor implements Interceptor {

    private final Map<String, CachedAuthenticator> authCache;

    public AuthCacheInterceptor(Map<String, ? extends CachedAuthenticator> authCache) {
        this.authCache = (Map<String, CachedAuthenticator>) authCache;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        // The key format matches the one CacheStoringAuthenticator writes. HttpUrl.port() gives
        // the effective port, so "example.org" over HTTPS becomes "example.org:443".
        String cacheKey = url.host() + ":" + url.port();
        CachedAuthenticator authenticator = authCache.get(cacheKey);
        if (authenticator != null) {
            Request authRequest = authenticator.authenticate(request);
            if (authRequest != null) {
                request = authRequest;
            }
        }
        Response response = chain.proceed(request);
        return response;
    }
}
