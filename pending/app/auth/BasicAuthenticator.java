package app.auth;

import g.c0;
import g.e0;
import g.g0;

import kotlin.d0.o;

public final class BasicAuthenticator implements CachedAuthenticator {
    private final c0 applyBasicAuth(c0 request) {
        String currentHeader = request.a("Authorization");
        // If the request already carries Basic credentials they were rejected, so returning null
        // stops an endless retry with the same ones.
        if (currentHeader != null && o.a(currentHeader, "Basic", false, 2, (Object) null)) {
            k.a.a_2.e("Previous basic authentication failed, returning null");
            return null;
        } else if (!Credentials.Companion.hasUserName(request)) {
            return null;
        } else {
            String basicCredentials = Credentials.Companion.buildBasicHeader(request);
            c0.a_2 builder = request.f();
            builder.b("Authorization", basicCredentials);
            return builder.a();
        }
    }

    @Override
    public c0 authenticate(c0 request) {
        return this.applyBasicAuth(request);
    }

    @Override
    public c0 a(g0 route, e0 response) {
        c0 request = response.y();
        return this.applyBasicAuth(request);
    }
}
