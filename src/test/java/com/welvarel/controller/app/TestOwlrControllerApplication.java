/*
 * Runs the application under Robolectric with its manifest content providers started the way a
 * device starts them. onCreate reads the package's providers, sorts them by descending initOrder,
 * creates and attaches each one to this context, and only then runs the normal application
 * startup.
 */
package com.welvarel.controller.app;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The application as Robolectric runs it (it picks "Test" + the manifest's class by name). Robolectric installs
 * none of the manifest's content providers; a device starts them, highest initOrder first, before the
 * application's onCreate. Firebase's init provider, which starts the default FirebaseApp, is one of them.
 */
public class TestOwlrControllerApplication extends OwlrControllerApplication {
    @Override
    public void onCreate() {
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            // Reversed ordering puts larger initOrder values first, so a provider with initOrder
            // 100 is attached before one with 0, as on a device.
            Arrays.sort(providers, Comparator.comparingInt((ProviderInfo info) -> info.initOrder).reversed());
            for (ProviderInfo info : providers) {
                ((ContentProvider) Class.forName(info.name).newInstance()).attachInfo(this, info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            // Any provider class that cannot be loaded or created fails application startup
            // outright, so every test using this application fails instead of running without that
            // provider.
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
