/*
 * Adds headers to every outgoing request and stamps the API's vendor media type on the request. An
 * Accept header with the vendor type is always set. A Bearer authorization header is added only
 * when the stored token is neither null nor blank. A request body is rewrapped so it is sent with
 * the same vendor media type. The request is then sent on down the OkHttp chain.
 */
package app.net.owlr.interceptors;

import app.preferences.UserPreferences;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

public final class AuthInterceptor implements Interceptor {

    /**
     * Read on every request, so a token saved or cleared after the interceptor is built takes
     * effect on the next call.
     */
    private final UserPreferences preferenceManager;

    public AuthInterceptor(UserPreferences owlrPreferenceManager) {
        Intrinsics.checkParameterIsNotNull(owlrPreferenceManager, "appPreferenceManager");
        this.preferenceManager = owlrPreferenceManager;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Intrinsics.checkParameterIsNotNull(chain, "chain");

        Request.Builder requestBuilder = chain.request().newBuilder();
        // header() replaces any Accept value already on the request instead of adding a second
        // one.
        requestBuilder.header("Accept", "application/vnd.com.app-1.0+json");
        String authToken = preferenceManager.getAuthToken2();
        // Null, empty and whitespace-only tokens all skip the header, so logged-out requests go
        // without authorization rather than with an empty Bearer value.
        if (!(authToken == null || StringsKt.isBlank(authToken))) {
            requestBuilder.header("authorization", "Bearer " + preferenceManager.getAuthToken2());
        }
        String method = chain.request().method();
        RequestBody body = chain.request().body();
        // Only bodies reporting a length above zero are rewrapped; an empty body, or one whose
        // length is unknown (reported as -1), keeps its own content type.
        if (body != null && body.contentLength() > 0) {
            requestBuilder.method(method, new ContentTypeRequestBody(body));
        }
        // The rebuilt request, not the original, goes down the chain, so later interceptors and
        // the server see the added headers.
        Response response = chain.proceed(requestBuilder.build());
        Intrinsics.checkExpressionValueIsNotNull(response, "chain.proceed(it)");
        return response;
    }

    /**
     * Wraps a request body so that it is sent with the API's vendor media type.
     */
    public static final class ContentTypeRequestBody extends RequestBody {
        private final RequestBody requestBody;

        public ContentTypeRequestBody(RequestBody requestBody) {
            Intrinsics.checkParameterIsNotNull(requestBody, "requestBody");
            this.requestBody = requestBody;
        }

        @Override
        public void writeTo(BufferedSink sink) throws java.io.IOException {
            Intrinsics.checkParameterIsNotNull(sink, "sink");
            // Writes the wrapped body's bytes unchanged; only the reported media type differs.
            requestBody.writeTo(sink);
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/vnd.com.app-1.0+json");
        }
    }

    /**
     * COMPANION
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Static init section
     */
    static {
        new Companion(null);
    }
}
