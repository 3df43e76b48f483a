package app.auth;

import okhttp3.Request;

/**
 * Cache-able authenticator.
 */
public interface CachedAuthenticator extends RequestAuthenticator {
    /**
     * Authorize request.
     */
    Request authenticate(Request request);
}
