/*
 * Holds a user name and password as a value object whose equality and hash cover both fields. The
 * shared Companion instance offers the helpers BasicAuthenticator uses: a check for a non-blank
 * user name in the request URL, and a Basic header built from the URL's user info.
 */
package app.auth;

import okhttp3.Request;
import okhttp3.HttpUrl;

import java.util.Objects;

public final class Credentials {
    public static final Credentials.Companion Companion = new Credentials.Companion();
    private String userName;
    private String password;

    /**
     * HttpUrl returns decoded user info, and empty strings rather than null when the URL has none.
     */
    public final void updateFromRequest(Request request) {
        HttpUrl url = request.url();
        this.userName = url.username();
        this.password = url.password();
    }

    public Credentials(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public Credentials(Request request) {
        // Starts from empty strings and then copies the URL's values.
        this("", "");
        this.updateFromRequest(request);
    }

    public final String getUserName() {
        return this.userName;
    }

    public final String getPassword() {
        return this.password;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Credentials) {
                Credentials credentials = (Credentials) other;
                // Objects.equals treats two null fields as equal, matching how hashCode handles
                // null.
                if (Objects.equals(this.userName, credentials.userName) && Objects.equals(this.password, credentials.password)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String name = this.userName;
        // Uses the usual 31-multiplier combination, with a null field counting as 0. When both
        // fields are null the hash is 0.
        int result = (name != null ? name.hashCode() : 0) * 31;
        String pass = this.password;
        return result + (pass != null ? pass.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Credentials(userName=" + this.userName + ", password=" + this.password + ")";
    }

    public static final class Companion {
        public final String buildBasicHeader(Request request) {
            HttpUrl url = request.url();
            // okhttp3.Credentials.basic Base64-encodes "user:password" and prefixes "Basic ". An
            // empty password still yields a header.
            String header = okhttp3.Credentials.basic(url.username(), url.password());
            return header;
        }

        public final boolean hasUserName(Request request) {
            String name = request.url().username();
            // Blank means empty or whitespace only, so a URL that carries only a password fails
            // this check.
            return !kotlin.text.StringsKt.isBlank(name);
        }

        /**
         * Private, so the static Companion field is the only instance.
         */
        private Companion() {
        }
    }
}
