/*
 * Hosts the add-camera preview screen. It builds its component from the camera URL passed in the
 * intent, then hands the window's root view to the injected preview controller and forwards pause,
 * resume and destroy to it. The toolbar gets the add-camera title and a back button on every
 * start.
 */
package com.welvarel.ui.activities.addcamerapreview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.core.R;
import app.di.ServiceComponent;
import app.navigation.BaseActivity;
import app.navigation.ToolbarController;

public class AddCameraPreviewActivity extends BaseActivity<AddCameraPreviewComponent> {

	ToolbarController toolbarHelper;
	CameraPreviewController cameraPreviewController;

	/**
	 * Both injected fields must already be set when super.onCreate returns, since they are used
	 * straight after it.
	 */
	@Override public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		toolbarHelper.attachToolbar(findViewById(R.id.toolbar));
		cameraPreviewController.attach(getWindow().getDecorView().getRootView());
	}

	@Override protected void onDestroy() {
		super.onDestroy();

		cameraPreviewController.detach();
	}

	@Override public void onPause() {
		super.onPause();

		cameraPreviewController.onPause();
	}

	@Override public void onResume() {
		super.onResume();

		cameraPreviewController.onResume();
	}

	@Override protected void onStart() {
		super.onStart();

		toolbarHelper.setTitleRes(R.string.add_camera_title);
		toolbarHelper.showBackButton();
	}

	@Override protected int getLayoutId() {
		return R.layout.addcamera_preview_activity;
	}

	/**
	 * The extra key must match the one read in createComponent. A missing extra gives a null URL,
	 * which CameraUrlFactory rejects with a NullPointerException.
	 */
	public static Intent createIntent(Context context, String cameraUrl) {
		Intent intent = new Intent(context, AddCameraPreviewActivity.class);
		intent.putExtra("extra_camera_url", cameraUrl);
		return intent;
	}

	@Override protected AddCameraPreviewComponent createComponent(ServiceComponent serviceComponent) {
		String cameraUrl = getIntent().getStringExtra("extra_camera_url");

		return DaggerAddCameraPreviewComponent.builder()
				.component(serviceComponent)
				.module(new AddCameraPreviewModule(this, cameraUrl))
				.build();
	}
}
