/*
 * Creates DiscoverPresenter instances from five dependency providers. It holds the providers
 * rather than their values, so each get reads every provider again and returns a brand-new
 * presenter. A single shared presenter results only when a caller wraps this factory, as
 * CameraListComponent does with DoubleCheck.
 */
package app.cameras.list;

import androidx.recyclerview.widget.RecyclerView;

import app.discovery.NetworkStateManager;
import app.navigation.Navigator;

import camera.list.holders.StartStopController;

import dagger.internal.Factory;

import com.welvarel.io.managers.WorldCameraManager;

import javax.inject.Provider;

public final class DiscoverPresenterFactory implements Factory<DiscoverPresenter> {
  private final Provider<NetworkStateManager> networkStateManagerProvider;

  private final Provider<RecyclerView.LayoutManager> layoutManagerProvider;

  private final Provider<Navigator> navigationControllerProvider;

  private final Provider<StartStopController> lifeCycleHelperProvider;

  private final Provider<WorldCameraManager> cameraDataManagerProvider;

  public DiscoverPresenterFactory(Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<RecyclerView.LayoutManager> layoutManagerProvider,
      Provider<Navigator> navigationControllerProvider,
      Provider<StartStopController> lifeCycleHelperProvider,
      Provider<WorldCameraManager> cameraDataManagerProvider) {
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.layoutManagerProvider = layoutManagerProvider;
    this.navigationControllerProvider = navigationControllerProvider;
    this.lifeCycleHelperProvider = lifeCycleHelperProvider;
    this.cameraDataManagerProvider = cameraDataManagerProvider;
  }

  @Override
  public DiscoverPresenter get() {
    // Dependencies are read in this factory's parameter order, and the presenter reorders them for
    // its base class itself. Cached providers give back the same objects, while parent-backed ones
    // ask the parent anew.
    return new DiscoverPresenter(networkStateManagerProvider.get(), layoutManagerProvider.get(), navigationControllerProvider.get(), lifeCycleHelperProvider.get(), cameraDataManagerProvider.get());
  }

  public static DiscoverPresenterFactory create(
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<RecyclerView.LayoutManager> layoutManagerProvider,
      Provider<Navigator> navigationControllerProvider,
      Provider<StartStopController> lifeCycleHelperProvider,
      Provider<WorldCameraManager> cameraDataManagerProvider) {
    // Static helper matching the constructor. It stores the providers without calling them, so
    // nothing is built until get.
    return new DiscoverPresenterFactory(networkStateManagerProvider, layoutManagerProvider, navigationControllerProvider, lifeCycleHelperProvider, cameraDataManagerProvider);
  }
}
