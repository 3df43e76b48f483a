/*
 * Dagger factory that supplies the AlertProvider binding. Each get asks the held provider for a
 * CameraAlertProvider and passes it through the module, which returns it unchanged. A null result
 * raises a NullPointerException.
 */
package com.welvarel.controller.ui.activities.alert;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideAlertControllerFactory implements Factory<AlertProvider> {

    /**
     * Queried on every get, so whether calls share one instance depends on this provider.
     */
    private final Provider<AlertProvider.CameraAlertProvider> controllerProvider;
    private final AlertSettingsModule module;

    public ProvideAlertControllerFactory(AlertSettingsModule alertSettingsModule, Provider<AlertProvider.CameraAlertProvider> provider) {
        this.module = alertSettingsModule;
        this.controllerProvider = provider;
    }

    public static ProvideAlertControllerFactory create(AlertSettingsModule alertSettingsModule, Provider<AlertProvider.CameraAlertProvider> provider) {
        return new ProvideAlertControllerFactory(alertSettingsModule, provider);
    }

    public static AlertProvider provideController(AlertSettingsModule instance, AlertProvider.CameraAlertProvider controller) {
        AlertProvider provideController = instance.provideController(controller);
        if (provideController != null) {
            return provideController;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AlertProvider get() {
        return provideController(this.module, this.controllerProvider.get());
    }
}
