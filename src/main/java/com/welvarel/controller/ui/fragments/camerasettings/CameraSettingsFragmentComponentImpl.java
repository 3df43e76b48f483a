/*
 * Builds the dependencies of CameraSettingsFragment from a parent CameraSettingsComponent and
 * injects its CameraSettingsController. A builder takes the parent and build creates the
 * component. initialize then wraps nine parent getters in providers that re-query the parent on
 * every get and throw NullPointerException on a null result. Those providers feed
 * PresenterFactory, whose output DoubleCheck memoizes, so each component instance yields one
 * controller that is shared by every fragment injected through it.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import app.camera.action.HookRegistry;
import app.alert.billing.BillingManager2;
import app.analytics.AnalyticsTracker;
import app.config.RemoteConfigManager;
import app.navigation.Navigator;
import app.navigation.ToolbarController;
import com.welvarel.controller.ui.activities.camerasettings.CameraSettingsComponent;
import com.welvarel.controller.ui.activities.camerasettings.FragmentNavigator;
import com.welvarel.io.managers.CameraServiceManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CameraSettingsFragmentComponentImpl implements CameraSettingsFragmentComponent {
  private Provider<CameraServiceManager> cameraManagerProvider;
  private Provider<String> cameraIdProvider;
  private Provider<ToolbarController> presenterProvider;
  private Provider<Navigator> settingsProvider;
  private Provider<FragmentNavigator> activityProvider;
  /**
   * Holds the provider of the parent's RemoteConfigManager, despite its name.
   */
  private Provider<RemoteConfigManager> navigatorProvider;
  /**
   * Supplies the BillingManager2 that the parent returns from getSettingsViewModel.
   */
  private Provider<BillingManager2> validatorProvider;
  /**
   * Supplies the parent's AnalyticsTracker.
   */
  private Provider<AnalyticsTracker> repositoryProvider;
  /**
   * Supplies the HookRegistry that the parent returns from getPreferences.
   */
  private Provider<HookRegistry> preferencesProvider;
  /**
   * Memoized controller provider. Only the first get runs PresenterFactory, and later calls return
   * that same CameraSettingsController.
   */
  private Provider<CameraSettingsController> presenter;

  /**
   * Hands the shared controller to the members injector. This is where the controller and all nine
   * parent services are first resolved.
   */
  private CameraSettingsFragment injectCameraSettingsFragment(CameraSettingsFragment instance) {
    CameraSettingsFragmentMembersInjector.injectController(instance, presenter.get());
    return instance;
  }

  /**
   * Private, so the only way in is the builder, which guarantees a non-null parent.
   */
  private CameraSettingsFragmentComponentImpl(CameraSettingsComponent activityComponent) {

    initialize(activityComponent);
  }

  public static CameraSettingsComponentBuilder builder() {
    return new CameraSettingsComponentBuilder();
  }

  /**
   * The nine delegating providers must all be assigned before PresenterFactory.create runs,
   * because it copies their current values. An earlier call would capture null providers.
   */
  private void initialize(final CameraSettingsComponent activityComponent) {
    this.cameraManagerProvider = new CameraManagerProvider(activityComponent);
    this.cameraIdProvider = new CameraIdProvider(activityComponent);
    this.presenterProvider = new PresenterProvider(activityComponent);
    this.settingsProvider = new SettingsProvider(activityComponent);
    this.activityProvider = new ActivityProvider(activityComponent);
    this.navigatorProvider = new NavigatorProvider(activityComponent);
    this.validatorProvider = new ValidatorProvider(activityComponent);
    this.repositoryProvider = new CameraRepositoryProvider(activityComponent);
    this.preferencesProvider = new PreferencesProvider(activityComponent);
    // Providers are passed in the order camera manager, camera id, toolbar controller, navigator,
    // fragment navigator, remote config, billing, analytics, hook registry. This order must stay
    // in step with PresenterFactory.create.
    this.presenter =
        DoubleCheck.provider(
            PresenterFactory.create(
                cameraManagerProvider,
                cameraIdProvider,
                presenterProvider,
                settingsProvider,
                activityProvider,
                navigatorProvider,
                validatorProvider,
                repositoryProvider,
                preferencesProvider));
  }

  @Override
  public void injectFragment(CameraSettingsFragment fragment) {
    injectCameraSettingsFragment(fragment);
  }

  private static class CameraManagerProvider implements Provider<CameraServiceManager> {
    private final CameraSettingsComponent component;

    CameraManagerProvider(CameraSettingsComponent component) {
      this.component = component;
    }

    @Override
    public CameraServiceManager get() {
      // Re-reads the parent each time. A null camera service manager throws NullPointerException
      // with this message.
      return Preconditions.checkNotNull(
          component.getCameraServiceManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CameraIdProvider implements Provider<String> {
    private final CameraSettingsComponent component;

    CameraIdProvider(CameraSettingsComponent component) {
      this.component = component;
    }

    @Override
    public String get() {
      // A null camera id is rejected here, before it can reach the controller.
      return Preconditions.checkNotNull(
          component.getCameraId(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PresenterProvider implements Provider<ToolbarController> {
    private final CameraSettingsComponent component;

    PresenterProvider(CameraSettingsComponent component) {
      this.component = component;
    }

    @Override
    public ToolbarController get() {
      return Preconditions.checkNotNull(
          component.getToolbarController(), "Cannot return null from a non-@Nullable component method");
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

  private static class ActivityProvider implements Provider<FragmentNavigator> {
    private final CameraSettingsComponent component;

    ActivityProvider(CameraSettingsComponent component) {
      this.component = component;
    }

    @Override
    public FragmentNavigator get() {
      // Returns the parent's FragmentNavigator, again rejecting a null value.
      return Preconditions.checkNotNull(
          component.getFragmentNavigator(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class NavigatorProvider implements Provider<RemoteConfigManager> {
    private final CameraSettingsComponent component;

    NavigatorProvider(CameraSettingsComponent component) {
      this.component = component;
    }

    @Override
    public RemoteConfigManager get() {
      // The parent's remote config manager is fetched on demand and must not be null.
      return Preconditions.checkNotNull(
          component.getRemoteConfigManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ValidatorProvider implements Provider<BillingManager2> {
    private final CameraSettingsComponent component;

    ValidatorProvider(CameraSettingsComponent component) {
      this.component = component;
    }

    @Override
    public BillingManager2 get() {
      // Calls getSettingsViewModel on the parent and returns its result as a BillingManager2. A
      // null result throws NullPointerException.
      return Preconditions.checkNotNull(
          component.getSettingsViewModel(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CameraRepositoryProvider implements Provider<AnalyticsTracker> {
    private final CameraSettingsComponent component;

    CameraRepositoryProvider(CameraSettingsComponent component) {
      this.component = component;
    }

    @Override
    public AnalyticsTracker get() {
      // A null analytics tracker from the parent fails here with NullPointerException.
      return Preconditions.checkNotNull(
          component.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PreferencesProvider implements Provider<HookRegistry> {
    private final CameraSettingsComponent component;

    PreferencesProvider(CameraSettingsComponent component) {
      this.component = component;
    }

    @Override
    public HookRegistry get() {
      // Calls getPreferences on the parent and returns it as a HookRegistry, throwing if the
      // parent returns null.
      return Preconditions.checkNotNull(
          component.getPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Accepts exactly one input, the parent component, which every provider in initialize reads
   * from.
   */
  public static final class CameraSettingsComponentBuilder {
    private CameraSettingsComponent component;

    private CameraSettingsComponentBuilder() {}

    public CameraSettingsComponentBuilder setActivityComponent(
        CameraSettingsComponent activityComponent) {
      // A null parent throws NullPointerException here rather than surfacing later in build.
      this.component = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    public CameraSettingsFragmentComponent build() {
      // Throws IllegalStateException if setActivityComponent was skipped.
      Preconditions.checkBuilderRequirement(component, CameraSettingsComponent.class);
      return new CameraSettingsFragmentComponentImpl(component);
    }
  }
}
