package app.auth;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Reauthorize request if necessary.
 */
public interface RequestAuthenticator extends okhttp3.Authenticator {
    /**
     * Authorize (modify) request.
     * @return authorized request, or null.
     */
    @Override
    Request authenticate(Route route, Response response);
}
