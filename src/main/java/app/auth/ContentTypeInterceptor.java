/*
 * Repairs responses whose Content-Type names a charset that is not a legal name. After the call
 * proceeds, it parses the header and forces charset resolution. If that throws
 * IllegalCharsetNameException, it swaps in a body with the same length and byte source but a bare
 * type/subtype. Responses with no header, an unparseable header or no body pass through untouched.
 */
package app.auth;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;

import java.nio.charset.IllegalCharsetNameException;

import kotlin.TuplesKt;

public final class ContentTypeInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Response response = chain.proceed(chain.request());
        String header = response.header("Content-Type");
        if (header == null) {
            return response;
        }
        MediaType type = MediaType.parse(header);

        try {
            if (type == null) {
                return response;
            } else {
                // The charset is resolved only to trigger the exception and the value is
                // discarded. For example, a parameter such as charset="utf 8" contains a space and
                // throws here.
                type.charset();
                return response;
            }
        } catch (IllegalCharsetNameException e) {
            // Rebuild the body with a content type that has no charset.
            ResponseBody body = response.body();
            if (body == null) {
                return response;
            } else {
                long bodyLength = body.contentLength();
                okio.BufferedSource source = body.source();
                kotlin.Pair result = TuplesKt.to(bodyLength, source);
                long length = ((Number) result.getFirst()).longValue();
                okio.BufferedSource bodySource = (okio.BufferedSource) result.getSecond();
                // All parameters are dropped, so "text/html; charset=utf 8" becomes "text/html".
                MediaType contentType = MediaType.parse(type.type() + "/" + type.subtype());
                // The new body wraps the original source with its declared length rather than
                // reading the bytes here.
                ResponseBody newResponseBody = ResponseBody.create(contentType, length, bodySource);
                Response.Builder builder = response.newBuilder();
                builder.body(newResponseBody);
                response = builder.build();
                return response;
            }
        }
    }
}
