/*
 * Creates CameraSettingsController instances from nine providers and calls them every time get
 * runs, so each get returns a new controller. Eight dependencies are resolved immediately. The
 * BillingManager2 provider is instead wrapped in a lazy handle, which resolves only when the
 * controller first asks for it and then caches the result in that handle. The static create method
 * and the constructor simply store the providers.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import app.camera.action.HookRegistry;
import app.alert.billing.BillingManager2;
import app.analytics.AnalyticsTracker;
import app.config.RemoteConfigManager;
import app.navigation.Navigator;
import app.navigation.ToolbarController;
import com.welvarel.controller.ui.activities.camerasettings.FragmentNavigator;
import com.welvarel.io.managers.CameraServiceManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresenterFactory implements Factory<CameraSettingsController> {
  private final Provider<CameraServiceManager> dataManagerProvider;
  
  private final Provider<String> cameraIdProvider;
  
  private final Provider<ToolbarController> toolbarControllerProvider;
  
  private final Provider<Navigator> navigationControllerProvider;
  
  /**
   * Supplies a FragmentNavigator, passed as the controller's fifth argument.
   */
  private final Provider<FragmentNavigator> presenterProvider;
  
  private final Provider<RemoteConfigManager> helperProvider;
  
  /**
   * This factory never calls this provider directly; it is reached only through the lazy wrapper
   * built in get.
   */
  private final Provider<BillingManager2> repositoryProvider;
  
  private final Provider<AnalyticsTracker> analyticsProvider;
  
  /**
   * Supplies the HookRegistry passed as the controller's last argument.
   */
  private final Provider<HookRegistry> networkStateProvider;
  
  public PresenterFactory(Provider<CameraServiceManager> dataManagerProvider,
      Provider<String> cameraIdProvider, Provider<ToolbarController> toolbarControllerProvider,
      Provider<Navigator> navigationControllerProvider,
      Provider<FragmentNavigator> presenterProvider, Provider<RemoteConfigManager> helperProvider,
      Provider<BillingManager2> repositoryProvider, Provider<AnalyticsTracker> analyticsProvider,
      Provider<HookRegistry> networkStateProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.cameraIdProvider = cameraIdProvider;
    this.toolbarControllerProvider = toolbarControllerProvider;
    this.navigationControllerProvider = navigationControllerProvider;
    this.presenterProvider = presenterProvider;
    this.helperProvider = helperProvider;
    this.repositoryProvider = repositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.networkStateProvider = networkStateProvider;
  }
  
  public static PresenterFactory create(Provider<CameraServiceManager> dataManagerProvider,
      Provider<String> cameraIdProvider, Provider<ToolbarController> toolbarControllerProvider,
      Provider<Navigator> navigationControllerProvider,
      Provider<FragmentNavigator> presenterProvider, Provider<RemoteConfigManager> helperProvider,
      Provider<BillingManager2> repositoryProvider, Provider<AnalyticsTracker> analyticsProvider,
      Provider<HookRegistry> networkStateProvider) {
    // Equivalent to calling the constructor; no provider is queried here.
    return new PresenterFactory(dataManagerProvider, cameraIdProvider, toolbarControllerProvider, navigationControllerProvider, presenterProvider, helperProvider, repositoryProvider, analyticsProvider, networkStateProvider);
  }
  
  @Override
  public CameraSettingsController get() {
    // Arguments must follow the controller constructor's order. DoubleCheck.lazy creates a new
    // lazy handle on each get call, so two controllers each resolve the billing manager separately
    // through the provider; whether they share one instance depends on that provider's scoping.
    return new CameraSettingsController(dataManagerProvider.get(), cameraIdProvider.get(), toolbarControllerProvider.get(), navigationControllerProvider.get(), presenterProvider.get(), helperProvider.get(), DoubleCheck.lazy(repositoryProvider), analyticsProvider.get(), networkStateProvider.get());
  }
}
