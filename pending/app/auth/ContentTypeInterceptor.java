package app.auth;

import g.e0;
import g.f0;
import g.w;
import g.x;

import java.nio.charset.IllegalCharsetNameException;

import kotlin.q;

public final class ContentTypeInterceptor implements w {
    @Override
    public e0 a(w.a_2 chain) {
        e0 response = chain.a(chain.t());
        String header = response.b("Content-Type");
        if (header == null) {
            return response;
        }
        x type = x.b(header);

        // Reading the charset throws when the header names an illegal charset; other responses
        // pass through untouched.
        try {
            if (type == null) {
                return response;
            } else {
                type.a();
                return response;
            }
        } catch (IllegalCharsetNameException e) {
            // Rebuild the body with a content type that has no charset.
            f0 body = response.a();
            if (body == null) {
                return response;
            } else {
                long bodyLength = body.c();
                h.g_2 source = body.o();
                // Body length and source are taken as a pair so the rebuilt body keeps the same
                // length and stream.
                kotlin.l result = q.a(bodyLength, source);
                long length = ((Number) result.c()).longValue();
                h.g_2 bodySource = (h.g_2) result.d();
                // For example "text/html; charset=bogus" becomes "text/html", dropping the
                // unusable charset.
                x contentType = x.b(type.c() + "/" + type.b());
                f0 newResponseBody = f0.a(contentType, length, bodySource);
                e0.a_2 builder = response.t();
                builder.a(newResponseBody);
                response = builder.a();
                return response;
            }
        }
    }
}
