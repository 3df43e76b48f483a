/*
 * Hosts the camera-finding screen: createComponent builds the screen's component from the service
 * component and a module wrapping this activity. The controller and toolbarController fields are
 * never assigned here and are read right after super.onCreate, so they must be set by then.
 * onCreate attaches the toolbar and the controller to the content view, and onDestroy detaches the
 * controller.
 */
package com.welvarel.controller.ui.activities.find;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.di.ServiceComponent;
import app.navigation.BaseActivity;
import app.navigation.ToolbarController;

import com.welvarel.controller.R;

/**
 * The "find cameras" screen (owlr://cameras/find); its result goes back to the home screen.
 */
public final class FindCamerasActivity extends BaseActivity<FindCamerasComponent> {

    public FindCameraController controller;
    public ToolbarController toolbarController;

    @Override
    protected int getLayoutId() {
        return R.layout.find_cameras_activity;
    }

    @Override
    protected FindCamerasComponent createComponent(ServiceComponent serviceComponent) {
        return DaggerFindCamerasComponent.builder()
                .serviceComponent(serviceComponent)
                .findCamerasActivityModule(new FindCamerasActivityModule(this))
                .build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarController.attachToolbar((Toolbar) findViewById(R.id.toolbar));
        controller.attach(findViewById(android.R.id.content));
    }

    @Override
    protected void onDestroy() {
        // The controller is detached before the base teardown runs, the reverse of the order in
        // onCreate.
        controller.detach();
        super.onDestroy();
    }
}
