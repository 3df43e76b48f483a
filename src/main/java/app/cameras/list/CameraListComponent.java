/*
 * Wires the camera list screen from two inputs, the parent HomeActivityComponent and a
 * ChannelModule. It builds providers that turn them into the discover and favourites presenters
 * and a ChannelController, then injects that controller into a ChannelFragment. The Builder
 * collects and checks both inputs, initialize creates every provider once in dependency order, and
 * injectFragment later pulls the controller. Providers wrapped in DoubleCheck.provider build their
 * object on the first get and return that same object afterwards for this component; the
 * parent-backed providers ask the parent again on every call.
 */
package app.cameras.list;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.discovery.NetworkStateManager;
import app.home.activity.HomeActivityComponent;
import app.home.activity.HomeTabController;
import app.navigation.Navigator;
import app.navigation.ToolbarController;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import camera.list.holders.ChannelControllerFactory;
import camera.list.holders.StartStopController;

import com.welvarel.io.managers.WorldCameraManager;

import javax.inject.Provider;

public final class CameraListComponent implements ChannelComponent {
  private Provider<NetworkStateManager> networkStateManagerProvider;

  private Provider<Activity> activityProvider;

  private Provider<RecyclerView.LayoutManager> layoutManagerProvider;

  private Provider<Navigator> navigationControllerProvider;

  private Provider<StartStopController> lifeCycleHelperProvider;

  private Provider<WorldCameraManager> cameraDataManagerProvider;

  private Provider<DiscoverPresenter> discoverPresenterProvider;

  private Provider<HomeTabController> homeControllerProvider;

  private Provider<ToolbarController> toolbarControllerProvider;

  private Provider<FavouritesPresenter> favouritesPresenterProvider;

  private Provider<ChannelController> presenterProvider;

  private CameraListComponent(ChannelModule cameraListModuleParam,
      HomeActivityComponent homeActivityComponentParam) {
    initialize(cameraListModuleParam,homeActivityComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ChannelModule cameraListModuleParam,
      final HomeActivityComponent homeActivityComponentParam) {
    // Parent-backed providers are created first because the factories below capture these fields
    // when they are built. Reordering would hand them null providers that fail only later, on get.
    this.networkStateManagerProvider = new NetworkStateManagerProvider(homeActivityComponentParam);
    this.activityProvider = new ActivityProvider(homeActivityComponentParam);
    // Cached, so both presenters share one layout manager built from the module and the activity.
    this.layoutManagerProvider =
        DoubleCheck.provider(LayoutManagerProvider.create(cameraListModuleParam, activityProvider));
    this.navigationControllerProvider =
        new NavigationControllerProvider(homeActivityComponentParam);
    // One StartStopController per component, shared by both presenters.
    this.lifeCycleHelperProvider = DoubleCheck.provider(ChannelControllerFactory.create());
    this.cameraDataManagerProvider = new CameraDataManagerProvider(homeActivityComponentParam);
    // Built lazily on the first get and reused afterwards.
    this.discoverPresenterProvider =
        DoubleCheck.provider(DiscoverPresenterFactory.create(
            networkStateManagerProvider, 
            layoutManagerProvider, 
            navigationControllerProvider, 
            lifeCycleHelperProvider, 
            cameraDataManagerProvider));
    this.homeControllerProvider = new HomeControllerProvider(homeActivityComponentParam);
    this.toolbarControllerProvider = new ToolbarControllerProvider(homeActivityComponentParam);
    // Also cached. It additionally receives the home tab controller, used by the empty-state
    // browse button, and the toolbar controller, used for the add action.
    this.favouritesPresenterProvider =
        DoubleCheck.provider(FavouritesPresenterFactory.create(
            networkStateManagerProvider, 
            layoutManagerProvider, 
            navigationControllerProvider, 
            homeControllerProvider, 
            toolbarControllerProvider, 
            cameraDataManagerProvider, 
            lifeCycleHelperProvider));
    // The ChannelController comes from the module together with both presenter providers. Because
    // it is cached, every fragment injected by this component receives the same controller.
    this.presenterProvider =
        DoubleCheck.provider(ChannelControllerProvider.create(
            cameraListModuleParam, 
            discoverPresenterProvider, 
            favouritesPresenterProvider));
  }

  @Override
  public void injectFragment(ChannelFragment fragment) {
    injectChannelFragment(fragment);
  }

  private ChannelFragment injectChannelFragment(ChannelFragment instance) {
    // Pulls the cached controller; the first call builds it.
    ChannelFragmentMembersInjector.injectController(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Asks the parent component on each get and throws NullPointerException with the given message
   * if the parent returns null. Nothing is cached, so a changed parent value is seen on the next
   * call.
   */
  private static class NetworkStateManagerProvider implements Provider<NetworkStateManager> {
    private final HomeActivityComponent homeActivityComponent;

    NetworkStateManagerProvider(HomeActivityComponent homeActivityComponent) {
      this.homeActivityComponent = homeActivityComponent;
    }

    @Override
    public NetworkStateManager get() {
      return Preconditions.checkNotNull(homeActivityComponent.getNetworkStateManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ActivityProvider implements Provider<Activity> {
    private final HomeActivityComponent homeActivityComponent;

    ActivityProvider(HomeActivityComponent homeActivityComponent) {
      this.homeActivityComponent = homeActivityComponent;
    }

    @Override
    public Activity get() {
      return Preconditions.checkNotNull(homeActivityComponent.getActivity(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class NavigationControllerProvider implements Provider<Navigator> {
    private final HomeActivityComponent homeActivityComponent;

    NavigationControllerProvider(HomeActivityComponent homeActivityComponent) {
      this.homeActivityComponent = homeActivityComponent;
    }

    @Override
    public Navigator get() {
      // Supplies the Navigator returned by the parent's getSettings method.
      return Preconditions.checkNotNull(homeActivityComponent.getSettings(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CameraDataManagerProvider implements Provider<WorldCameraManager> {
    private final HomeActivityComponent homeActivityComponent;

    CameraDataManagerProvider(HomeActivityComponent homeActivityComponent) {
      this.homeActivityComponent = homeActivityComponent;
    }

    @Override
    public WorldCameraManager get() {
      // Supplies the WorldCameraManager returned by the parent's getPreferenceManager method.
      return Preconditions.checkNotNull(homeActivityComponent.getPreferenceManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class HomeControllerProvider implements Provider<HomeTabController> {
    private final HomeActivityComponent homeActivityComponent;

    HomeControllerProvider(HomeActivityComponent homeActivityComponent) {
      this.homeActivityComponent = homeActivityComponent;
    }

    @Override
    public HomeTabController get() {
      return Preconditions.checkNotNull(homeActivityComponent.getHomeController(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ToolbarControllerProvider implements Provider<ToolbarController> {
    private final HomeActivityComponent homeActivityComponent;

    ToolbarControllerProvider(HomeActivityComponent homeActivityComponent) {
      this.homeActivityComponent = homeActivityComponent;
    }

    @Override
    public ToolbarController get() {
      // Supplies the ToolbarController returned by the parent's getCameras method.
      return Preconditions.checkNotNull(homeActivityComponent.getCameras(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Both setters reject null at once, and build throws IllegalStateException if either input was
   * never set. Since the constructor is private, every component starts with a module and a parent
   * component.
   */
  public static final class Builder {
    private ChannelModule cameraListModule;

    private HomeActivityComponent homeActivityComponent;

    private Builder() {
    }

    public Builder cameraListModule(ChannelModule cameraListModule) {
      this.cameraListModule = Preconditions.checkNotNull(cameraListModule);
      return this;
    }

    public Builder homeActivityComponent(HomeActivityComponent homeActivityComponent) {
      this.homeActivityComponent = Preconditions.checkNotNull(homeActivityComponent);
      return this;
    }

    public ChannelComponent build() {
      Preconditions.checkBuilderRequirement(cameraListModule, ChannelModule.class);
      Preconditions.checkBuilderRequirement(homeActivityComponent, HomeActivityComponent.class);
      return new CameraListComponent(cameraListModule, homeActivityComponent);
    }
  }
}
