/*
 * Dagger factory over CameraSettingsModule.getActivity. Each get() asks the module again and
 * throws NullPointerException if it returns null.
 */
package com.welvarel.controller.ui.activities.camerasettings;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraSettingsModule_ProvideActivityFactory implements Factory<Activity> {
	private final CameraSettingsModule module;

	public CameraSettingsModule_ProvideActivityFactory(CameraSettingsModule module) {
		this.module = module;
	}

	@Override
	public Activity get() {
		return provideActivity(module);
	}

	public static CameraSettingsModule_ProvideActivityFactory create(CameraSettingsModule module) {
		return new CameraSettingsModule_ProvideActivityFactory(module);
	}

	/**
	 * Static form used by the component's initialize through create.
	 */
	public static Activity provideActivity(CameraSettingsModule instance) {
		return Preconditions.checkNotNull(instance.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
	}
}
