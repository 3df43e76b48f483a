/*
 * Builds TLS settings that keep the platform's checks and let callers add stricter ones. The
 * hostname verifier and trust manager each run the platform default first and then each callback
 * in their queue, and any callback returning false rejects the connection. All three objects are
 * created lazily on first access and then reused. The SSLContext is initialised with the same
 * composite trust manager that getTrustManager returns, so both paths apply one set of rules.
 * Callbacks are held through SoftReference, and cleared ones are dropped during verification.
 */
package app.auth;

import java.lang.ref.SoftReference;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.jvm.functions.Function2;

public final class SslSettings implements SslConfig {
    /**
     * Kotlin's lazy defaults to synchronized initialisation, so concurrent first calls share one
     * instance.
     */
    private final kotlin.Lazy trustManager$delegate;
    private final kotlin.Lazy hostnameVerifier$delegate;
    private final kotlin.Lazy sslContext$delegate;

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return this.getCompositeHostnameVerifier();
    }

    @Override
    public X509TrustManager getTrustManager() {
        return this.getCompositeTrustManager();
    }

    @Override
    public SSLSocketFactory getSocketFactory() {
        SSLContext context = this.getSslContext();
        SSLSocketFactory socketFactory = context.getSocketFactory();
        return socketFactory;
    }

    @Override
    public void addHostnameVerifierCallback(Function2<? super String, ? super SSLSession, Boolean> callback) {
        // The verifier does not keep the callback alive. The caller must hold its own strong
        // reference, or the check may be cleared under memory pressure.
        this.getCompositeHostnameVerifier().getCallbacks().add(new SoftReference(callback));
    }

    public final SslSettings.CompositeHostnameVerifier getCompositeHostnameVerifier() {
        kotlin.Lazy lazy = this.hostnameVerifier$delegate;
        return (SslSettings.CompositeHostnameVerifier) lazy.getValue();
    }

    public final SslSettings.CompositeTrustManager getCompositeTrustManager() {
        kotlin.Lazy lazy = this.trustManager$delegate;
        return (SslSettings.CompositeTrustManager) lazy.getValue();
    }

    /**
     * The first call also creates the composite trust manager, because the context initialiser
     * reads it.
     */
    public final SSLContext getSslContext() {
        kotlin.Lazy lazy = this.sslContext$delegate;
        return (SSLContext) lazy.getValue();
    }

    public SslSettings() {
        class TrustManagerInitializer extends kotlin.jvm.internal.Lambda<CompositeTrustManager> implements kotlin.jvm.functions.Function0<CompositeTrustManager> {

            TrustManagerInitializer() {
                super(0);
            }

            @Override
            public CompositeTrustManager invoke() {
                return new SslSettings.CompositeTrustManager();
            }
        }
        this.trustManager$delegate = kotlin.LazyKt.lazy(new TrustManagerInitializer());
        class HostnameVerifierInitializer extends kotlin.jvm.internal.Lambda<CompositeHostnameVerifier> implements kotlin.jvm.functions.Function0<CompositeHostnameVerifier> {

            HostnameVerifierInitializer() {
                super(0);
            }

            @Override
            public CompositeHostnameVerifier invoke() {
                return new SslSettings.CompositeHostnameVerifier();
            }
        }
        this.hostnameVerifier$delegate = kotlin.LazyKt.lazy(new HostnameVerifierInitializer());
        class SslContextInitializer extends kotlin.jvm.internal.Lambda<SSLContext> implements kotlin.jvm.functions.Function0<SSLContext> {

            SslContextInitializer() {
                super(0);
            }

            @Override
            public SSLContext invoke() {
                try {
                    SSLContext result = SSLContext.getInstance("SSL");
                    // An empty key-manager array means no client certificate is offered; server
                    // trust is decided by the composite trust manager.
                    result.init(new KeyManager[0], new CompositeTrustManager[]{SslSettings.this.getCompositeTrustManager()}, new SecureRandom());
                    return result;
                } catch (Throwable thrown) {
                    // Any failure from getInstance or init escapes unchanged, checked exceptions
                    // included.
                    throw rethrow(thrown);
                }
            }
        }
        this.sslContext$delegate = kotlin.LazyKt.lazy(new SslContextInitializer());
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The cast is unchecked under erasure, so the original throwable is thrown as is and the
        // method never returns normally.
        throw (E) thrown;
    }

    private static X509TrustManager platformTrustManager() {
        try {
            // The default algorithm with a null KeyStore loads the platform's default trust
            // anchors.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // Returns the first X509 manager and throws if the platform supplies none.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
            throw new IllegalStateException("No X509TrustManager available");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final class CompositeHostnameVerifier implements HostnameVerifier {
        private final ConcurrentLinkedQueue<SoftReference<Function2<String, SSLSession, Boolean>>> callbacks = new ConcurrentLinkedQueue<>();
        /**
         * Read once when the verifier is created, so later changes to the default are not seen.
         */
        private final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

        public final ConcurrentLinkedQueue<SoftReference<Function2<String, SSLSession, Boolean>>> getCallbacks() {
            return this.callbacks;
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // The platform check runs first, so callbacks can only reject a host, never accept one
            // the platform refused.
            if (!this.platformVerifier.verify(hostname, session)) {
                return false;
            }
            Iterator<SoftReference<Function2<String, SSLSession, Boolean>>> iterator = this.callbacks.iterator();

            while (iterator.hasNext()) {
                SoftReference<Function2<String, SSLSession, Boolean>> reference = iterator.next();
                Function2<String, SSLSession, Boolean> callback = reference.get();
                // ConcurrentLinkedQueue iterators support remove while other threads add
                // callbacks.
                if (callback == null) {
                    iterator.remove();
                } else if (!callback.invoke(hostname, session).booleanValue()) {
                    // Stops at the first rejection. Callbacks after it are not run, and cleared
                    // references after it stay until the next pass.
                    return false;
                }
            }

            return true;
        }
    }

    public final class CompositeTrustManager implements X509TrustManager {
        private final ConcurrentLinkedQueue<SoftReference<kotlin.jvm.functions.Function1<X509Certificate[], Boolean>>> callbacks = new ConcurrentLinkedQueue<>();
        /**
         * Each composite trust manager looks up its own platform manager when it is constructed.
         */
        private final X509TrustManager platformTrustManager = platformTrustManager();

        @Override
        public void checkClientTrusted(X509Certificate[] certificates, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Throws CertificateException when the platform rejects the chain, so callbacks only
            // ever see chains the platform trusts.
            this.platformTrustManager.checkServerTrusted(chain, authType);
            Iterator iterator = this.callbacks.iterator();

            while (iterator.hasNext()) {
                SoftReference reference = (SoftReference) iterator.next();
                kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) reference.get();
                if (callback == null) {
                    iterator.remove();
                } else if (!((Boolean) callback.invoke(chain)).booleanValue()) {
                    // A callback returning false fails the handshake.
                    throw new CertificateException("Failed Certificate Validation");
                }
            }

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
