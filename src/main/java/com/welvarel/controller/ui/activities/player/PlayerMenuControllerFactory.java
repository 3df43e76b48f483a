/*
 * Builds a new PlayerMenuController on every get(), pulling the Navigator, the camera-and-features
 * Observable and the ToolbarController from their providers at that moment. Unlike the
 * module-backed factories it calls the constructor directly, so the constructor's Kotlin null
 * checks are what reject a missing dependency.
 */
package com.welvarel.controller.ui.activities.player;

import app.navigation.Navigator;
import app.navigation.ToolbarController;
import dagger.internal.Factory;
import javax.inject.Provider;
import rx.Observable;
import com.welvarel.io.managers.CameraServiceManager;

public final class PlayerMenuControllerFactory implements Factory<PlayerMenuController> {
    /**
     * Supplies the Navigator, which the controller keeps as navigationController.
     */
    private final Provider<Navigator> controllerProvider;
    private final Provider<Observable<CameraServiceManager.CameraAndFeaturesResult>> cameraObservableProvider;
    private final Provider<ToolbarController> toolbarControllerProvider;

    public PlayerMenuControllerFactory(Provider<Navigator> controllerProvider,
            Provider<Observable<CameraServiceManager.CameraAndFeaturesResult>> cameraObservableProvider,
            Provider<ToolbarController> toolbarControllerProvider) {
        this.controllerProvider = controllerProvider;
        this.cameraObservableProvider = cameraObservableProvider;
        this.toolbarControllerProvider = toolbarControllerProvider;
    }

    public static PlayerMenuControllerFactory create(Provider<Navigator> controllerProvider,
            Provider<Observable<CameraServiceManager.CameraAndFeaturesResult>> cameraObservableProvider,
            Provider<ToolbarController> toolbarControllerProvider) {
        return new PlayerMenuControllerFactory(controllerProvider, cameraObservableProvider, toolbarControllerProvider);
    }

    @Override
    public PlayerMenuController get() {
        // Argument order matches the PlayerMenuController constructor: navigator, observable,
        // toolbar controller. No instance is reused between calls.
        PlayerMenuController playerMenuController = new PlayerMenuController(this.controllerProvider.get(), this.cameraObservableProvider.get(), this.toolbarControllerProvider.get());
        return playerMenuController;
    }
}
