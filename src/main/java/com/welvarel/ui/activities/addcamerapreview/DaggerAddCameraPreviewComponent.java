/*
 * Builds the object graph for the add-camera preview screen from an AddCameraPreviewModule and the
 * app's ServiceComponent. initialize wires factories into providers, most of them wrapped by
 * DoubleCheck so each gives one shared instance per component. inject then fills the activity's
 * extras, toolbar controller and preview controller from those providers. The Builder requires
 * both inputs before build.
 */
package com.welvarel.ui.activities.addcamerapreview;

import android.app.Activity;

import app.di.DelegatingActivityComponent;
import app.di.ServiceComponent;
import app.home.result.ActivityResultDispatcher;
import app.navigation.ActivityExtras;
import app.navigation.ActivityExtrasFactory;
import app.navigation.ExtrasInjector;
import app.navigation.Navigator;
import app.navigation.NavigatorFactory;
import app.navigation.ToolbarController;
import app.navigation.ToolbarControllerFactory;
import app.home.result.ActivityResultDispatcherFactory;

import com.welvarel.io.managers.WorldCameraManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerAddCameraPreviewComponent extends DelegatingActivityComponent implements AddCameraPreviewComponent {
  /**
   * All are wrapped by DoubleCheck except cameraUrlProvider and cameraDataManagerProvider, so each
   * get on those two calls the module or the service component again.
   */
  private Provider<Activity> activityProvider;

  private Provider<ActivityExtras> navigationProvider;

  private Provider<Navigator> navigationControllerProvider;

  private Provider<ToolbarController> toolbarHelperProvider;

  private Provider<String> cameraUrlProvider;

  private Provider<WorldCameraManager> cameraDataManagerProvider;

  private Provider<CameraPreviewController> cameraPreviewControllerProvider;

  private Provider<ActivityResultDispatcher> activityResultDispatcherProvider;

  private DaggerAddCameraPreviewComponent(
      Builder builder) {
    super(builder.component);
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }


  /**
   * Order matters: each provider is created before any provider that takes it, because create
   * receives whatever the field holds at that moment. Moving a line above its dependency would
   * pass null.
   */
  private void initialize(final Builder builder) {

    this.activityProvider =
        DoubleCheck.provider(ActivityFactory.create(builder.module));

    this.navigationProvider =
        DoubleCheck.provider(ActivityExtrasFactory.create(activityProvider));

    // Kept only for getNetwork(); no other provider here uses it.
    this.activityResultDispatcherProvider = DoubleCheck.provider(ActivityResultDispatcherFactory.getInstance());

    this.navigationControllerProvider =
        DoubleCheck.provider(NavigatorFactory.create(activityProvider));

    this.toolbarHelperProvider =
        DoubleCheck.provider(ToolbarControllerFactory.create(navigationControllerProvider));

    this.cameraUrlProvider = CameraUrlFactory.create(builder.module);

    this.cameraDataManagerProvider =
        new CameraManagerProvider(builder.component);

    // The wrapper makes the preview controller one instance per component, so every injection
    // through this component gets the same controller.
    this.cameraPreviewControllerProvider =
        DoubleCheck.provider(
            CameraPreviewControllerFactory.create(
                cameraUrlProvider, navigationControllerProvider, cameraDataManagerProvider));
  }

  @Override public Activity getActivity() { return activityProvider.get(); }
  @Override public Navigator getSettings() { return navigationControllerProvider.get(); }
  @Override public ToolbarController getCameras() { return toolbarHelperProvider.get(); }
  @Override public ActivityResultDispatcher getNetwork() { return activityResultDispatcherProvider.get(); }

  @Override
  public void inject(AddCameraPreviewActivity addCameraPreviewActivity) {
    injectAddCameraPreviewActivity(addCameraPreviewActivity);
  }

  /**
   * Extras go in first, then the toolbar helper, then the preview controller. Building the
   * controller reads the module's URL, which must be non-null.
   */
  private AddCameraPreviewActivity injectAddCameraPreviewActivity(
      AddCameraPreviewActivity instance) {
    ExtrasInjector.injectExtras(instance, navigationProvider.get());

    AddCameraPreviewMembersInjector.injectToolbarHelper(instance, toolbarHelperProvider.get());

    AddCameraPreviewMembersInjector.injectCameraPreviewController(
        instance, cameraPreviewControllerProvider.get());

    return instance;
  }

  public static final class Builder {
    private AddCameraPreviewModule module;

    private ServiceComponent component;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the missing type if module or component was never set.
     */
    public AddCameraPreviewComponent build() {
      Preconditions.checkBuilderRequirement(module, AddCameraPreviewModule.class);
      Preconditions.checkBuilderRequirement(component, ServiceComponent.class);
      return new DaggerAddCameraPreviewComponent(this);
    }

    /**
     * Null is rejected at once with NullPointerException, before build is reached.
     */
    public Builder module(AddCameraPreviewModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder component(ServiceComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }

  /**
   * Adapts the service component's worldCameraManager method to a Provider. It asks the service
   * component on each get and fails fast if the result is null.
   */
  private static class CameraManagerProvider implements Provider<WorldCameraManager> {
    private final ServiceComponent component;

    CameraManagerProvider(ServiceComponent component) {
      this.component = component;
    }

    @Override
    public WorldCameraManager get() {
      WorldCameraManager provided = component.worldCameraManager();
      Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
      return provided;
    }
  }
}
