/*
 * Given the firmware list, takes the first entry's current version and passes it with the camera
 * to the bootstrapper's CameraScriptPlayer through setCameraName, logging firmware details when
 * the returned Single succeeds.
 */
package app.setup.camera;

import app.res.PublicLogger;
import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.FireCameraFirmware;

import java.util.List;

import kotlin.collections.CollectionsKt;
import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Checks the camera's firmware against the first known firmware entry and logs the result.
 */
public final class FirmwareUpgradeChecker<T, R> implements Func1<List<? extends FireCameraFirmware>, Single<DiscoveredCamera>> {
  final DiscoveredCamera camera;
  final CameraBootstrapper managers;

  public FirmwareUpgradeChecker(CameraBootstrapper cameraBootstrapper, DiscoveredCamera discoveredCamera) {
    this.managers = cameraBootstrapper;
    this.camera = discoveredCamera;
  }

  @Override
  public final Single<DiscoveredCamera> call(List<? extends FireCameraFirmware> list) {
    final FireCameraFirmware fireCameraFirmware;
    // A null list, an empty list and a null first entry all end with firebaseVersion null, which
    // is still passed on to setCameraName.
    if (list != null) {
      fireCameraFirmware = (FireCameraFirmware) CollectionsKt.firstOrNull(list);
    } else {
      fireCameraFirmware = null;
    }
    final String firebaseVersion;
    if (fireCameraFirmware != null) {
      firebaseVersion = fireCameraFirmware.getCurrentVersion();
    } else {
      firebaseVersion = null;
    }
    // doOnSuccess adds only the log: the emitted camera passes through unchanged, errors are not
    // logged, and nothing runs until the Single is subscribed.
    Single<DiscoveredCamera> upgradeCheck = this.managers.getCameraScriptPlayer().setCameraName(this.camera, firebaseVersion).doOnSuccess(new Action1<DiscoveredCamera>() {
      @Override
      public final void call(DiscoveredCamera discoveredCamera) {
        // Manufacturer and model come from the captured camera, while firmware and the upgrade
        // flag come from the emitted one; a null version prints as "Firebase: null".
        String message = "Firmware for: " + FirmwareUpgradeChecker.this.camera.getCameraManufacturer() + ":" + FirmwareUpgradeChecker.this.camera.getCameraModel() + ", Camera: " + discoveredCamera.getFirmwareVersion() + ", Firebase: " + firebaseVersion + " Upgrade: " + discoveredCamera.getUpgradeFirmware();
        PublicLogger.instance.logVerbose(message);
      }
    });
    return upgradeCheck;
  }
}
