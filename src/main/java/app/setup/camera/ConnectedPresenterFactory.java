/*
 * Builds a new CameraSuccessPresenter on each get from five providers: service manager, id
 * callbacks, toolbar controller, analytics tracker and setup step. It holds only providers, so
 * nothing is resolved until get runs and nothing is reused between calls.
 */
package app.setup.camera;

import app.analytics.AnalyticsTracker;
import app.navigation.ToolbarController;
import com.welvarel.controller.ui.activities.setup.CameraIdCallbacks;
import com.welvarel.io.managers.CameraServiceManager;
import dagger.internal.Factory;

public final class ConnectedPresenterFactory implements Factory<CameraSuccessPresenter> {
  private final javax.inject.Provider<CameraServiceManager> managersProvider;
  private final javax.inject.Provider<CameraIdCallbacks> activityPresenterProvider;
  /**
   * Going by the types, sourceProvider supplies the ToolbarController and firmwareProvider
   * supplies the AnalyticsTracker.
   */
  private final javax.inject.Provider<ToolbarController> sourceProvider;
  private final javax.inject.Provider<AnalyticsTracker> firmwareProvider;
  /**
   * Supplies the SetupStep the presenter receives; SetupStepCallback is one implementation, and
   * its onStep calls navigateNext(0).
   */
  private final javax.inject.Provider<SetupStep> stepProvider;

  public ConnectedPresenterFactory(
      javax.inject.Provider<CameraServiceManager> managersProvider,
      javax.inject.Provider<CameraIdCallbacks> activityPresenterProvider,
      javax.inject.Provider<ToolbarController> sourceProvider,
      javax.inject.Provider<AnalyticsTracker> firmwareProvider,
      javax.inject.Provider<SetupStep> stepProvider) {
    this.managersProvider = managersProvider;
    this.activityPresenterProvider = activityPresenterProvider;
    this.sourceProvider = sourceProvider;
    this.firmwareProvider = firmwareProvider;
    this.stepProvider = stepProvider;
  }

  public static ConnectedPresenterFactory create(
      javax.inject.Provider<CameraServiceManager> managersProvider,
      javax.inject.Provider<CameraIdCallbacks> activityPresenterProvider,
      javax.inject.Provider<ToolbarController> sourceProvider,
      javax.inject.Provider<AnalyticsTracker> firmwareProvider,
      javax.inject.Provider<SetupStep> stepProvider) {
    return new ConnectedPresenterFactory(managersProvider, activityPresenterProvider, sourceProvider, firmwareProvider, stepProvider);
  }

  @Override
  public CameraSuccessPresenter get() {
    // Arguments are positional and follow the presenter constructor's order; each call resolves
    // all five providers afresh.
    return new CameraSuccessPresenter(managersProvider.get(), activityPresenterProvider.get(), sourceProvider.get(), firmwareProvider.get(), stepProvider.get());
  }
}
