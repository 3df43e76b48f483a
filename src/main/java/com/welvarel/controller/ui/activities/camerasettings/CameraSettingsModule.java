/*
 * Hands out the settings activity under several types, plus the camera id it was built with.
 */
package com.welvarel.controller.ui.activities.camerasettings;

import android.app.Activity;

import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback;

public class CameraSettingsModule {

	private final CameraSettingsActivity activity;
	private final String cameraId;

	Activity getActivity() {
		return activity;
	}

	/**
	 * Casts on every call and throws ClassCastException if the activity does not implement
	 * CameraSetupNextCallback.
	 */
	CameraSetupNextCallback getSetupNavigator() {
		return (CameraSetupNextCallback) activity;
	}

	/**
	 * May return null; the provide factory turns that into NullPointerException.
	 */
	String getCameraId() {
		return cameraId;
	}

	public CameraSettingsModule(CameraSettingsActivity activity, String cameraId) {
		this.activity = activity;
		this.cameraId = cameraId;
	}

	/**
	 * Returned without a cast, so CameraSettingsActivity must be a FragmentNavigator at compile
	 * time.
	 */
	FragmentNavigator getFragmentNavigator() {
		return activity;
	}
}
