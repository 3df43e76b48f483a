/*
 * Dagger factory that returns the module's settings activity typed as FragmentNavigator.
 */
package com.welvarel.controller.ui.activities.camerasettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraSettingsModule_ProvideFragmentNavigatorFactory implements Factory<FragmentNavigator> {
	private final CameraSettingsModule module;

	public CameraSettingsModule_ProvideFragmentNavigatorFactory(CameraSettingsModule module) {
		this.module = module;
	}

	@Override
	public FragmentNavigator get() {
		return provideFragmentNavigator(module);
	}

	/**
	 * Called directly by the component's getFragmentNavigator, once per call.
	 */
	public static FragmentNavigator provideFragmentNavigator(CameraSettingsModule instance) {
		return Preconditions.checkNotNull(instance.getFragmentNavigator(), "Cannot return null from a non-@Nullable @Provides method");
	}
}
