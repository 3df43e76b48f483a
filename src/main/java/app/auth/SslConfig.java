/*
 * Exposes what a TLS client needs: hostname verifier, trust manager and socket factory. It also
 * offers a way to register an extra hostname check.
 */
package app.auth;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.jvm.functions.Function2;

public interface SslConfig {
    HostnameVerifier getHostnameVerifier();

    X509TrustManager getTrustManager();

    SSLSocketFactory getSocketFactory();

    void addHostnameVerifierCallback(Function2<? super String, ? super SSLSession, Boolean> callback);
}
