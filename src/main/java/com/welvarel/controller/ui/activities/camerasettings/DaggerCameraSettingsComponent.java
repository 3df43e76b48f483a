/*
 * Dagger component implementation for the camera-settings screen, created from a
 * CameraSettingsModule and a ServiceComponent through its Builder. initialize wires activity-level
 * providers memoized with DoubleCheck for the activity, extras, navigator, toolbar controller and
 * two billing objects that depend on each other. Service-level objects come from ServiceComponent
 * on each call, through small Provider adapters or direct getters. inject fills the activity's
 * extras, toolbar controller and billing controller, and injectView gives a NetworkStateLayout its
 * network state manager. The remaining getters expose those same memoized objects and module
 * values to code holding the component.
 */
package com.welvarel.controller.ui.activities.camerasettings;

import android.app.Activity;

import app.alert.billing.BillingControllerFactory;
import app.alert.billing.BillingManager;
import app.alert.billing.BillingManager2;
import app.alert.billing.BillingManagerFactory;
import app.analytics.AnalyticsTracker;
import app.camera.action.HookRegistry;
import app.config.ApiConfig;
import app.config.RemoteConfigManager;
import app.preferences.UserPreferences;
import app.di.ServiceComponent;
import app.discovery.NetworkStateManager;
import app.navigation.ActivityExtras;
import app.navigation.ActivityExtrasFactory;
import app.navigation.ExtrasInjector;
import app.navigation.Navigator;
import app.navigation.NavigatorFactory;
import app.navigation.ToolbarController;
import app.navigation.ToolbarControllerFactory;
import app.home.result.ActivityResultDispatcherFactory;

import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback;
import com.welvarel.controller.ui.views.NetworkStateLayout;
import com.welvarel.controller.ui.views.NetworkStateLayoutMembersInjector;
import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.OwlrServiceManager;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCameraSettingsComponent extends CameraSettingsComponentBase implements CameraSettingsComponent {
	/**
	 * Queried on demand by the getters below; none of its results are cached here.
	 */
	private final ServiceComponent serviceComponent;

	/**
	 * Kept to answer getSetupNavigator, getCameraId and getFragmentNavigator directly, without
	 * memoized providers.
	 */
	private final CameraSettingsModule cameraSettingsModule;

	private Provider<Activity> activityProvider;
	private Provider<ActivityExtras> extrasProvider;
	private Provider<Navigator> navigatorProvider;
	private Provider<ToolbarController> toolbarControllerProvider;
	private Provider<RemoteConfigManager> getRemoteConfigManagerProvider;
	private Provider<OwlrServiceManager> getOwlrServiceManagerProvider;
	private Provider<UserPreferences> getUserPreferencesProvider;
	private Provider<ApiConfig> getApiConfigProvider;
	private Provider<BillingManager2> billingControllerProvider;
	private Provider<BillingManager> billingManagerProvider;

	private DaggerCameraSettingsComponent(
			CameraSettingsModule cameraSettingsModuleParam,
			ServiceComponent serviceComponentParam) {
		super(serviceComponentParam, cameraSettingsModuleParam);
		this.serviceComponent = serviceComponentParam;
		this.cameraSettingsModule = cameraSettingsModuleParam;
		// Runs after the base constructor, so providers are unset while the superclass constructor
		// executes.
		initialize(cameraSettingsModuleParam, serviceComponentParam);
	}

	public static Builder builder() {
		return new Builder();
	}

	@SuppressWarnings("unchecked")
	private void initialize(
							final CameraSettingsModule cameraSettingsModuleParam,
							final ServiceComponent serviceComponentParam) {
		// The activity provider comes first because extras, navigator and both billing factories
		// are built from it.
		this.activityProvider = DoubleCheck.provider(CameraSettingsModule_ProvideActivityFactory.create(cameraSettingsModuleParam));
		this.extrasProvider = DoubleCheck.provider(ActivityExtrasFactory.create(activityProvider));
		DoubleCheck.provider(ActivityResultDispatcherFactory.getInstance());
		this.navigatorProvider = DoubleCheck.provider(NavigatorFactory.create(activityProvider));
		this.toolbarControllerProvider = DoubleCheck.provider(ToolbarControllerFactory.create(navigatorProvider));
		// These adapters are not memoized; each get() calls the service component again.
		this.getRemoteConfigManagerProvider = new RemoteConfigManagerProvider(serviceComponentParam);
		this.getOwlrServiceManagerProvider = new OwlrServiceManagerProvider(serviceComponentParam);
		this.getUserPreferencesProvider = new UserPreferencesProvider(serviceComponentParam);
		this.getApiConfigProvider = new ApiConfigProvider(serviceComponentParam);
		// BillingManager needs a BillingManager2 provider and BillingManager2 needs a
		// BillingManager provider. An empty DelegateFactory stands in until setDelegate below
		// fills it, and calling get() on it before then throws IllegalStateException.
		this.billingControllerProvider = new DelegateFactory<>();
		this.billingManagerProvider = DoubleCheck.provider(BillingManagerFactory.create(activityProvider, getApiConfigProvider, billingControllerProvider));
		// The delegate is memoized, so injection and getSettingsViewModel both get one
		// BillingManager2 per component.
		DelegateFactory.setDelegate(billingControllerProvider, DoubleCheck.provider(BillingControllerFactory.create(activityProvider, getRemoteConfigManagerProvider, getOwlrServiceManagerProvider, getUserPreferencesProvider, billingManagerProvider)));
	}

	@Override
	public void inject(CameraSettingsActivity activity) {
		injectActivity(activity);
	}

	private CameraSettingsActivity injectActivity(CameraSettingsActivity instance) {
		// Extras are injected before the toolbar controller and billing controller.
		ExtrasInjector.injectExtras(instance, extrasProvider.get());
		CameraSettingsActivity_MembersInjector.injectPresenter(instance, toolbarControllerProvider.get());
		// The same memoized instance that getSettingsViewModel returns.
		CameraSettingsActivity_MembersInjector.injectViewModel(instance, billingControllerProvider.get());
		return instance;
	}

	@Override
	public void injectView(NetworkStateLayout layout) {
		injectLayout(layout);
	}

	private NetworkStateLayout injectLayout(NetworkStateLayout instance) {
		// Each layout gets the network state manager straight from the service component,
		// rejecting null.
		NetworkStateLayoutMembersInjector.injectConnectivity(instance, Preconditions.checkNotNull(serviceComponent.getNetworkStateManager(), "Cannot return null from a non-@Nullable component method"));
		return instance;
	}

	@Override
	public ToolbarController getToolbarController() {
		// Same memoized controller that inject places in the activity.
		return toolbarControllerProvider.get();
	}

	@Override
	public Navigator getNavigator() {
		return navigatorProvider.get();
	}

	@Override
	public BillingManager2 getSettingsViewModel() {
		return billingControllerProvider.get();
	}

	@Override
	public HookRegistry getPreferences() {
		// Returns the service component's config store, typed as HookRegistry.
		return Preconditions.checkNotNull(serviceComponent.getConfigStore(), "Cannot return null from a non-@Nullable component method");
	}

	@Override
	public CameraSetupNextCallback getSetupNavigator() {
		// Not memoized; the module casts its activity on each call.
		return CameraSettingsModule_ProvideSetupNavigatorFactory.provideSetupNavigator(cameraSettingsModule);
	}

	@Override
	public AnalyticsTracker getAnalyticsTracker() {
		return Preconditions.checkNotNull(serviceComponent.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method");
	}

	@Override
	public RemoteConfigManager getRemoteConfigManager() {
		return Preconditions.checkNotNull(serviceComponent.getRemoteConfigManager(), "Cannot return null from a non-@Nullable component method");
	}

	@Override
	public OwlrServiceManager getOwlrServiceManager() {
		return Preconditions.checkNotNull(serviceComponent.getOwlrServiceManager(), "Cannot return null from a non-@Nullable component method");
	}

	@Override
	public String getCameraId() {
		// Throws NullPointerException if the module was built with a null id.
		return CameraSettingsModule_ProvideCameraIdFactory.provideCameraId(cameraSettingsModule);
	}

	@Override
	public NetworkStateManager getNetworkStateManager() {
		return Preconditions.checkNotNull(serviceComponent.getNetworkStateManager(), "Cannot return null from a non-@Nullable component method");
	}

	@Override
	public CameraScriptPlayer getCameraScriptPlayer() {
		return Preconditions.checkNotNull(serviceComponent.getCameraScriptPlayer(), "Cannot return null from a non-@Nullable component method");
	}

	@Override
	public CameraServiceManager getCameraServiceManager() {
		return Preconditions.checkNotNull(serviceComponent.getCameraServiceManager(), "Cannot return null from a non-@Nullable component method");
	}

	@Override
	public FragmentNavigator getFragmentNavigator() {
		return CameraSettingsModule_ProvideFragmentNavigatorFactory.provideFragmentNavigator(cameraSettingsModule);
	}

	/**
	 * Both inputs are required; build throws IllegalStateException if either is missing, and
	 * setters reject null with NullPointerException.
	 */
	public static final class Builder {
		private CameraSettingsModule cameraSettingsModule;
		private ServiceComponent serviceComponent;

		private Builder() {
		}

		public CameraSettingsComponent build() {
			Preconditions.checkBuilderRequirement(cameraSettingsModule, CameraSettingsModule.class);
			Preconditions.checkBuilderRequirement(serviceComponent, ServiceComponent.class);
			return new DaggerCameraSettingsComponent(cameraSettingsModule, serviceComponent);
		}

		public Builder setCameraSettingsModule(CameraSettingsModule cameraSettingsModule) {
			this.cameraSettingsModule = Preconditions.checkNotNull(cameraSettingsModule);
			return this;
		}

		public Builder setApplicationComponent(ServiceComponent serviceComponent) {
			this.serviceComponent = Preconditions.checkNotNull(serviceComponent);
			return this;
		}
	}

	/**
	 * This adapter and the three below it forward each get() to the service component without
	 * caching and reject null results.
	 */
	private static class ApiConfigProvider implements Provider<ApiConfig> {
		private final ServiceComponent serviceComponent;

		ApiConfigProvider(ServiceComponent serviceComponent) {
			this.serviceComponent = serviceComponent;
		}

		@Override
		public ApiConfig get() {
			return Preconditions.checkNotNull(serviceComponent.getApiConfig(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class UserPreferencesProvider implements Provider<UserPreferences> {
		private final ServiceComponent serviceComponent;

		UserPreferencesProvider(ServiceComponent serviceComponent) {
			this.serviceComponent = serviceComponent;
		}

		@Override
		public UserPreferences get() {
			return Preconditions.checkNotNull(serviceComponent.getUserPreferences(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class OwlrServiceManagerProvider implements Provider<OwlrServiceManager> {
		private final ServiceComponent serviceComponent;

		OwlrServiceManagerProvider(ServiceComponent serviceComponent) {
			this.serviceComponent = serviceComponent;
		}

		@Override
		public OwlrServiceManager get() {
			return Preconditions.checkNotNull(serviceComponent.getOwlrServiceManager(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class RemoteConfigManagerProvider implements Provider<RemoteConfigManager> {
		private final ServiceComponent serviceComponent;

		RemoteConfigManagerProvider(ServiceComponent serviceComponent) {
			this.serviceComponent = serviceComponent;
		}

		@Override
		public RemoteConfigManager get() {
			return Preconditions.checkNotNull(serviceComponent.getRemoteConfigManager(), "Cannot return null from a non-@Nullable component method");
		}
	}
}
