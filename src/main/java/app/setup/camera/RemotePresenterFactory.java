/*
 * Builds a new RemoteAccessPresenter on each get from eight providers, resolving each one only
 * when get runs. The presenter constructor takes nine arguments, so one provider is used twice,
 * and nothing is cached between calls.
 */
package app.setup.camera;

import app.analytics.AnalyticsTracker;
import app.camera.action.HookRegistry;
import app.discovery.NetworkStateManager;
import app.navigation.ToolbarController;
import com.welvarel.controller.ui.activities.setup.CameraIdCallbacks;
import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback;
import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.managers.CameraServiceManager;
import dagger.internal.Factory;

public final class RemotePresenterFactory implements Factory<RemoteAccessPresenter> {
  /**
   * Read the types rather than the names: cameraProvider gives the NetworkStateManager,
   * sourceProvider the ToolbarController, firmwareProvider the AnalyticsTracker and workerProvider
   * the HookRegistry.
   */
  private final javax.inject.Provider<CameraServiceManager> managersProvider;
  private final javax.inject.Provider<CameraIdCallbacks> activityPresenterProvider;
  private final javax.inject.Provider<CameraSetupNextCallback> setupCallbackProvider;
  private final javax.inject.Provider<NetworkStateManager> cameraProvider;
  private final javax.inject.Provider<ToolbarController> sourceProvider;
  /**
   * Supplies the CameraScriptPlayer that is passed as the sixth constructor argument.
   */
  private final javax.inject.Provider<CameraScriptPlayer> playerProvider;
  private final javax.inject.Provider<AnalyticsTracker> firmwareProvider;
  private final javax.inject.Provider<HookRegistry> workerProvider;

  public RemotePresenterFactory(
      javax.inject.Provider<CameraServiceManager> managersProvider,
      javax.inject.Provider<CameraIdCallbacks> activityPresenterProvider,
      javax.inject.Provider<CameraSetupNextCallback> setupCallbackProvider,
      javax.inject.Provider<NetworkStateManager> cameraProvider,
      javax.inject.Provider<ToolbarController> sourceProvider,
      javax.inject.Provider<CameraScriptPlayer> playerProvider,
      javax.inject.Provider<AnalyticsTracker> firmwareProvider,
      javax.inject.Provider<HookRegistry> workerProvider) {
    this.managersProvider = managersProvider;
    this.activityPresenterProvider = activityPresenterProvider;
    this.setupCallbackProvider = setupCallbackProvider;
    this.cameraProvider = cameraProvider;
    this.sourceProvider = sourceProvider;
    this.playerProvider = playerProvider;
    this.firmwareProvider = firmwareProvider;
    this.workerProvider = workerProvider;
  }

  /**
   * Static creator with the same parameter order as the constructor; that order decides which
   * provider fills which field.
   */
  public static RemotePresenterFactory create(
      javax.inject.Provider<CameraServiceManager> managersProvider,
      javax.inject.Provider<CameraIdCallbacks> activityPresenterProvider,
      javax.inject.Provider<CameraSetupNextCallback> setupCallbackProvider,
      javax.inject.Provider<NetworkStateManager> cameraProvider,
      javax.inject.Provider<ToolbarController> sourceProvider,
      javax.inject.Provider<CameraScriptPlayer> playerProvider,
      javax.inject.Provider<AnalyticsTracker> firmwareProvider,
      javax.inject.Provider<HookRegistry> workerProvider) {
    return new RemotePresenterFactory(managersProvider, activityPresenterProvider, setupCallbackProvider, cameraProvider, sourceProvider, playerProvider, firmwareProvider, workerProvider);
  }

  @Override
  public RemoteAccessPresenter get() {
    // managersProvider.get runs twice, filling the first and the seventh parameter, so the
    // presenter receives two results from that provider; every other argument appears once, in
    // field order.
    return new RemoteAccessPresenter(managersProvider.get(), activityPresenterProvider.get(), setupCallbackProvider.get(), cameraProvider.get(), sourceProvider.get(), playerProvider.get(), managersProvider.get(), firmwareProvider.get(), workerProvider.get());
  }
}
