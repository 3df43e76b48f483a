/*
 * Sets HomeActivity's four injected controller fields by plain assignment. injectMembers pulls one
 * value from each provider and passes it to the matching static setter; the home component skips
 * this instance form and calls the static setters directly with its cached values.
 */
package app.home.activity;

import app.home.result.ActivityResultDispatcher;

import app.navigation.SnackbarPresenter;
import app.navigation.ToolbarController;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {

  private final Provider<ToolbarController> toolbarControllerProvider;
  private final Provider<HomeTabController> controllerProvider;
  private final Provider<ActivityResultDispatcher> activityResultControllerProvider;
  private final Provider<SnackbarPresenter> networkStateControllerProvider;

  public HomeActivity_MembersInjector(
      Provider<ToolbarController> toolbarControllerProvider,
      Provider<HomeTabController> controllerProvider,
      Provider<ActivityResultDispatcher> activityResultControllerProvider,
      Provider<SnackbarPresenter> networkStateControllerProvider) {
    this.toolbarControllerProvider = toolbarControllerProvider;
    this.controllerProvider = controllerProvider;
    this.activityResultControllerProvider = activityResultControllerProvider;
    this.networkStateControllerProvider = networkStateControllerProvider;
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // Order has no effect on the result: each setter writes a separate field and reads nothing
    // else.
    injectToolbarController(instance, toolbarControllerProvider.get());
    injectController(instance, controllerProvider.get());
    injectActivityResultController(instance, activityResultControllerProvider.get());
    injectNetworkStateController(instance, networkStateControllerProvider.get());
  }

  /**
   * Static, so a caller holding its own values can set a field without building an injector; the
   * field is simply overwritten, with no null check.
   */
  public static void injectToolbarController(HomeActivity instance, ToolbarController toolbarController) {
    instance.toolbarController = toolbarController;
  }

  public static void injectController(HomeActivity instance, HomeTabController controller) {
    instance.controller = controller;
  }

  public static void injectActivityResultController(HomeActivity instance, ActivityResultDispatcher activityResultController) {
    instance.activityResultController = activityResultController;
  }

  /**
   * The SnackbarPresenter is stored in networkStateController, the name HomeActivity attaches and
   * detaches it under.
   */
  public static void injectNetworkStateController(HomeActivity instance, SnackbarPresenter networkStateController) {
    instance.networkStateController = networkStateController;
  }
}
