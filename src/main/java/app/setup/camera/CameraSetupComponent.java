/*
 * Dagger component that supplies one RemoteAccessPresenter to every RemoteCameraFragment it
 * injects. A CameraSetupComponentBuilder must first receive a CameraSetupBuilder. initialize then
 * wraps eight of that builder's getters in small Providers, passes them to RemotePresenterFactory,
 * and memoises the result with DoubleCheck. The getters are not called at build time. They run
 * when the presenter is first needed, during the first injectFragment call, so a getter that
 * returns null fails with a NullPointerException then and not at build().
 */
package app.setup.camera;

import app.analytics.AnalyticsTracker;
import app.camera.action.HookRegistry;
import app.discovery.NetworkStateManager;
import app.navigation.ToolbarController;
import com.welvarel.controller.ui.activities.setup.CameraIdCallbacks;
import com.welvarel.controller.ui.activities.setup.CameraSetupBuilder;
import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback;
import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.managers.CameraServiceManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CameraSetupComponent implements RemoteFragmentComponent {
    private Provider<CameraServiceManager> cameraDataManagerProvider;

    private Provider<CameraIdCallbacks> cameraIdCallbacksProvider;

    private Provider<CameraSetupNextCallback> setupCallbacksProvider;

    /**
     * Carries the NetworkStateManager from getNetworkStateManager; in this group, match each field
     * by its type rather than its name.
     */
    private Provider<NetworkStateManager> cameraRepositoryProvider;

    private Provider<ToolbarController> cameraControllerProvider;

    private Provider<CameraScriptPlayer> cameraScriptPlayerProvider;

    private Provider<AnalyticsTracker> scannerProvider;

    private Provider<HookRegistry> sessionProvider;

    /**
     * Memoised presenter provider; its first get() builds the presenter and calls each of the
     * eight providers above.
     */
    private Provider<RemoteAccessPresenter> bootstrapperProvider;

    /**
     * Each call reads from the memoised provider, so every injected fragment receives the same
     * presenter instance for this component's lifetime.
     */
    private RemoteCameraFragment injectSetupActivity(RemoteCameraFragment instance) {
        RemoteCameraFragmentInjector.injectPresenter(instance,
                bootstrapperProvider.get());
        return instance;
    }

    /**
     * Private, so instances come only from CameraSetupComponentBuilder.build().
     */
    private CameraSetupComponent(CameraSetupBuilder builder) {
        initialize(builder);
    }

    /**
     * Each call returns a new, empty builder; components built from different builders share
     * nothing.
     */
    public static CameraSetupComponentBuilder builder() {
        return new CameraSetupComponentBuilder();
    }

    /**
     * The eight leaf providers must be assigned before RemotePresenterFactory.create runs, because
     * create receives the field values as they are at that moment; moving that call up would pass
     * nulls.
     */
    private void initialize( CameraSetupBuilder builder ) {
        this.cameraDataManagerProvider = new CameraDataManagerProvider(builder);

        this.cameraIdCallbacksProvider = new CameraIdCallbacksProvider(builder);

        this.setupCallbacksProvider = new SetupCallbacksProvider(builder);

        this.cameraRepositoryProvider = new NetworkStateManagerProvider(builder);

        this.cameraControllerProvider = new ToolbarControllerProvider(builder);

        this.cameraScriptPlayerProvider = new CameraScriptPlayerProvider(builder);

        this.scannerProvider = new AnalyticsTrackerProvider(builder);

        this.sessionProvider = new HookRegistryProvider(builder);

        // DoubleCheck caches the first result, so RemotePresenterFactory is asked for a presenter
        // only once per component.
        this.bootstrapperProvider = DoubleCheck.provider(
                RemotePresenterFactory.create(
                        cameraDataManagerProvider,
                        cameraIdCallbacksProvider,
                        setupCallbacksProvider,
                        cameraRepositoryProvider,
                        cameraControllerProvider,
                        cameraScriptPlayerProvider,
                        scannerProvider,
                        sessionProvider));
    }

    /**
     * Public entry point of RemoteFragmentComponent; it delegates to injectSetupActivity and
     * ignores the returned instance.
     */
    @Override
    public void injectFragment(RemoteCameraFragment fragment) {
        injectSetupActivity(fragment);
    }

    /**
     * Collects the one required dependency; calling setComponent again replaces the earlier value,
     * and each build() yields a fresh component with its own presenter.
     */
    public static final class CameraSetupComponentBuilder {
        private CameraSetupBuilder component;
        public CameraSetupComponentBuilder setComponent(CameraSetupBuilder component) {
            // Rejects null at once with a NullPointerException instead of deferring the failure to
            // build().
            this.component = Preconditions.checkNotNull(component);
            return this;
        }
        private CameraSetupComponentBuilder() {
        }

        /**
         * Declared to return the RemoteFragmentComponent interface, so callers see only that
         * interface's methods and not this class.
         */
        public RemoteFragmentComponent build() {
            // Throws IllegalStateException when setComponent was never called.
            Preconditions.checkBuilderRequirement(component, CameraSetupBuilder.class);
            return new CameraSetupComponent(component);
        }
    }

    /**
     * Each provider class below reads one getter of the stored CameraSetupBuilder on every get()
     * and turns a null result into a NullPointerException; none of them caches.
     */
    private static class AnalyticsTrackerProvider implements Provider<AnalyticsTracker> {
        private final CameraSetupBuilder component;

        AnalyticsTrackerProvider(CameraSetupBuilder component) {
            this.component = component;
        }

        @Override
        public AnalyticsTracker get() {
            AnalyticsTracker provided = component.getAnalyticsTracker();
            if (provided == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }

    private static class CameraDataManagerProvider implements Provider<CameraServiceManager> {
        private final CameraSetupBuilder component;

        CameraDataManagerProvider(CameraSetupBuilder component) {
            this.component = component;
        }

        @Override
        public CameraServiceManager get() {
            CameraServiceManager provided = component.getCameraServiceManager();
            if (provided == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }

    private static class CameraScriptPlayerProvider implements Provider<CameraScriptPlayer> {
        private final CameraSetupBuilder component;

        CameraScriptPlayerProvider(CameraSetupBuilder component) {
            this.component = component;
        }

        @Override
        public CameraScriptPlayer get() {
            CameraScriptPlayer provided = component.getCameraScriptPlayer();
            if (provided == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }

    private static class SetupCallbacksProvider implements Provider<CameraSetupNextCallback> {
        private final CameraSetupBuilder component;

        SetupCallbacksProvider(CameraSetupBuilder component) {
            this.component = component;
        }

        @Override
        public CameraSetupNextCallback get() {
            // The CameraSetupNextCallback comes from getCameraSelector.
            CameraSetupNextCallback provided = component.getCameraSelector();
            if (provided == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }

    private static class HookRegistryProvider implements Provider<HookRegistry> {
        private final CameraSetupBuilder component;

        HookRegistryProvider(CameraSetupBuilder component) {
            this.component = component;
        }

        @Override
        public HookRegistry get() {
            // The HookRegistry comes from getConnectionHelper.
            HookRegistry provided = component.getConnectionHelper();
            if (provided == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }

    private static class CameraIdCallbacksProvider implements Provider<CameraIdCallbacks> {
        private final CameraSetupBuilder component;

        CameraIdCallbacksProvider(CameraSetupBuilder component) {
            this.component = component;
        }

        @Override
        public CameraIdCallbacks get() {
            // The CameraIdCallbacks come from getActivityDelegate.
            CameraIdCallbacks provided = component.getActivityDelegate();
            if (provided == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }

    private static class ToolbarControllerProvider implements Provider<ToolbarController> {
        private final CameraSetupBuilder component;

        ToolbarControllerProvider(CameraSetupBuilder component) {
            this.component = component;
        }

        @Override
        public ToolbarController get() {
            ToolbarController provided = component.getToolbarController();
            if (provided == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }

    private static class NetworkStateManagerProvider implements Provider<NetworkStateManager> {
        private final CameraSetupBuilder component;

        NetworkStateManagerProvider(CameraSetupBuilder component) {
            this.component = component;
        }

        @Override
        public NetworkStateManager get() {
            NetworkStateManager provided = component.getNetworkStateManager();
            if (provided == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }
}
