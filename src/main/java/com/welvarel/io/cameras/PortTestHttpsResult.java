/*
 * Immutable pair of an https port and a certificate SHA string, both kept as text and either of
 * them possibly null, with value-based equals and hashCode.
 */
package com.welvarel.io.cameras;

public final class PortTestHttpsResult {
    private final String httpsPort;
    private final String httpsCertSha;

    public PortTestHttpsResult(String httpsPort, String httpsCertSha) {
        this.httpsPort = httpsPort;
        this.httpsCertSha = httpsCertSha;
    }

    public final String getHttpsCertSha() {
        return this.httpsCertSha;
    }

    public final String getHttpsPort() {
        return this.httpsPort;
    }

    public boolean equals(Object o) {
        if(this != o) {
            if(o instanceof PortTestHttpsResult) {
                PortTestHttpsResult other = (PortTestHttpsResult)o;
                // Both fields are compared with null-safe equality, so two results whose fields
                // are all null are equal.
                if(kotlin.jvm.internal.Intrinsics.areEqual((Object) this.httpsPort, (Object) other.httpsPort) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.httpsCertSha, (Object) other.httpsCertSha)) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String value = this.httpsPort;
        int certShaHash = 0;
        int portHash;
        if(value != null) {
            portHash = value.hashCode();
        } else {
            portHash = 0;
        }

        // A null field hashes to 0. For port "443" and a null SHA, the hash is 31 * 51635 + 0 =
        // 1600685.
        int result = 31 * portHash;
        value = this.httpsCertSha;
        if(value != null) {
            certShaHash = value.hashCode();
        }

        return result + certShaHash;
    }

    public String toString() {
        return "PortTestHttpsResult(httpsPort=" + this.httpsPort + ", httpsCertSha=" + this.httpsCertSha + ")";
    }
}
