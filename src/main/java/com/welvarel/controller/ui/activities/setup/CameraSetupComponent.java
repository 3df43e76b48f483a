/*
 * Dagger component for camera setup that joins the activity component, injectors for
 * NetworkStateLayout and CameraSetupActivity, and CameraSetupBuilder. Its getters expose setup
 * objects whose types CameraSetupModule can provide.
 */
package com.welvarel.controller.ui.activities.setup;

import app.camera.action.HookRegistry;
import app.di.ActivityComponent;
import app.di.ActivityInjector;
import app.setup.camera.CameraTransformer;
import app.setup.camera.SetupStep;

import com.welvarel.controller.ui.views.NetworkStateLayout;

public interface CameraSetupComponent extends ActivityComponent, NetworkStateLayout.NetworkStateLayoutInjector,
        ActivityInjector<CameraSetupActivity>, CameraSetupBuilder {
    HookRegistry getConnectionHelper();

    CameraTransformer getDeviceRepository();

    CameraSetupNextCallback getCameraSelector();

    CameraIdCallbacks getActivityDelegate();

    SetupStep getCameraSetupPresenter();
}
