package app.net.owlr.interceptors;

import app.preferences.UserPreferences;

import kotlin.d0.o;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

/**
 * Adds the vendor Accept header, a bearer token when one is stored, and the vendor content type on
 * non-empty bodies.
 */
public final class AuthInterceptor implements Interceptor {

    private final UserPreferences preferenceManager;

    public AuthInterceptor(UserPreferences owlrPreferenceManager) {
        Intrinsics.b(owlrPreferenceManager, "appPreferenceManager");
        this.preferenceManager = owlrPreferenceManager;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) {
        Intrinsics.b(chain, "chain");

        Request.Builder requestBuilder = chain.t().f();
        requestBuilder.b("Accept", "application/vnd.com.app-1.0+json");
        // The token is read again when the header is built, so both reads should return the same
        // value.
        String authToken = preferenceManager.getAuthToken2();
        // A null or blank token sends the request without an authorization header.
        if (!(authToken == null || o.a(authToken))) {
            requestBuilder.b("authorization", "Bearer " + preferenceManager.getAuthToken2());
        }
        String method = chain.t().e();
        RequestBody body = chain.t().a();
        // Only bodies reporting a positive length are rewrapped; an empty body, or one reporting
        // an unknown length, keeps its original content type.
        if (body != null && body.a() > 0) {
            requestBuilder.method(method, new ContentTypeRequestBody(body));
        }
        Response response = chain.proceed(requestBuilder.a());
        Intrinsics.a(response, "chain.proceed(it)");
        return response;
    }

    /**
     * Wraps a request body so that it is sent with the API's vendor media type.
     */
    public static final class ContentTypeRequestBody extends RequestBody {
        private final RequestBody requestBody;

        public ContentTypeRequestBody(RequestBody requestBody) {
            Intrinsics.b(requestBody, "requestBody");
            this.requestBody = requestBody;
        }

        @Override
        public void writeTo(BufferedSink sink) {
            Intrinsics.b(sink, "sink");
            // Bytes pass through unchanged; only the reported media type differs.
            requestBody.writeTo(sink);
        }

        @Override
        public MediaType b() {
            return MediaType.b("application/vnd.com.app-1.0+json");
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
