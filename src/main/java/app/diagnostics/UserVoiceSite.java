package app.diagnostics;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The feedback ticket service's site (host:port, or a base URL) that the UserVoice client posts
 * to: the manifest meta-data com.welvarel.uservoice.site, next to the service's key and secret.
 */
public final class UserVoiceSite {
    public static final String SITE_KEY = "com.welvarel.uservoice.site";

    private UserVoiceSite() {
    }

    /** The configured site, or null when the manifest names none. */
    public static String siteName(Application application) {
        try {
            Bundle metaData = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null ? metaData.getString(SITE_KEY) : null;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
