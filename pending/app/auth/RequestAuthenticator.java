package app.auth;

import g.c0;
import g.e0;
import g.g0;

/**
 * Reauthorize request if necessary.
 */
public interface RequestAuthenticator extends g.b_2 {
    /**
     * Authorize (modify) request.
     * @return authorized request, or null.
     */
    @Override
    c0 a(g0 route, e0 response);
}
