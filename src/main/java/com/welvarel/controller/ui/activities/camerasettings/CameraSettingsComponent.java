/*
 * Component interface for camera settings. It injects the activity and NetworkStateLayout, and
 * exposes the billing manager, a HookRegistry, setup callback, camera id and fragment navigator.
 */
package com.welvarel.controller.ui.activities.camerasettings;

import app.alert.billing.BillingManager2;
import app.camera.action.HookRegistry;
import app.di.ActivityComponent;
import app.di.ActivityInjector;

import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback;
import com.welvarel.controller.ui.views.NetworkStateLayout;

public interface CameraSettingsComponent extends ActivityComponent, ActivityInjector<CameraSettingsActivity>, NetworkStateLayout.NetworkStateLayoutInjector, CameraSettingsProvisions {
	BillingManager2 getSettingsViewModel();

	/**
	 * Implemented by returning the service component's config store.
	 */
	HookRegistry getPreferences();

	CameraSetupNextCallback getSetupNavigator();

	String getCameraId();

	FragmentNavigator getFragmentNavigator();
}
