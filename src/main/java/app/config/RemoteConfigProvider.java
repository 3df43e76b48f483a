/*
 * Lazily builds the Firebase Remote Config instance for RemoteConfigManager. It takes the
 * library's shared instance, turns developer mode on, and loads the defaults from a bundled
 * resource before returning it. RemoteConfigManager uses it only through lazy, so this setup runs
 * once per manager, on first access.
 */
package app.config;

import app.res.StandaloneResourceIds;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RemoteConfigProvider extends Lambda<FirebaseRemoteConfig> implements Function0<FirebaseRemoteConfig> {
    public static final RemoteConfigProvider INSTANCE = new RemoteConfigProvider();
    @Override
    public final FirebaseRemoteConfig invoke() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        // Because developer mode is always on, fetchConfig in RemoteConfigManager always fetches
        // with zero cache expiration.
        builder.setDeveloperModeEnabled(true);
        firebaseRemoteConfig.setConfigSettings(builder.build());
        // Defaults fill any key the server has not supplied or activated, so the three getters
        // have a value before any fetch succeeds.
        firebaseRemoteConfig.setDefaults(StandaloneResourceIds.remote_config);
        return firebaseRemoteConfig;
    }
    RemoteConfigProvider()  {
        super(0);
    }
}
