/*
 * Dagger factory for the module's camera id, asking the module on every get().
 */
package com.welvarel.controller.ui.activities.camerasettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraSettingsModule_ProvideCameraIdFactory implements Factory<String> {
	private final CameraSettingsModule module;

	public CameraSettingsModule_ProvideCameraIdFactory(CameraSettingsModule module) {
		this.module = module;
	}

	@Override
	public String get() {
		return provideCameraId(module);
	}

	/**
	 * Example: a module built with a null id makes this throw NullPointerException.
	 */
	public static String provideCameraId(CameraSettingsModule instance) {
		return Preconditions.checkNotNull(instance.getCameraId(), "Cannot return null from a non-@Nullable @Provides method");
	}
}
