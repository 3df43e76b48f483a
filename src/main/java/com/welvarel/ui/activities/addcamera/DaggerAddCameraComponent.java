/*
 * Wires the add-camera screen's object graph and injects it into AddCameraActivity. initialize
 * wraps every provider in DoubleCheck, so each yields one instance for the component's life. It
 * also passes earlier providers into later ones: the activity feeds ActivityExtras and Navigator,
 * the Navigator feeds ToolbarController, and the activity, Navigator and clipboard feed the
 * presenter. The Builder collects the module and the ServiceComponent, and inject copies the
 * scoped instances into the activity.
 */
package com.welvarel.ui.activities.addcamera;

import android.app.Activity;
import android.content.ClipboardManager;

import app.di.DelegatingActivityComponent;
import app.di.ServiceComponent;
import app.home.result.ActivityResultDispatcher;
import app.navigation.ActivityExtras;
import app.navigation.ActivityExtrasFactory;
import app.navigation.ExtrasInjector;
import app.navigation.NavigatorFactory;
import app.navigation.Navigator;
import app.navigation.ToolbarController;
import app.navigation.ToolbarControllerFactory;
import app.home.result.ActivityResultDispatcherFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAddCameraComponent extends DelegatingActivityComponent implements AddCameraComponent {
  /**
   * Every provider is set in initialize, which the constructor calls, so none is null once build
   * returns.
   */
  private Provider<Activity> activityProvider;

  private Provider<ActivityExtras> cameraRepositoryProvider;

  private Provider<Navigator> navigationControllerProvider;

  private Provider<ToolbarController> cameraItemProvider;

  private Provider<ClipboardManager> clipboardManagerProvider;

  private Provider<AddCameraPresenter> presenterProvider;

  private Provider<ActivityResultDispatcher> activityResultDispatcherProvider;

  private DaggerAddCameraComponent(
      AddCameraActivityModule addCameraActivityModule, ServiceComponent appComponent) {
    super(appComponent);
    initialize(addCameraActivityModule, appComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final AddCameraActivityModule addCameraActivityModule, final ServiceComponent appComponent) {

    // Order matters: each provider is assigned before it is passed to a later factory, because the
    // factory keeps the reference it receives, and a field still null at that point would be kept
    // as null.
    this.activityProvider =
        DoubleCheck.provider(AddCameraActivityModule_AddCameraActivityProvider.create(
            addCameraActivityModule));
    // The raw Provider cast, covered by the unchecked suppression, hands the Activity provider to
    // the extras factory.
    this.cameraRepositoryProvider =
        DoubleCheck.provider(ActivityExtrasFactory.create((Provider) this.activityProvider));
    // This provider only serves getNetwork(). Nothing in this component injects it.
    this.activityResultDispatcherProvider = DoubleCheck.provider(ActivityResultDispatcherFactory.getInstance());
    this.navigationControllerProvider =
        DoubleCheck.provider(NavigatorFactory.create(activityProvider));
    // Built from the scoped navigator provider, so the toolbar controller, the presenter and
    // getSettings all share one Navigator.
    this.cameraItemProvider =
        DoubleCheck.provider(
            ToolbarControllerFactory.create(
                (Provider) this.navigationControllerProvider));

    this.clipboardManagerProvider =
          DoubleCheck.provider(
              AddCameraActivityModule_ClipboardManagerProvider.create(
                  addCameraActivityModule));

    // The presenter gets the same scoped Activity, Navigator and ClipboardManager that the getters
    // below return.
    this.presenterProvider = DoubleCheck.provider(AddCameraPresenterFactory.create(
        this.activityProvider, navigationControllerProvider, clipboardManagerProvider));

  }

  /**
   * Each getter returns the component-wide instance, so repeated calls give the same object.
   */
  @Override public Activity getActivity() { return activityProvider.get(); }
  @Override public Navigator getSettings() { return navigationControllerProvider.get(); }
  @Override public ToolbarController getCameras() { return cameraItemProvider.get(); }
  @Override public ActivityResultDispatcher getNetwork() { return activityResultDispatcherProvider.get(); }

  @Override
  public void inject(AddCameraActivity activity) {
    injectMembers(activity);
  }

  private AddCameraActivity injectMembers(AddCameraActivity instance) {
    // Extras go in first, then the toolbar controller, the presenter and the navigator; the
    // presenter is the single scoped one, so repeated inject calls reuse it.
    ExtrasInjector.injectExtras(instance, cameraRepositoryProvider.get());
    AddCameraActivityMembersInjector.injectToolbarController(instance, cameraItemProvider.get());
    AddCameraActivityMembersInjector.injectController(instance, presenterProvider.get());
    AddCameraActivityMembersInjector.injectNavigationController(instance,
        navigationControllerProvider.get());
    return instance;
  }

  public static final class Builder {
    private AddCameraActivityModule addCameraActivityModule;

    private ServiceComponent appComponent;

    private Builder() {
    }

    public Builder addCameraActivityModule(AddCameraActivityModule addCameraActivityModule) {
      // A null argument fails here with an exception instead of later at build time.
      this.addCameraActivityModule = Preconditions.checkNotNull(addCameraActivityModule);
      return this;
    }

    public Builder appComponent(ServiceComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public AddCameraComponent build() {
      // build throws if either setter was never called, since both the module and the app
      // component are required.
      Preconditions.checkBuilderRequirement(addCameraActivityModule, AddCameraActivityModule.class);
      Preconditions.checkBuilderRequirement(appComponent, ServiceComponent.class);
      return new DaggerAddCameraComponent(addCameraActivityModule, appComponent);
    }
  }
}
