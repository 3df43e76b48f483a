package app.auth;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.y.c.p;

public interface SslConfig {
    HostnameVerifier getHostnameVerifier();

    X509TrustManager getTrustManager();

    SSLSocketFactory getSocketFactory();

    /**
     * The callback may add rejections on top of platform hostname checks.
     */
    void addHostnameVerifierCallback(p<? super String, ? super SSLSession, Boolean> callback);
}
