/*
 * Dagger component that builds one ExternalHostController from values exposed by the activity
 * component and injects it into ExternalHostFragment. Each dependency provider reads its value
 * from the activity component on every get and throws if that value is null. The controller
 * provider is wrapped in DoubleCheck, so the controller is made on the first injection and the
 * same instance is reused for later injections through this component. Instances come only from
 * the builder, which requires the activity component.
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

public final class DaggerCameraSettingsComponent implements ExternalHostFragmentComponent {
  private Provider<String> cameraIdProvider;
  
  private Provider<NetworkStateManager> networkStateManagerProvider;
  
  private Provider<Navigator> navigatorProvider;
  
  private Provider<CameraServiceManager> cameraServiceManagerProvider;
  
  private Provider<CameraScriptPlayer> cameraScriptPlayerProvider;
  
  private Provider<ToolbarController> toolbarControllerProvider;
  
  private Provider<ExternalHostController> cameraSettingsExternalControllerProvider;
  
  private DaggerCameraSettingsComponent(CameraSettingsComponent activity) {  initialize(activity);}
  
  public static Builder builder() {
    return new Builder();
  }
  
  /**
   * The providers only capture the activity component, so nothing is read from it until the
   * controller is first requested.
   */
  private void initialize(final CameraSettingsComponent activity){
    this.cameraIdProvider = new Provider<String>() {
      @Override public String get() {
        // A null from the activity component throws here with this message instead of reaching the
        // controller.
        return Preconditions.checkNotNull(activity.getCameraId(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.networkStateManagerProvider = new Provider<NetworkStateManager>() {
      @Override public NetworkStateManager get() {
        return Preconditions.checkNotNull(activity.getNetworkStateManager(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.navigatorProvider = new Provider<Navigator>() {
      @Override public Navigator get() {
        return Preconditions.checkNotNull(activity.getNavigator(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.cameraServiceManagerProvider = new Provider<CameraServiceManager>() {
      @Override public CameraServiceManager get() {
        return Preconditions.checkNotNull(activity.getCameraServiceManager(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.cameraScriptPlayerProvider = new Provider<CameraScriptPlayer>() {
      @Override public CameraScriptPlayer get() {
        return Preconditions.checkNotNull(activity.getCameraScriptPlayer(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.toolbarControllerProvider = new Provider<ToolbarController>() {
      @Override public ToolbarController get() {
        return Preconditions.checkNotNull(activity.getToolbarController(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // DoubleCheck caches one controller per component instance. The provider order must match the
    // parameter order of ExternalHostControllerFactory.create.
    this.cameraSettingsExternalControllerProvider = DoubleCheck.provider(ExternalHostControllerFactory.create(cameraIdProvider, networkStateManagerProvider, navigatorProvider, cameraServiceManagerProvider, cameraScriptPlayerProvider, toolbarControllerProvider));
  }
  
  @Override
  public void injectFragment(ExternalHostFragment fragment) {
    injectExternalHostFragment(fragment);
  }
  
  
  /**
   * Sets the fragment's controller field and returns the same fragment instance.
   */
  private ExternalHostFragment injectExternalHostFragment(ExternalHostFragment instance) {
    ExternalHostFragmentMembersInjector.injectController(instance, cameraSettingsExternalControllerProvider.get());
    return instance;
  }
  
  
  public static final class Builder {
    private CameraSettingsComponent activity;
    
  
    private Builder() {  }
  
    /**
     * A null activity component is rejected here, before build is called.
     */
    public Builder setActivity(CameraSettingsComponent activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }
  
    public ExternalHostFragmentComponent build() {
      // Throws if setActivity was never called on this builder.
      Preconditions.checkBuilderRequirement(activity, CameraSettingsComponent.class);
      return new DaggerCameraSettingsComponent(activity);}
    
  }
}
