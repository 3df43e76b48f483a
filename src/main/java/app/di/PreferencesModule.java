/*
 * Provides the app's SharedPreferences and a ProviderPreferences, both built from the Application.
 */
package app.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.preferences.OwlrPreferences;
import com.welvarel.provider.ProviderPreferences;

public abstract class PreferencesModule {
    static SharedPreferences provideSharedPreferences(Application app) {
        // The file name comes from OwlrPreferences, and MODE_PRIVATE limits access to the calling
        // application.
        return app.getSharedPreferences(OwlrPreferences.Companion.getPreferencesName(), Context.MODE_PRIVATE);
    }

    static ProviderPreferences provideCacheProvider(Application app) {
        return new ProviderPreferences(app);
    }
}
