/*
 * Gives a CameraLocationFragment its CameraLocationSettingsFragment presenter, built from the
 * camera id, camera service manager, toolbar controller and service manager exposed by a parent
 * CameraSettingsComponent. The builder must receive that parent before build. initialize turns
 * each parent getter into a provider that asks the parent again on every call and throws if the
 * result is null. It then memoizes CameraLocationPresenterFactory with DoubleCheck, so all
 * fragments injected by one component share a single presenter.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import app.navigation.ToolbarController;
import com.welvarel.controller.ui.activities.camerasettings.CameraSettingsComponent;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.OwlrServiceManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CameraLocationComponent implements CameraLocationFragmentComponent {
  private Provider<CameraServiceManager> cameraManagerProvider;
  private Provider<String> cameraIdProvider;
  private Provider<ToolbarController> settingsProvider;
  private Provider<OwlrServiceManager> serviceManagerProvider;
  /**
   * Lazily memoized. The presenter is created on the first injectCameraLocationFragment call, and
   * the same object is reused for the rest of this component's life.
   */
  private Provider<CameraLocationSettingsFragment> presenterProvider;

  /**
   * Passes the memoized presenter to the members injector, which stores it on the fragment, and
   * returns the same fragment for chaining.
   */
  private CameraLocationFragment injectCameraLocationFragment(CameraLocationFragment instance) {
    CameraLocationFragmentMembersInjector.injectController(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Reached only through the builder's build, after its null check on the parent.
   */
  private CameraLocationComponent(CameraSettingsComponent activityComponent) {

    initialize(activityComponent);
  }

  public static CameraLocationComponentBuilder builder() {
    return new CameraLocationComponentBuilder();
  }

  /**
   * Order matters. The four delegating providers must exist before
   * CameraLocationPresenterFactory.create copies their references, otherwise the factory would
   * capture nulls.
   */
  private void initialize(final CameraSettingsComponent activityComponent) {
    this.cameraIdProvider = new CameraIdProvider(activityComponent);
    this.cameraManagerProvider = new CameraManagerProvider(activityComponent);
    this.settingsProvider = new SettingsProvider(activityComponent);
    this.serviceManagerProvider = new ServiceManagerProvider(activityComponent);
    // Arguments go to the factory in the order id, camera manager, toolbar controller, service
    // manager, matching the presenter constructor call made in the factory's get.
    this.presenterProvider =
        DoubleCheck.provider(
            CameraLocationPresenterFactory.create(cameraIdProvider, cameraManagerProvider, settingsProvider, serviceManagerProvider));
  }

  @Override
  public void injectFragment(CameraLocationFragment fragment) {
    injectCameraLocationFragment(fragment);
  }

  private static class CameraIdProvider implements Provider<String> {
    private final CameraSettingsComponent component;

    CameraIdProvider(CameraSettingsComponent component) {
      this.component = component;
    }

    @Override
    public String get() {
      // Each call reads the parent again. A null id fails here with NullPointerException and this
      // message instead of reaching the presenter.
      return Preconditions.checkNotNull(
          component.getCameraId(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ServiceManagerProvider implements Provider<OwlrServiceManager> {
    private final CameraSettingsComponent component;

    ServiceManagerProvider(CameraSettingsComponent component) {
      this.component = component;
    }

    @Override
    public OwlrServiceManager get() {
      // Same contract as the other providers: a null service manager from the parent throws
      // NullPointerException.
      return Preconditions.checkNotNull(
          component.getOwlrServiceManager(), "Cannot return null from a non-@Nullable component method");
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

  public static final class CameraLocationComponentBuilder {
    private CameraSettingsComponent component;

    private CameraLocationComponentBuilder() {}

    public CameraLocationComponentBuilder setActivityComponent(
        CameraSettingsComponent activityComponent) {
      // A null parent is rejected immediately with NullPointerException.
      this.component = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public CameraLocationFragmentComponent build() {
      // Throws IllegalStateException if build runs before setActivityComponent.
      Preconditions.checkBuilderRequirement(component, CameraSettingsComponent.class);
      return new CameraLocationComponent(component);
    }
  }
}
