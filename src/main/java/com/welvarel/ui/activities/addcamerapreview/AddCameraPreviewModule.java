/*
 * Holds the screen's activity and camera URL for the component's factories. The activity is
 * exposed as a plain Activity, and neither value is checked for null here.
 */
package com.welvarel.ui.activities.addcamerapreview;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

public final class AddCameraPreviewModule {

	private final FragmentActivity activity;
	private final String cameraUrl;

	public AddCameraPreviewModule(FragmentActivity addCameraPreviewActivity, String cameraUrl) {
		this.activity = addCameraPreviewActivity;
		this.cameraUrl = cameraUrl;
	}

	public final Activity getActivity() {
		return activity;
	}

	public final String getCameraUrl() {
		return cameraUrl;
	}
}
