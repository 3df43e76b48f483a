/*
 * Reads string entries from the app's manifest meta-data. The meta-data Bundle is loaded from the
 * PackageManager and kept in a static field for later calls.
 */
package app.res;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class MetaDataUtils {
    private static Bundle cachedMetaData;
    public static final String getMetaDataString(Application application, String key) {
        Intrinsics.checkParameterIsNotNull(application, "$this$getMetaDataForKey");
        Intrinsics.checkParameterIsNotNull(key, "key");
        Bundle loadMetaData = loadMetaData(application);
        if (loadMetaData != null) {
            // Returns null when the key is missing or holds a value that is not a string.
            return loadMetaData.getString(key);
        }
        return null;
    }

    private static final Bundle loadMetaData(Application application) {
        Bundle bundle;
        Bundle cached = cachedMetaData;
        if (cached != null) {
            return cached;
        }
        try {
            // Flag 128 is PackageManager.GET_META_DATA; without it, metaData is not filled in.
            bundle = application.getPackageManager().getApplicationInfo(application.getPackageName(), 128).metaData;
            // A null metaData is stored as null, so the cache check fails and the lookup runs
            // again on the next call.
            cachedMetaData = bundle;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup is not cached either, and the caller receives null.
            bundle = null;
        }
        return bundle;
    }
}
