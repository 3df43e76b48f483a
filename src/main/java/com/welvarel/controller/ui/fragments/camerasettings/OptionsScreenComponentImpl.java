/*
 * Builds the dependency graph for CameraNetworkSettingsFragment on top of a
 * CameraSettingsComponent. The builder requires that parent component. initialize wraps seven of
 * the parent's accessor methods in small providers, and those providers feed a
 * CameraNetworkSettingsController factory that is wrapped so the controller is created once per
 * component instance. Injecting a fragment pulls that single controller and stores it in the
 * fragment, so every fragment injected through the same component instance receives the same
 * controller.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import app.camera.action.HookRegistry;
import app.navigation.ToolbarController;
import com.welvarel.controller.ui.activities.camerasettings.CameraSettingsComponent;
import com.welvarel.controller.ui.activities.camerasettings.FragmentNavigator;
import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.OwlrServiceManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OptionsScreenComponentImpl implements OptionsScreenComponent {
  /**
   * Every provider field is assigned once in initialize and is only read afterwards.
   */
  private Provider<String> cameraIdProvider;
  
  /**
   * Supplies the HookRegistry returned by the parent component's getPreferences.
   */
  private Provider<HookRegistry> networkStateProvider;
  
  private Provider<ToolbarController> toolbarControllerProvider;
  
  private Provider<OwlrServiceManager> serviceManagerProvider;
  
  private Provider<CameraSetupNextCallback> setupProvider;
  
  private Provider<FragmentNavigator> cameraSettingsProvider;
  
  private Provider<CameraServiceManager> dataManagerProvider;
  
  /**
   * Memoised provider: the first get builds the controller, and every later call returns that same
   * instance.
   */
  private Provider<CameraNetworkSettingsController> presenterProvider;
  
  @Override
  public void injectFragment(CameraNetworkSettingsFragment fragment) {
    // The returned fragment is discarded; the helper is called only for its effect on the
    // fragment.
    injectFragmentAndReturn(fragment);
  }
  
  private CameraNetworkSettingsFragment injectFragmentAndReturn(CameraNetworkSettingsFragment fragment) {
    // The first injection creates the controller; later injections through this component reuse
    // it.
    NetworkFragmentMembersInjector.injectController(fragment, presenterProvider.get());
    return fragment;
  }
  
  private OptionsScreenComponentImpl(Builder builder) {
    // All providers are wired before the constructor returns, so injectFragment can be called as
    // soon as build returns.
    initialize(builder);
  }
  
  public static Builder builder() {
    return new Builder();
  }
  
  private void initialize(final Builder builder) {
    // Each wrapper keeps the parent component and calls its accessor on every get, so these values
    // are not cached at this level.
    this.cameraIdProvider = new CameraIdProvider(builder.component);
    this.networkStateProvider = new NetworkStateProvider(builder.component);
    this.toolbarControllerProvider = new ToolbarControllerProvider(builder.component);
    this.serviceManagerProvider = new ServiceManagerProvider(builder.component);
    this.setupProvider = new SetupProvider(builder.component);
    this.cameraSettingsProvider = new CameraSettingsProvider(builder.component);
    this.dataManagerProvider = new DataManagerProvider(builder.component);
    // This line must stay after the seven assignments above, because create receives the current
    // field values and would capture null providers if it ran earlier. The argument order must
    // match CameraNetworkSettingsControllerFactory.create.
    this.presenterProvider = DoubleCheck.provider(CameraNetworkSettingsControllerFactory.create(cameraIdProvider, networkStateProvider, toolbarControllerProvider, serviceManagerProvider, setupProvider, cameraSettingsProvider, dataManagerProvider));
  }
  
  public static final class Builder {
    private CameraSettingsComponent component;
    
    public Builder setComponent(CameraSettingsComponent component) {
      // A null parent fails immediately with NullPointerException rather than at build time.
      this.component = Preconditions.<CameraSettingsComponent>checkNotNull(component);
      return this;
    }
    
    public OptionsScreenComponent build() {
      // Throws IllegalStateException if setComponent was never called, so the providers are never
      // built around a null parent.
      Preconditions.checkBuilderRequirement(component, CameraSettingsComponent.class);
      return new OptionsScreenComponentImpl(this);
    }
    
    /**
     * Private so that instances come only from the static builder method.
     */
    private Builder() {
    
    }
  }
  
  /**
   * Each nested provider below follows the same pattern: it holds the parent, calls one accessor
   * on each get, and throws NullPointerException with the shared message if that accessor returns
   * null.
   */
  private static class CameraIdProvider implements Provider<String> {
    private final CameraSettingsComponent component;
    
    CameraIdProvider(CameraSettingsComponent component) {
      this.component = component;
    }
    
    @Override
    public String get() {
      // For example, if the parent returns null for the camera id, this throws with the message
      // text instead of passing null into the controller.
      return Preconditions.<String>checkNotNull(component.getCameraId(), "Cannot return null from a non-@Nullable component method");
    }
  }
  
  private static class NetworkStateProvider implements Provider<HookRegistry> {
    private final CameraSettingsComponent component;
    
    NetworkStateProvider(CameraSettingsComponent component) {
      this.component = component;
    }
    
    @Override
    public HookRegistry get() {
      return Preconditions.<HookRegistry>checkNotNull(component.getPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }
  
  private static class ToolbarControllerProvider implements Provider<ToolbarController> {
    private final CameraSettingsComponent component;
    
    ToolbarControllerProvider(CameraSettingsComponent component) {
      this.component = component;
    }
    
    @Override
    public ToolbarController get() {
      return Preconditions.<ToolbarController>checkNotNull(component.getToolbarController(), "Cannot return null from a non-@Nullable component method");
    }
  }
  
  private static class ServiceManagerProvider implements Provider<OwlrServiceManager> {
    private final CameraSettingsComponent component;
    
    ServiceManagerProvider(CameraSettingsComponent component) {
      this.component = component;
    }
    
    @Override
    public OwlrServiceManager get() {
      return Preconditions.<OwlrServiceManager>checkNotNull(component.getOwlrServiceManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
  
  private static class SetupProvider implements Provider<CameraSetupNextCallback> {
    private final CameraSettingsComponent component;
    
    SetupProvider(CameraSettingsComponent component) {
      this.component = component;
    }
    
    @Override
    public CameraSetupNextCallback get() {
      // Supplies the callback returned by the parent's getSetupNavigator.
      return Preconditions.<CameraSetupNextCallback>checkNotNull(component.getSetupNavigator(), "Cannot return null from a non-@Nullable component method");
    }
  }
  
  private static class CameraSettingsProvider implements Provider<FragmentNavigator> {
    private final CameraSettingsComponent component;
    
    CameraSettingsProvider(CameraSettingsComponent component) {
      this.component = component;
    }
    
    @Override
    public FragmentNavigator get() {
      return Preconditions.<FragmentNavigator>checkNotNull(component.getFragmentNavigator(), "Cannot return null from a non-@Nullable component method");
    }
  }
  
  private static class DataManagerProvider implements Provider<CameraServiceManager> {
    private final CameraSettingsComponent component;
    
    DataManagerProvider(CameraSettingsComponent component) {
      this.component = component;
    }
    
    @Override
    public CameraServiceManager get() {
      return Preconditions.<CameraServiceManager>checkNotNull(component.getCameraServiceManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
