package app.auth;

import g.c0;

/**
 * Cache-able authenticator.
 */
public interface CachedAuthenticator extends RequestAuthenticator {
    /**
     * Authorize request.
     */
    c0 authenticate(c0 request);
}
