/*
 * Holds the setup activity and the manual flag, and uses that flag to choose between paired
 * implementations. Manual setup picks CameraStreamBootstrapper, CameraConnectionChecker and
 * RemoteSetupFlowActivity; otherwise it picks CameraBootstrapper, SetupStepCallback and
 * ConnectedSetupFlowActivity. Each pair arrives as dagger.Lazy, so only the chosen side is ever
 * created.
 */
package com.welvarel.controller.ui.activities.setup;

import android.app.Activity;

import app.setup.camera.CameraBootstrapper;
import app.setup.camera.CameraConnectionChecker;
import app.setup.camera.CameraStreamBootstrapper;
import app.setup.camera.CameraTransformer;
import app.setup.camera.SetupStep;
import app.setup.camera.SetupStepCallback;
import dagger.Lazy;

import com.welvarel.data.AlertSetupBuilder;

public class CameraSetupModule
{
    private final CameraSetupActivity activity;
    /**
     * The same object as activity, kept under its CameraIdCallbacks type for getMembersTarget.
     */
    private final CameraIdCallbacks injectionTarget;
    private final boolean manualSetup;

    public CameraSetupModule(CameraSetupActivity activity, boolean manualSetup) {
        new AlertSetupBuilder();
        this.activity = activity;
        this.injectionTarget = activity;
        this.manualSetup = manualSetup;
    }

    Activity getActivity() {
        return activity;
    }

    CameraSetupCallbacks getCallbacks() {
        return activity;
    }

    CameraIdCallbacks getMembersTarget() {
        return injectionTarget;
    }

    /**
     * Example: built with manualSetup true, the module never touches the automatic Lazy; get() on
     * the manual one creates or returns its instance.
     */
    CameraTransformer provideSetupStrategy(Lazy<CameraBootstrapper> automaticStrategy, Lazy<CameraStreamBootstrapper> manualStrategy) {
        return (this.manualSetup) ? manualStrategy.get() : automaticStrategy.get();
    }

    SetupStep provideCameraRepository(Lazy<SetupStepCallback> automaticRepo, Lazy<CameraConnectionChecker> manualRepo) {
        return (this.manualSetup) ? manualRepo.get() : automaticRepo.get();
    }

    SetupFlowActivity provideSetupFlow(Lazy<ConnectedSetupFlowActivity> automaticFlow, Lazy<RemoteSetupFlowActivity> manualFlow) {
        return (this.manualSetup) ? manualFlow.get() : automaticFlow.get();
    }

    /**
     * Returns the given flow unchanged, typed as a CameraSetupNextCallback.
     */
    CameraSetupNextCallback provideSetupView(SetupFlowActivity setupFlowActivity) {
        return setupFlowActivity;
    }
}
