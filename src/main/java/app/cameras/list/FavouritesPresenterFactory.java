/*
 * Creates FavouritesPresenter instances from seven dependency providers. Like the discover
 * factory, it holds providers rather than values, so every get reads all seven again and builds a
 * new presenter. CameraListComponent wraps it in DoubleCheck to keep one presenter per component.
 */
package app.cameras.list;

import androidx.recyclerview.widget.RecyclerView;

import app.discovery.NetworkStateManager;
import app.home.activity.HomeTabController;
import app.navigation.Navigator;
import app.navigation.ToolbarController;

import camera.list.holders.StartStopController;

import dagger.internal.Factory;

import com.welvarel.io.managers.WorldCameraManager;

import javax.inject.Provider;

public final class FavouritesPresenterFactory implements Factory<FavouritesPresenter> {
  private final Provider<NetworkStateManager> networkStateManagerProvider;

  private final Provider<RecyclerView.LayoutManager> layoutManagerProvider;

  private final Provider<Navigator> navigationControllerProvider;

  private final Provider<HomeTabController> homeControllerProvider;

  private final Provider<ToolbarController> toolbarControllerProvider;

  private final Provider<WorldCameraManager> cameraDataManagerProvider;

  private final Provider<StartStopController> lifeCycleHelperProvider;

  /**
   * Each provider has a distinct type, so a misordered argument fails to compile rather than
   * wiring the wrong object.
   */
  public FavouritesPresenterFactory(Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<RecyclerView.LayoutManager> layoutManagerProvider,
      Provider<Navigator> navigationControllerProvider,
      Provider<HomeTabController> homeControllerProvider,
      Provider<ToolbarController> toolbarControllerProvider,
      Provider<WorldCameraManager> cameraDataManagerProvider,
      Provider<StartStopController> lifeCycleHelperProvider) {
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.layoutManagerProvider = layoutManagerProvider;
    this.navigationControllerProvider = navigationControllerProvider;
    this.homeControllerProvider = homeControllerProvider;
    this.toolbarControllerProvider = toolbarControllerProvider;
    this.cameraDataManagerProvider = cameraDataManagerProvider;
    this.lifeCycleHelperProvider = lifeCycleHelperProvider;
  }

  @Override
  public FavouritesPresenter get() {
    // Reads the providers in the FavouritesPresenter constructor's order, which differs from the
    // order the base ChannelController takes; the presenter reorders them itself. The toolbar
    // provider supplies the object the presenter registers with on attach and updates when started
    // changes.
    return new FavouritesPresenter(networkStateManagerProvider.get(), layoutManagerProvider.get(), navigationControllerProvider.get(), homeControllerProvider.get(), toolbarControllerProvider.get(), cameraDataManagerProvider.get(), lifeCycleHelperProvider.get());
  }

  public static FavouritesPresenterFactory create(
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<RecyclerView.LayoutManager> layoutManagerProvider,
      Provider<Navigator> navigationControllerProvider,
      Provider<HomeTabController> homeControllerProvider,
      Provider<ToolbarController> toolbarControllerProvider,
      Provider<WorldCameraManager> cameraDataManagerProvider,
      Provider<StartStopController> lifeCycleHelperProvider) {
    // Stores the providers without calling them, so no dependency is resolved until get.
    return new FavouritesPresenterFactory(networkStateManagerProvider, layoutManagerProvider, navigationControllerProvider, homeControllerProvider, toolbarControllerProvider, cameraDataManagerProvider, lifeCycleHelperProvider);
  }
}
