/*
 * Assembles a CameraSettingsPage from seven providers. The constructor only stores them; get()
 * calls every provider once and passes the results in a fixed order. A fresh page, with fresh
 * unscoped dependencies, comes out of each get() unless the caller memoizes this factory.
 */
package com.welvarel.ui.activities.camerasettings;

import app.navigation.Navigator;
import app.navigation.ToolbarController;

import com.welvarel.data.WorldCamera;
import com.welvarel.io.managers.WorldCameraManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraSettingsPresenterFactory implements Factory<CameraSettingsPage> {
    // Init params
    private final Provider<WorldCamera> cameraProvider;
    private final Provider<Navigator> navigatorProvider;
    /**
     * screenProvider supplies the ToolbarController and controllerProvider supplies the
     * CameraNameController, matching the page constructor's third and fifth arguments.
     */
    private final Provider<ToolbarController> screenProvider;
    private final Provider<WorldCameraManager> serviceManagerProvider;
    private final Provider<CameraNameController> controllerProvider;
    /**
     * Supplies the CameraPreviewPage, which is passed sixth; the constructor receives it under the
     * parameter name activityProvider.
     */
    private final Provider<CameraPreviewPage> activityControllerProvider;
    private final Provider<CameraLocationInputView> inputViewProvider;

    /**
     * Two parameters are stored under other names: serviceProvider becomes serviceManagerProvider,
     * and activityProvider becomes activityControllerProvider. No provider is called here, so
     * building the factory never builds any dependency.
     */
    public CameraSettingsPresenterFactory(Provider<WorldCamera> cameraProvider,
                                          Provider<Navigator> navigatorProvider,
                                          Provider<ToolbarController> screenProvider,
                                          Provider<WorldCameraManager> serviceProvider,
                                          Provider<CameraNameController> controllerProvider,
                                          Provider<CameraPreviewPage> activityProvider,
                                          Provider<CameraLocationInputView> inputViewProvider) {
        this.cameraProvider = cameraProvider;
        this.navigatorProvider = navigatorProvider;
        this.screenProvider = screenProvider;
        serviceManagerProvider = serviceProvider;
        this.controllerProvider = controllerProvider;
        activityControllerProvider = activityProvider;
        this.inputViewProvider = inputViewProvider;
    }

    @Override
    public CameraSettingsPage get() {
        // Java evaluates arguments left to right, so the camera is resolved first and the input
        // view last.
        return new CameraSettingsPage(cameraProvider.get(),
                navigatorProvider.get(),
                screenProvider.get(),
                serviceManagerProvider.get(),
                controllerProvider.get(),
                activityControllerProvider.get(), inputViewProvider.get());
    }

    /**
     * Static entry point used by the component; it forwards its arguments unchanged and in the
     * same order.
     */
    public static CameraSettingsPresenterFactory create(Provider<WorldCamera> cameraProvider, Provider<Navigator> navigatorProvider, Provider<ToolbarController> screenProvider, Provider<WorldCameraManager> serviceManagerProvider, Provider<CameraNameController> controllerProvider, Provider<CameraPreviewPage> activityControllerProvider, Provider<CameraLocationInputView> inputViewProvider) {
        return new CameraSettingsPresenterFactory(
                cameraProvider,
                navigatorProvider,
                screenProvider,
                serviceManagerProvider,
                controllerProvider,
                activityControllerProvider,
                inputViewProvider);
    }
}
