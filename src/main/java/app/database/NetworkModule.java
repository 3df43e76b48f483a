/*
 * Builds the OkHttp pieces for the app's client setups. The full client gets an authenticator that
 * registers the basic and digest schemes together with a shared concurrent map, plus a network
 * interceptor built on that map. It also gets a second interceptor, custom SSL and header logging.
 * The logging client gets auth and headers application interceptors and body logging. Every
 * client, including the short-timeout one, starts from a ClientBuilderProvider that applies a
 * NetworkClientConfigurator to a fresh builder, so the settings made here afterwards override the
 * configurator's.
 */
package app.database;

import app.config.NetworkClientConfigurator;
import app.net.owlr.interceptors.AuthInterceptor;
import app.net.owlr.interceptors.HeadersInterceptor;
import app.auth.AuthCacheInterceptor;
import app.auth.MultiAuthenticator;
import app.auth.BasicAuthenticator;
import app.auth.CacheStoringAuthenticator;
import app.auth.CachedAuthenticator;
import app.auth.ContentTypeInterceptor;
import app.auth.DigestAuthenticator;
import app.auth.SslConfig;
import app.auth.SslSettings;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class NetworkModule {

    /**
     * Every client starts from the same configured base through this interface, and each call has
     * to return a new builder because callers mutate it.
     */
    public interface ClientBuilderProvider {
        OkHttpClient.Builder newClientBuilder();
    }

    Map<String, CachedAuthenticator> createCacheMap() {
        // A ConcurrentHashMap lets the authenticator and the cache interceptor, which both receive
        // this map, use it from different OkHttp call threads; it rejects null keys and values.
        return new ConcurrentHashMap<>();
    }

    Interceptor createCacheInterceptor(Map<String, CachedAuthenticator> cacheMap) {
        return new AuthCacheInterceptor(cacheMap);
    }

    Authenticator createAuthenticator(Map<String, CachedAuthenticator> cacheMap) {
        DigestAuthenticator digestAuthenticator = new DigestAuthenticator();
        BasicAuthenticator basicAuthenticator = new BasicAuthenticator();

        // Registers basic, then digest, under those scheme keys; MultiAuthenticator decides how a
        // challenge selects one.
        MultiAuthenticator.Builder builder = new MultiAuthenticator.Builder();
        builder.addAuthenticator("basic", basicAuthenticator);
        builder.addAuthenticator("digest", digestAuthenticator);
        MultiAuthenticator authenticationRegistry = builder.build();

        // The registry is wrapped together with cacheMap, which is the same map passed to
        // createCacheInterceptor when the bindings share it.
        return new CacheStoringAuthenticator(authenticationRegistry, cacheMap);
    }

    Interceptor createInterceptor() {
        return new ContentTypeInterceptor();
    }

    OkHttpClient createClient(final Authenticator authenticator,
                              final Interceptor cacheInterceptor,
                              final Interceptor interceptor,
                              final SslConfig signer,
                              final ClientBuilderProvider builderProvider) {
        final OkHttpClient.Builder builder = builderProvider.newClientBuilder();

        // Timeouts are 10 s to connect and 15 s for each write and read, and they override any
        // timeouts the configurator set on the builder.
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);

        builder.followRedirects(true);

        // OkHttp calls the authenticator only after a 401 response, then retries with the request
        // it returns.
        builder.authenticator(authenticator);
        // Network interceptors run in insertion order on the request, so the cache interceptor
        // runs before the second interceptor, and both see each redirect and retry hop.
        builder.addNetworkInterceptor(cacheInterceptor);
        builder.addNetworkInterceptor(interceptor);

        // Replaces the platform SSL setup with the socket factory, trust manager and hostname
        // verifier taken from SslConfig.
        builder.sslSocketFactory(signer.getSocketFactory(), signer.getTrustManager());
        builder.hostnameVerifier(signer.getHostnameVerifier());

        if (hasLoggingInterceptor()) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // HEADERS level logs request and response lines and headers but not bodies. The logger
            // is added last, so it logs each request after both other interceptors have changed
            // it.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);

            builder.addNetworkInterceptor(loggingInterceptor);
        }

        return builder.build();
    }

    public OkHttpClient createLoggingClient(AuthInterceptor authInterceptor,
                                            HeadersInterceptor headersInterceptor,
                                            ClientBuilderProvider builderProvider) {
        OkHttpClient.Builder builder = builderProvider.newClientBuilder();

        // Application interceptors run once per call, before redirects and retries, in the order
        // added: auth first, then headers.
        builder.addInterceptor(authInterceptor);
        builder.addInterceptor(headersInterceptor);
        // Only the read timeout changes, to 35 s; the connect and write timeouts stay as the
        // configurator or OkHttp defaults leave them.
        builder.readTimeout(35, TimeUnit.SECONDS);

        if (hasLoggingInterceptor()) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // BODY level logs headers and full request and response bodies, and the logger is
            // added after the other two application interceptors.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            builder.addInterceptor(loggingInterceptor);
        }

        return builder.build();
    }

    OkHttpClient createShortTimeoutClient(ClientBuilderProvider builderProvider) {
        OkHttpClient.Builder builder = builderProvider.newClientBuilder();

        // The tightest limits of the three clients: 5 s to connect, 5 s to write and 10 s to read.
        // No authenticator, interceptor or SSL override is added.
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.writeTimeout(5, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);

        return builder.build();
    }

    public ClientBuilderProvider createClientBuilderProvider(final NetworkClientConfigurator config) {
        return new ClientBuilderProviderImpl(config);
    }

    SslConfig createRequestSigner(SslSettings sslSettings) {
        // SslSettings is returned as it is, since it already implements SslConfig, so this only
        // changes the bound type.
        return sslSettings;
    }

    // Logging is only added when the logging interceptor class is present at runtime.
    private boolean hasLoggingInterceptor() {
        try {
            // LinkageError is caught as well as ClassNotFoundException, so a class that is found
            // but fails to load also counts as absent.
            Class.forName("okhttp3.logging.HttpLoggingInterceptor");
            return true;
        } catch (ClassNotFoundException | LinkageError ignored) {
            return false;
        }
    }

    /**
     * A non-static inner class, so each instance holds a reference to the enclosing module.
     */
    private class ClientBuilderProviderImpl implements ClientBuilderProvider {

        final NetworkClientConfigurator config;

        ClientBuilderProviderImpl(NetworkClientConfigurator config) {
            this.config = config;
        }

        @Override
        public OkHttpClient.Builder newClientBuilder() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The configurator applies its settings first, and every caller then sets timeouts and
            // interceptors on top.
            config.applyTo(builder);

            return builder;
        }
    }
}
