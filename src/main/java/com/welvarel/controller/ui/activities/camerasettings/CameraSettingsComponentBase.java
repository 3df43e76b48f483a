/*
 * Built from the service component and the screen's module, it keeps two memoized providers. It
 * answers the four screen getters either from those providers or from getNavigator and
 * getToolbarController.
 */
package com.welvarel.controller.ui.activities.camerasettings;

import android.app.Activity;

import app.di.DelegatingActivityComponent;
import app.di.ServiceComponent;
import app.home.result.ActivityResultDispatcher;
import app.home.result.ActivityResultDispatcherFactory;
import app.navigation.Navigator;
import app.navigation.ToolbarController;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * The ActivityComponent provisions of DaggerCameraSettingsComponent: the activity's own objects
 * come from its scoped bindings, the service-level ones from the ServiceComponent
 * (DelegatingActivityComponent) on every call.
 */
abstract class CameraSettingsComponentBase extends DelegatingActivityComponent implements CameraSettingsComponent {
	private final Provider<Activity> activityProvider;

	private final Provider<ActivityResultDispatcher> activityResultDispatcherProvider;

	CameraSettingsComponentBase(ServiceComponent serviceComponentParam, CameraSettingsModule cameraSettingsModuleParam) {
		super(serviceComponentParam);
		// DoubleCheck memoizes, so the module's activity and the result dispatcher are each
		// created on the first get(), and the same instance is returned for the life of this
		// component.
		this.activityProvider = DoubleCheck.provider(CameraSettingsModule_ProvideActivityFactory.create(cameraSettingsModuleParam));
		this.activityResultDispatcherProvider = DoubleCheck.provider(ActivityResultDispatcherFactory.getInstance());
	}

	@Override
	public Activity getActivity() {
		return activityProvider.get();
	}

	/**
	 * getSettings and getCameras forward rather than hold providers, so their scope is whatever
	 * getNavigator and getToolbarController give.
	 */
	@Override
	public Navigator getSettings() {
		return getNavigator();
	}

	@Override
	public ToolbarController getCameras() {
		return getToolbarController();
	}

	@Override
	public ActivityResultDispatcher getNetwork() {
		return activityResultDispatcherProvider.get();
	}
}
