/*
 * Injects a CameraSettingsHostFragment with a CameraSettingsInternalController assembled from six
 * services of a parent CameraSettingsComponent. The builder requires that parent. initialize
 * creates one delegating provider per parent getter, each rechecking for null on every get. It
 * passes them to CameraSettingsFactory and wraps the result in DoubleCheck, so one controller
 * exists per component and every fragment injected through it receives the same one.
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

public final class CameraScriptComponent implements CameraSettingsHostFragmentComponent {
  private Provider<CameraScriptPlayer> scriptPlayerProvider;
  /**
   * Despite the name, this provider supplies the parent's NetworkStateManager.
   */
  private Provider<NetworkStateManager> streamProvider;
  /**
   * Supplies the parent's Navigator, not a settings object.
   */
  private Provider<Navigator> settingsProvider;
  private Provider<CameraServiceManager> cameraManagerProvider;
  private Provider<String> cameraIdProvider;
  /**
   * Supplies the parent's ToolbarController. The controller itself lives in
   * scriptPresenterProvider.
   */
  private Provider<ToolbarController> presenterProvider;
  /**
   * The memoized controller provider. It is the only field the injection method reads, and the
   * other six exist to feed its factory.
   */
  private Provider<CameraSettingsInternalController> scriptPresenterProvider;

  /**
   * Resolving the controller here is what first triggers CameraSettingsFactory. Later injections
   * reuse the cached controller.
   */
  private CameraSettingsHostFragment injectScriptFragment(CameraSettingsHostFragment instance) {
    CameraSettingsHostFragmentMembersInjector.injectPresenter(instance, scriptPresenterProvider.get());
    return instance;
  }

  private CameraScriptComponent(CameraSettingsComponent activityComponent) {

    initialize(activityComponent);
  }

  public static CameraScriptComponentBuilder builder() {
    return new CameraScriptComponentBuilder();
  }

  /**
   * All six delegating providers are assigned before CameraSettingsFactory.create is called. That
   * call copies the current field values, so creating scriptPresenterProvider earlier would give
   * the factory null providers.
   */
  private void initialize(final CameraSettingsComponent activityComponent) {
    this.cameraIdProvider = new CameraIdProvider(activityComponent);
    this.streamProvider = new StreamProvider(activityComponent);
    this.settingsProvider = new SettingsProvider(activityComponent);
    this.cameraManagerProvider = new CameraManagerProvider(activityComponent);
    this.scriptPlayerProvider = new ScriptPlayerProvider(activityComponent);
    this.presenterProvider = new PresenterProvider(activityComponent);
    // The factory receives the providers in the order camera id, network state manager, navigator,
    // camera service manager, script player, toolbar controller. Keep this order in step with
    // CameraSettingsFactory's parameters.
    this.scriptPresenterProvider =
        DoubleCheck.provider(
            CameraSettingsFactory.create(
                cameraIdProvider,
                streamProvider,
                settingsProvider,
                cameraManagerProvider,
                scriptPlayerProvider,
                presenterProvider));
  }

  @Override
  public void injectFragment(CameraSettingsHostFragment fragment) {
    injectScriptFragment(fragment);
  }

  private static class CameraIdProvider implements Provider<String> {
    private final CameraSettingsComponent component;

    CameraIdProvider(CameraSettingsComponent component) {
      this.component = component;
    }

    @Override
    public String get() {
      // Queries the parent on each get. A null id throws NullPointerException with this message.
      return Preconditions.checkNotNull(
          component.getCameraId(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class StreamProvider implements Provider<NetworkStateManager> {
    private final CameraSettingsComponent component;

    StreamProvider(CameraSettingsComponent component) {
      this.component = component;
    }

    @Override
    public NetworkStateManager get() {
      // A null NetworkStateManager from the parent fails here rather than inside the controller.
      return Preconditions.checkNotNull(
          component.getNetworkStateManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SettingsProvider implements Provider<Navigator> {
    private final CameraSettingsComponent component;

    SettingsProvider(CameraSettingsComponent component) {
      this.component = component;
    }

    @Override
    public Navigator get() {
      return Preconditions.checkNotNull(
          component.getNavigator(), "Cannot return null from a non-@Nullable component method");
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

  private static class ScriptPlayerProvider implements Provider<CameraScriptPlayer> {
    private final CameraSettingsComponent component;

    ScriptPlayerProvider(CameraSettingsComponent component) {
      this.component = component;
    }

    @Override
    public CameraScriptPlayer get() {
      // The script player is fetched from the parent on demand. A null result throws
      // NullPointerException.
      return Preconditions.checkNotNull(
          component.getCameraScriptPlayer(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PresenterProvider implements Provider<ToolbarController> {
    private final CameraSettingsComponent component;

    PresenterProvider(CameraSettingsComponent component) {
      this.component = component;
    }

    @Override
    public ToolbarController get() {
      // Returns the parent's ToolbarController, and a null value is rejected in the same way as
      // the other providers.
      return Preconditions.checkNotNull(
          component.getToolbarController(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class CameraScriptComponentBuilder {
    private CameraSettingsComponent component;

    private CameraScriptComponentBuilder() {}

    public CameraScriptComponentBuilder setActivityComponent(
        CameraSettingsComponent activityComponent) {
      // Rejects a null parent at once, before build can be reached.
      this.component = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public CameraSettingsHostFragmentComponent build() {
      // If the parent was never set, this throws IllegalStateException naming
      // CameraSettingsComponent.
      Preconditions.checkBuilderRequirement(component, CameraSettingsComponent.class);
      return new CameraScriptComponent(component);
    }
  }
}
