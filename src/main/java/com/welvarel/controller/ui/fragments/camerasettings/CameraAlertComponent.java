/*
 * Wires a CameraNameFragment2 to a CameraNameFragment controller built from four services held by
 * a parent CameraSettingsComponent. The builder stores the parent and build constructs the
 * component. initialize then wraps each parent getter in a small provider that calls it again on
 * every get. Those providers feed CameraNameControllerFactory, and DoubleCheck memoizes the
 * result, so each component instance creates at most one controller and gives that same object to
 * every fragment it injects.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import app.navigation.ToolbarController;
import com.welvarel.controller.ui.activities.camerasettings.CameraSettingsComponent;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.OwlrServiceManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CameraAlertComponent implements CameraNameFragmentComponent {
  private Provider<CameraServiceManager> cameraManagerProvider;
  private Provider<String> cameraIdProvider;
  private Provider<ToolbarController> settingsProvider;
  private Provider<OwlrServiceManager> serviceManagerProvider;
  /**
   * Holds the DoubleCheck-wrapped factory from initialize. The first get builds the controller and
   * every later get returns that instance.
   */
  private Provider<CameraNameFragment> presenterProvider;

  /**
   * Calls get here rather than in the constructor, so the controller is first created on the first
   * injection, not when the component is built.
   */
  private CameraNameFragment2 injectCameraNameFragment2(CameraNameFragment2 instance) {
    CameraNameFragmentMembersInjector.injectController(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Private so instances only come from the builder, which has already rejected a missing parent
   * component.
   */
  private CameraAlertComponent(CameraSettingsComponent activityComponent) {

    initialize(activityComponent);
  }

  public static CameraAlertComponentBuilder builder() {
    return new CameraAlertComponentBuilder();
  }

  /**
   * The four delegating providers must be assigned before the factory is created, because create
   * receives the field values current at that moment. Building presenterProvider first would hand
   * the factory null providers and fail on the first injection.
   */
  private void initialize(final CameraSettingsComponent activityComponent) {
    this.cameraIdProvider = new CameraIdProvider(activityComponent);
    this.cameraManagerProvider = new CameraManagerProvider(activityComponent);
    this.settingsProvider = new SettingsProvider(activityComponent);
    this.serviceManagerProvider = new ServiceManagerProvider(activityComponent);
    this.presenterProvider =
        DoubleCheck.provider(
            CameraNameControllerFactory.create(cameraIdProvider, cameraManagerProvider, settingsProvider, serviceManagerProvider));
  }

  @Override
  public void injectFragment(CameraNameFragment2 fragment) {
    injectCameraNameFragment2(fragment);
  }

  /**
   * Keeps only the parent reference and asks it for the id each time get is called, rather than
   * caching the value.
   */
  private static class CameraIdProvider implements Provider<String> {
    private final CameraSettingsComponent component;

    CameraIdProvider(CameraSettingsComponent component) {
      this.component = component;
    }

    @Override
    public String get() {
      // A null camera id from the parent throws NullPointerException with this message, so the
      // controller is never constructed with a missing id.
      return Preconditions.checkNotNull(
          component.getCameraId(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CameraManagerProvider implements Provider<CameraServiceManager> {
    private final CameraSettingsComponent component;

    CameraManagerProvider(CameraSettingsComponent component) {
      this.component = component;
    }

    @Override
    public CameraServiceManager get() {
      return Preconditions.checkNotNull(
          component.getCameraServiceManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SettingsProvider implements Provider<ToolbarController> {
    private final CameraSettingsComponent component;

    SettingsProvider(CameraSettingsComponent component) {
      this.component = component;
    }

    @Override
    public ToolbarController get() {
      return Preconditions.checkNotNull(
          component.getToolbarController(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ServiceManagerProvider implements Provider<OwlrServiceManager> {
    private final CameraSettingsComponent component;

    ServiceManagerProvider(CameraSettingsComponent component) {
      this.component = component;
    }

    @Override
    public OwlrServiceManager get() {
      return Preconditions.checkNotNull(
          component.getOwlrServiceManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the single required dependency, the parent CameraSettingsComponent, before any
   * provider is created.
   */
  public static final class CameraAlertComponentBuilder {
    private CameraSettingsComponent component;

    private CameraAlertComponentBuilder() {}

    public CameraAlertComponentBuilder setActivityComponent(
        CameraSettingsComponent activityComponent) {
      // Fails at once on a null argument, so a null parent is reported here rather than later in
      // build.
      this.component = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public CameraNameFragmentComponent build() {
      // Throws IllegalStateException if setActivityComponent was never called.
      Preconditions.checkBuilderRequirement(component, CameraSettingsComponent.class);
      return new CameraAlertComponent(component);
    }
  }
}
