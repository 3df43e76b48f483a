/*
 * Declares accessors that each take no arguments and return one shared app object: analytics,
 * camera config queues and sources, remote config, database, network state and camera managers.
 * Accessor names do not match their return types, so find an accessor by the type it returns.
 */
package app.di;

import app.analytics.AnalyticsTracker;
import app.cameras.data.FirebaseCameraRepository;
import app.config.AppRating;
import app.config.RemoteConfigManager;
import app.camera.db.schema.DatabaseManager;
import app.discovery.NetworkStateManager;

import com.welvarel.io.cameras.CameraConfigQueue;
import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.cameras.CameraSetupManager;
import com.welvarel.io.managers.CameraConfigSource;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.CameraSettingsRepository;
import com.welvarel.io.managers.WorldCameraManager;

public interface AppComponent2 {

    /**
     * Returns the AnalyticsTracker. Every accessor here is likewise picked out by its return type
     * alone.
     */
    AnalyticsTracker getCameraController();

    CameraConfigQueue getCameraRepository();

    FirebaseCameraRepository getJobManager();

    NetworkStateManager getNetworkStateManager();

    CameraServiceManager getDiscoveryClient();

    RemoteConfigManager getEventBus();

    CameraSetupManager getCameraSettings();

    CameraConfigSource getCameraManager();

    AppRating getCameraLinkManager();

    CameraScriptPlayer getCameraScriptPlayer2();

    DatabaseManager getPreferenceManager();

    WorldCameraManager getScriptRunner();

    CameraSettingsRepository getDeviceManager();
}
