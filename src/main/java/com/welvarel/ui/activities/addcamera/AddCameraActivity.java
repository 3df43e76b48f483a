/*
 * Hosts AddCameraPresenter for this screen. The component from createComponent supplies the
 * toolbar controller, the presenter and the navigator. These fields are used right after
 * super.onCreate, so they must already be set by then. The presenter is attached in onCreate and
 * detached in onDestroy.
 */
package com.welvarel.ui.activities.addcamera;

import android.os.Bundle;

import com.welvarel.controller.R;

import app.di.ServiceComponent;
import app.navigation.BaseActivity;
import app.navigation.Navigator;
import app.navigation.ToolbarController;

/**
 * Add a camera by its stream URL (Navigator.openAddCamera). AddCameraPresenter checks the URL,
 * probes the MJPEG stream and opens the preview screen; the preview's result (camera saved) is
 * handed back to whoever opened this screen.
 */
public class AddCameraActivity extends BaseActivity<AddCameraComponent> {

    ToolbarController toolbarController;
    AddCameraPresenter controller;
    Navigator navigationController;

    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbarController.attachToolbar(findViewById(R.id.toolbar));
        controller.attach(getRootView());
    }

    @Override protected void onStart() {
        super.onStart();

        // Title and back button are set again on every start.
        toolbarController.setTitleRes(R.string.add_camera_title);
        toolbarController.showBackButton();
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        // Pairs with controller.attach in onCreate.
        controller.detach();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview saved the camera: this screen is done as well.
        if (resultCode == RESULT_OK) {
            // The preview's result intent is passed on unchanged; any other result code leaves
            // this screen open for another try.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.add_camera_activity;
    }

    @Override protected AddCameraComponent createComponent(ServiceComponent serviceComponent) {
        // Each activity gets its own component, built with a module that holds this activity for
        // activity-bound services such as the clipboard.
        return DaggerAddCameraComponent.builder()
                .appComponent(serviceComponent)
                .addCameraActivityModule(new AddCameraActivityModule(this))
                .build();
    }
}
