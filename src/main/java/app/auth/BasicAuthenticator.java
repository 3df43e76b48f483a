/*
 * Adds HTTP Basic authorization built from the user name and password in the request URL. It does
 * this ahead of time through the single-argument overload, which the interceptor cache uses, and
 * in answer to a challenge through the Route/Response overload, which reuses the rejected request.
 * Both overloads share one rule set.
 */
package app.auth;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import kotlin.text.StringsKt;

public final class BasicAuthenticator implements CachedAuthenticator {
    private final Request applyBasicAuth(Request request) {
        String currentHeader = request.header("Authorization");
        // A request that already carried Basic credentials means they were rejected. Returning
        // null tells OkHttp to give up instead of resending the same header. The check is
        // case-sensitive.
        if (currentHeader != null && StringsKt.startsWith(currentHeader, "Basic", false)) {
            timber.log.Timber.w("Previous basic authentication failed, returning null");
            return null;
        } else if (!Credentials.Companion.hasUserName(request)) {
            return null;
        } else {
            String basicCredentials = Credentials.Companion.buildBasicHeader(request);
            Request.Builder builder = request.newBuilder();
            builder.header("Authorization", basicCredentials);
            return builder.build();
        }
    }

    @Override
    public Request authenticate(Request request) {
        return this.applyBasicAuth(request);
    }

    @Override
    public Request authenticate(Route route, Response response) {
        Request request = response.request();
        return this.applyBasicAuth(request);
    }
}
