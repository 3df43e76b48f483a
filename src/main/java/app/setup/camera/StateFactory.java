/*
 * Dagger factory that builds a CameraLocationPresenter from five providers. It stores the
 * providers without calling them. Each get() pulls one value from every provider and passes them
 * to the presenter's constructor, so a new presenter is made on each call unless a caller memoizes
 * it, as CameraLocationComponentBuilder does with DoubleCheck.
 */
package app.setup.camera;

import app.analytics.AnalyticsTracker;
import app.navigation.ToolbarController;
import com.welvarel.controller.ui.activities.setup.CameraIdCallbacks;
import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback;
import com.welvarel.io.managers.CameraServiceManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class StateFactory implements Factory<CameraLocationPresenter> {
  private final Provider<CameraSetupNextCallback> activityProvider;

  private final Provider<CameraServiceManager> cameraManagerProvider;

  /**
   * Supplies the AnalyticsTracker, which is the presenter's third constructor argument.
   */
  private final Provider<AnalyticsTracker> bluetoothProvider;

  /**
   * Supplies the ToolbarController, which is the presenter's fourth constructor argument.
   */
  private final Provider<ToolbarController> setupStateProvider;

  private final Provider<CameraIdCallbacks> callbackProvider;

  public StateFactory(
      Provider<CameraSetupNextCallback> activityProvider,
      Provider<CameraServiceManager> cameraManagerProvider,
      Provider<AnalyticsTracker> bluetoothProvider,
      Provider<ToolbarController> setupStateProvider,
      Provider<CameraIdCallbacks> callbackProvider) {
    this.activityProvider = activityProvider;
    this.cameraManagerProvider = cameraManagerProvider;
    this.bluetoothProvider = bluetoothProvider;
    this.setupStateProvider = setupStateProvider;
    this.callbackProvider = callbackProvider;
  }

  /**
   * Arguments are pulled in the order of the presenter's constructor, and each provider is called
   * exactly once per get().
   */
  @Override
  public CameraLocationPresenter get() {
    return new CameraLocationPresenter(
        activityProvider.get(),
        cameraManagerProvider.get(),
        bluetoothProvider.get(),
        setupStateProvider.get(),
        callbackProvider.get());
  }

  /**
   * Static entry point used during component initialization; it behaves exactly like the
   * constructor.
   */
  public static StateFactory create(
      Provider<CameraSetupNextCallback> activityProvider,
      Provider<CameraServiceManager> cameraManagerProvider,
      Provider<AnalyticsTracker> bluetoothProvider,
      Provider<ToolbarController> setupStateProvider,
      Provider<CameraIdCallbacks> callbackProvider) {
    return new StateFactory(
        activityProvider,
        cameraManagerProvider,
        bluetoothProvider,
        setupStateProvider,
        callbackProvider);
  }
}
