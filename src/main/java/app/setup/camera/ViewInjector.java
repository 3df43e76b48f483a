/*
 * Dagger component that injects a CameraNameFragment2. Its Builder takes the parent
 * CameraSetupComponent. initialize wraps seven of the parent's accessors in providers that reject
 * null and passes them to CameraNamePresenterFactory, whose product is typed CameraNameFragment.
 * That product is memoized with DoubleCheck and assigned into each CameraNameFragment2 by
 * FragmentMembersInjector, so all fragments injected through one component share a single instance
 * built on first use.
 */
package app.setup.camera;

import app.analytics.AnalyticsTracker;
import app.camera.db.schema.DatabaseManager;
import app.navigation.ToolbarController;
import com.welvarel.controller.ui.activities.setup.CameraIdCallbacks;
import com.welvarel.controller.ui.activities.setup.CameraSetupComponent;
import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback;
import com.welvarel.io.cameras.CameraConfigQueue;
import com.welvarel.io.managers.CameraServiceManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ViewInjector implements FragmentComponent {
  private Provider<CameraServiceManager> cameraDataManagerProvider;

  private Provider<CameraIdCallbacks> cameraIdCallbackProvider;

  private Provider<CameraSetupNextCallback> setupNextCallbackProvider;

  /**
   * Backed by the parent's getDatabaseManager; it reaches the presenter factory as the fourth
   * argument.
   */
  private Provider<DatabaseManager> databaseManagerProvider;

  private Provider<ToolbarController> toolbarControllerProvider;

  /**
   * Backed by getCameraConfigQueue and passed to the factory as the sixth argument.
   */
  private Provider<CameraConfigQueue> cameraConfigQueueProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Memoized holder of the CameraNameFragment built by CameraNamePresenterFactory; it is the value
   * injected, not the target of injection.
   */
  private Provider<CameraNameFragment> cameraNameFragmentProvider;

  /**
   * Only Builder.build() reaches this constructor, and only after confirming the parent is set.
   */
  private ViewInjector(CameraSetupComponent setupModuleParam) {
    initialize(setupModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * All seven dependency providers are created before the memoized one because
   * CameraNamePresenterFactory.create receives them as arguments. Their order there follows the
   * factory's parameter list: manager, callbacks, next-callback, database, toolbar, config queue,
   * tracker.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final CameraSetupComponent setupModuleParam) {
    this.cameraDataManagerProvider = new CameraDataManagerProvider(setupModuleParam);
    this.cameraIdCallbackProvider = new CameraIdCallbackProvider(setupModuleParam);
    this.setupNextCallbackProvider = new SetupNextCallbackProvider(setupModuleParam);
    this.databaseManagerProvider = new DatabaseManagerProvider(setupModuleParam);
    this.toolbarControllerProvider = new ToolbarControllerProvider(setupModuleParam);
    this.cameraConfigQueueProvider = new CameraConfigQueueProvider(setupModuleParam);
    this.analyticsTrackerProvider = new AnalyticsTrackerProvider(setupModuleParam);
    // DoubleCheck keeps one CameraNameFragment per component. The first get() builds it through
    // the factory, and every later get() returns the cached value, even across threads.
    this.cameraNameFragmentProvider =
        DoubleCheck.provider(
            CameraNamePresenterFactory.create(
                this.cameraDataManagerProvider,
                this.cameraIdCallbackProvider,
                this.setupNextCallbackProvider,
                this.databaseManagerProvider,
                this.toolbarControllerProvider,
                this.cameraConfigQueueProvider,
                this.analyticsTrackerProvider));
  }

  /**
   * Returns nothing; the fragment is filled in place and the result of injectMembers is dropped.
   */
  @Override
  public void injectFragment(CameraNameFragment2 fragment) {
    injectMembers(fragment);
  }

  /**
   * Reads the shared instance and assigns it via FragmentMembersInjector.injectController; the
   * returned fragment is the same object that was passed in.
   */
  private CameraNameFragment2 injectMembers(CameraNameFragment2 instance) {
    FragmentMembersInjector.injectController(instance, cameraNameFragmentProvider.get());
    return instance;
  }

  /**
   * setSetupModule throws NullPointerException on null, and build() throws IllegalStateException
   * naming CameraSetupComponent if the module was never set.
   */
  public static final class Builder {
    private CameraSetupComponent setupModule;

    private Builder() {}

    public Builder setSetupModule(CameraSetupComponent setupModule) {
      this.setupModule = Preconditions.checkNotNull(setupModule);
      return this;
    }

    public FragmentComponent build() {
      Preconditions.checkBuilderRequirement(setupModule, CameraSetupComponent.class);
      return new ViewInjector(setupModule);
    }
  }

  /**
   * Each nested provider keeps only the parent reference and queries it on every get(), so no
   * values are cached at this level. A null accessor result becomes a NullPointerException with a
   * fixed message.
   */
  private static class CameraDataManagerProvider implements Provider<CameraServiceManager> {
    private final CameraSetupComponent setupModule;

    CameraDataManagerProvider(CameraSetupComponent setupModule) {
      this.setupModule = setupModule;
    }

    @SuppressWarnings("PointlessBinding")
    @Override
    public CameraServiceManager get() {
      CameraServiceManager provided = setupModule.getCameraServiceManager();
      return Preconditions.checkNotNull(
          provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CameraIdCallbackProvider implements Provider<CameraIdCallbacks> {
    private final CameraSetupComponent setupModule;

    CameraIdCallbackProvider(CameraSetupComponent setupModule) {
      this.setupModule = setupModule;
    }

    @SuppressWarnings("PointlessBinding")
    @Override
    public CameraIdCallbacks get() {
      // CameraIdCallbacks come from getActivityDelegate.
      CameraIdCallbacks provided = setupModule.getActivityDelegate();
      return Preconditions.checkNotNull(
          provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SetupNextCallbackProvider implements Provider<CameraSetupNextCallback> {
    private final CameraSetupComponent setupModule;

    SetupNextCallbackProvider(CameraSetupComponent setupModule) {
      this.setupModule = setupModule;
    }

    @SuppressWarnings("PointlessBinding")
    @Override
    public CameraSetupNextCallback get() {
      // The CameraSetupNextCallback comes from getCameraSelector.
      CameraSetupNextCallback provided = setupModule.getCameraSelector();
      return Preconditions.checkNotNull(
          provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DatabaseManagerProvider implements Provider<DatabaseManager> {
    private final CameraSetupComponent setupModule;

    DatabaseManagerProvider(CameraSetupComponent setupModule) {
      this.setupModule = setupModule;
    }

    @SuppressWarnings("PointlessBinding")
    @Override
    public DatabaseManager get() {
      // A null database manager from the parent fails here, before the factory ever sees it.
      DatabaseManager provided = setupModule.getDatabaseManager();
      return Preconditions.checkNotNull(
          provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ToolbarControllerProvider implements Provider<ToolbarController> {
    private final CameraSetupComponent setupModule;

    ToolbarControllerProvider(CameraSetupComponent setupModule) {
      this.setupModule = setupModule;
    }

    @SuppressWarnings("PointlessBinding")
    @Override
    public ToolbarController get() {
      ToolbarController provided = setupModule.getToolbarController();
      return Preconditions.checkNotNull(
          provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CameraConfigQueueProvider implements Provider<CameraConfigQueue> {
    private final CameraSetupComponent setupModule;

    CameraConfigQueueProvider(CameraSetupComponent setupModule) {
      this.setupModule = setupModule;
    }

    @SuppressWarnings("PointlessBinding")
    @Override
    public CameraConfigQueue get() {
      // The same null rule applies to the config queue: a null from getCameraConfigQueue throws
      // immediately.
      CameraConfigQueue provided = setupModule.getCameraConfigQueue();
      return Preconditions.checkNotNull(
          provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AnalyticsTrackerProvider implements Provider<AnalyticsTracker> {
    private final CameraSetupComponent setupModule;

    AnalyticsTrackerProvider(CameraSetupComponent setupModule) {
      this.setupModule = setupModule;
    }

    @SuppressWarnings("PointlessBinding")
    @Override
    public AnalyticsTracker get() {
      // The tracker is the last dependency passed to the factory.
      AnalyticsTracker provided = setupModule.getAnalyticsTracker();
      return Preconditions.checkNotNull(
          provided, "Cannot return null from a non-@Nullable component method");
    }
  }
}
