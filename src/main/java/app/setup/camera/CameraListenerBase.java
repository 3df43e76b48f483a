/*
 * Abstract presenter base that keeps the camera service manager and camera-id callbacks it
 * receives at construction and exposes them through SetupContext. Its three stream accessors hold
 * no logic of their own. Each one hands this object to a SetupContext.SetupContextHelper function,
 * so every subclass inherits the same discovery, upgrade and completion streams.
 */
package app.setup.camera;

import app.navigation.ViewPresenter;
import com.welvarel.controller.ui.activities.setup.CameraIdCallbacks;
import com.welvarel.data.DiscoveredCamera;
import com.welvarel.io.managers.CameraServiceManager;
import rx.Completable;
import rx.Observable;
import org.jetbrains.annotations.NotNull;

public abstract class CameraListenerBase extends ViewPresenter implements SetupContext {
  private final CameraServiceManager cameraDataManager;

  private final CameraIdCallbacks cameraIdCallback;

  public CameraListenerBase(
      @NotNull CameraServiceManager cameraDataManager, @NotNull CameraIdCallbacks cameraIdCallback) {
    super();

    this.cameraDataManager = cameraDataManager;
    this.cameraIdCallback = cameraIdCallback;
  }

  @NotNull
  @Override
  public CameraServiceManager getCameraDataManager() {
    return this.cameraDataManager;
  }

  @NotNull
  @Override
  public CameraIdCallbacks getPresenter() {
    return this.cameraIdCallback;
  }

  /**
   * Each call goes back to the helper, so a new Observable or Completable may be built per call;
   * nothing is stored in this class.
   */
  @Override
  @NotNull
  public Observable<DiscoveredCamera> getDiscoveredCamera() {
    return SetupContext.SetupContextHelper.findCamera(this);
  }

  @Override
  @NotNull
  public Observable<CameraServiceManager.CameraAndFeaturesResult> cameraUpdates() {
    return SetupContext.SetupContextHelper.findUpgrades(this);
  }

  @Override
  @NotNull
  public Completable observeStatus() {
    return SetupContext.SetupContextHelper.findCompletion(this);
  }
}
