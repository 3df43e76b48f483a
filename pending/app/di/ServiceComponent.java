package app.di;

import app.camera.action.HookRegistry;
import app.config.BaseApplication;

import com.welvarel.app.services.ConfigureCameraService;
import com.welvarel.io.cameras.CameraScriptManager;
import com.welvarel.io.cameras.CameraScriptPlayer;

/**
 * Bindings shared by services and the application, plus the two member-injection entry points.
 */
public interface ServiceComponent extends
    AppProvisions,
    AppComponent2 {

  void injectPreferences(BaseApplication mainApplication);

  void injectCameraService(ConfigureCameraService configureCameraService);

  CameraScriptPlayer getScriptPlayer();

  CameraScriptManager getCameraRegistry();

  HookRegistry getConfigStore();

  g.z getNotifications();

  com.squareup.moshi.q getMoshi();
}
