/*
 * Dagger factory returning the module's activity cast to CameraSetupNextCallback.
 */
package com.welvarel.controller.ui.activities.camerasettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback;

public final class CameraSettingsModule_ProvideSetupNavigatorFactory implements Factory<CameraSetupNextCallback> {
	private final CameraSettingsModule module;

	public CameraSettingsModule_ProvideSetupNavigatorFactory(CameraSettingsModule module) {
		this.module = module;
	}

	@Override
	public CameraSetupNextCallback get() {
		return provideSetupNavigator(module);
	}

	/**
	 * The cast happens in the module on each call, so a ClassCastException surfaces here.
	 */
	public static CameraSetupNextCallback provideSetupNavigator(CameraSettingsModule instance) {
		return Preconditions.checkNotNull(instance.getSetupNavigator(), "Cannot return null from a non-@Nullable @Provides method");
	}
}
