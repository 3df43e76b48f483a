/*
 * Reads three configuration strings, an API key, an API secret and a licence key, from the
 * application manifest's metadata bundle. ApiKeyNames holds the metadata key names as static
 * strings behind one shared instance, which the interface exposes as the constant keyNames.
 * ManifestApiConfig looks up each name once in its constructor and stores the result, so its
 * getters return fixed values and never read the manifest again.
 */
package app.config;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

public interface ApiConfig {

    /**
     * Interface fields are implicitly public static final, so every implementation and caller
     * shares this one ApiKeyNames instance.
     */
    ApiKeyNames keyNames = ApiKeyNames.INSTANCE;

    String getApiKey();

    String getApiSecret();

    String getLicenceKey();

    public final class ApiKeyNames {
        /**
         * Created at the end of the static block, after the three names are assigned. The private
         * constructor assigns the same values again, so the getters return the same strings either
         * way.
         */
        static final ApiKeyNames INSTANCE;
        private static String apiKeyName;
        private static String apiSecretName;
        private static String licenceKeyName;
        static {
            apiKeyName = "com.welvarel.uservoice.apiKey";
            apiSecretName = "com.welvarel.uservoice.apiSecret";
            licenceKeyName = "com.welvarel.iap.licencekey";
            INSTANCE = new ApiKeyNames();
        }
        private ApiKeyNames() {
            apiKeyName = "com.welvarel.uservoice.apiKey";
            apiSecretName = "com.welvarel.uservoice.apiSecret";
            licenceKeyName = "com.welvarel.iap.licencekey";
        }
        public final String getLicenceKeyName() {
            return licenceKeyName;
        }
        public final String getApiKeyName() {
            return apiKeyName;
        }
        public final String getApiSecretName() {
            return apiSecretName;
        }
    }

    public final class ManifestApiConfig implements ApiConfig {
        private final String apiKey;
        private final String apiSecret;
        private final String licenceKey;
        private Bundle metaData;
        public ManifestApiConfig(Application application) {
            try {
                String apiKeyValue = null;
                String apiSecretValue = null;
                String licenceKeyValue = null;

                // The flag 128 is PackageManager.GET_META_DATA; without it metaData is not filled
                // in. A missing package raises the checked NameNotFoundException, which the catch
                // below rethrows.
                ApplicationInfo applicationInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), 128);
                this.metaData = applicationInfo.metaData;
                Bundle bundleObj1 = this.metaData;
                // When the manifest declares no metadata, the bundle is null and all three values
                // stay null. A bundle that lacks a given key also yields null from getString.
                if (bundleObj1 != null) {
                    apiKeyValue = bundleObj1.getString(keyNames.getApiKeyName());
                }
                this.apiKey = apiKeyValue;
                Bundle bundleObj2 = this.metaData;
                if (bundleObj2 != null) {
                    apiSecretValue = bundleObj2.getString(keyNames.getApiSecretName());
                }
                this.apiSecret = apiSecretValue;
                Bundle bundleObj = this.metaData;
                if (bundleObj != null) {
                    licenceKeyValue = bundleObj.getString(keyNames.getLicenceKeyName());
                }
                this.licenceKey = licenceKeyValue;
            } catch (Throwable thrown) {
                // rethrow never returns; throwing its result only tells the compiler the
                // constructor ends here, which keeps the final fields definitely assigned while
                // the original throwable propagates.
                throw rethrow(thrown);
            }
        }
        @Override
        public String getApiSecret() {
            return this.apiSecret;
        }
        @Override
        public String getLicenceKey() {
            return this.licenceKey;
        }
        @Override
        public String getApiKey() {
            return this.apiKey;
        }

        // Rethrows checked exceptions without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is unchecked and erased, so no conversion happens at run time and a
            // checked exception escapes as the same object.
            throw (T) thrown;
        }
    }
}
