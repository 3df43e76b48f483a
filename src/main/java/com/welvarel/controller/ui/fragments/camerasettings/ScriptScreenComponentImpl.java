/*
 * Builds the dependency graph for CameraSettingsVideoFragment from a parent
 * CameraSettingsComponent. The builder demands that parent, and initialize wraps six of its
 * accessors in small delegating providers. A memoised CameraVideoSettingsController built from
 * those providers is handed to every fragment injected through the same component instance.
 * Injection requires build to have completed, because initialize runs inside the constructor.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import app.discovery.NetworkStateManager;
import app.navigation.Navigator;
import app.navigation.ToolbarController;
import com.welvarel.controller.ui.activities.camerasettings.CameraSettingsComponent;
import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.managers.CameraServiceManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ScriptScreenComponentImpl implements CameraSettingsVideoFragmentComponent {
  /**
   * These fields are set once in initialize and never reassigned.
   */
  private Provider<String> cameraIdProvider;
  
  private Provider<CameraServiceManager> dataManagerProvider;
  
  private Provider<CameraScriptPlayer> scriptPlayerProvider;
  
  private Provider<NetworkStateManager> networkStateProvider;
  
  private Provider<ToolbarController> toolbarControllerProvider;
  
  private Provider<Navigator> navigationControllerProvider;
  
  /**
   * Wrapped so the first get creates the controller and every later get returns that same
   * instance.
   */
  private Provider<CameraVideoSettingsController> presenterProvider;
  
  @Override
  public void injectFragment(CameraSettingsVideoFragment fragment) {
    // The fragment returned by the helper is ignored.
    injectFragmentAndReturn(fragment);
  }
  
  private CameraSettingsVideoFragment injectFragmentAndReturn(
      CameraSettingsVideoFragment fragment) {
    // Stores the single controller in the fragment; injecting a second fragment gives it the same
    // controller object.
    ControllerMembersInjector.injectController(fragment, presenterProvider.get());
    return fragment;
  }
  
  private ScriptScreenComponentImpl(Builder builder) {
    initialize(builder);
  }
  
  public static Builder builder() {
    return new Builder();
  }
  
  private void initialize(final Builder builder) {
    // The wrappers only store the parent, so no parent accessor is called until a value is first
    // requested.
    this.cameraIdProvider = new CameraIdProvider(builder.component);
    this.dataManagerProvider = new DataManagerProvider(builder.component);
    this.scriptPlayerProvider = new ScriptPlayerProvider(builder.component);
    this.networkStateProvider = new NetworkStateProvider(builder.component);
    this.toolbarControllerProvider = new ToolbarControllerProvider(builder.component);
    this.navigationControllerProvider = new NavigationControllerProvider(builder.component);
    // Must follow the six assignments above, because create receives the field values at this
    // moment and would otherwise get nulls. The argument order matches
    // CameraVideoSettingsControllerFactory.create, with the camera id first and the navigator
    // last.
    this.presenterProvider = DoubleCheck.provider(CameraVideoSettingsControllerFactory.create(cameraIdProvider, dataManagerProvider, scriptPlayerProvider, networkStateProvider, toolbarControllerProvider, navigationControllerProvider));
  }
  
  public static final class Builder {
    private CameraSettingsComponent component;
    
    public Builder setComponent(CameraSettingsComponent component) {
      // Rejects a null parent immediately with NullPointerException.
      this.component = Preconditions.<CameraSettingsComponent>checkNotNull(component);
      return this;
    }
    
    public CameraSettingsVideoFragmentComponent build() {
      // Throws IllegalStateException when setComponent was not called before build.
      Preconditions.checkBuilderRequirement(component, CameraSettingsComponent.class);
      return new ScriptScreenComponentImpl(this);
    }
    
    private Builder() {
    
    }
  }
  
  /**
   * Every nested provider below delegates to one parent accessor on each get and throws
   * NullPointerException with the shared message when that accessor yields null, instead of
   * passing null on.
   */
  private static class CameraIdProvider implements Provider<String> {
    private final CameraSettingsComponent component;
    
    CameraIdProvider(CameraSettingsComponent component) {
      this.component = component;
    }
    
    @Override
    public String get() {
      return Preconditions.<String>checkNotNull(component.getCameraId(), "Cannot return null from a non-@Nullable component method");
    }
  }
  
  private static class ScriptPlayerProvider implements Provider<CameraScriptPlayer> {
    private final CameraSettingsComponent component;
    
    ScriptPlayerProvider(CameraSettingsComponent component) {
      this.component = component;
    }
    
    @Override
    public CameraScriptPlayer get() {
      // For example, if the parent's getCameraScriptPlayer returns null, creating the controller
      // fails here, at the first injection.
      return Preconditions.<CameraScriptPlayer>checkNotNull(component.getCameraScriptPlayer(), "Cannot return null from a non-@Nullable component method");
    }
  }
  
  private static class NetworkStateProvider implements Provider<NetworkStateManager> {
    private final CameraSettingsComponent component;
    
    NetworkStateProvider(CameraSettingsComponent component) {
      this.component = component;
    }
    
    @Override
    public NetworkStateManager get() {
      return Preconditions.<NetworkStateManager>checkNotNull(component.getNetworkStateManager(), "Cannot return null from a non-@Nullable component method");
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
  
  private static class NavigationControllerProvider implements Provider<Navigator> {
    private final CameraSettingsComponent component;
    
    NavigationControllerProvider(CameraSettingsComponent component) {
      this.component = component;
    }
    
    @Override
    public Navigator get() {
      // Supplies whatever the parent's getNavigator returns; it is passed to the controller as its
      // last dependency.
      return Preconditions.<Navigator>checkNotNull(component.getNavigator(), "Cannot return null from a non-@Nullable component method");
    }
  }
  
  private static class DataManagerProvider implements Provider<CameraServiceManager> {
    private final CameraSettingsComponent component;
    
    DataManagerProvider(CameraSettingsComponent component) {
      this.component = component;
    }
    
    @Override
    public CameraServiceManager get() {
      // Like the other providers, this one does not cache, and each call asks the parent again.
      // The controller asks only once, because it is memoised.
      return Preconditions.<CameraServiceManager>checkNotNull(component.getCameraServiceManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
