/*
 * Supplies the player's Observable of camera-and-features results through Dagger. Each get() pulls
 * a CameraServiceManager from its provider and passes it, with the module, to the static method,
 * which asks PlayerModule.provideCameraObservable and rejects a null result.
 */
package com.welvarel.controller.ui.activities.player;

import com.welvarel.io.managers.CameraServiceManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import rx.Observable;

public final class CameraObservableFactory
        implements Factory<Observable<CameraServiceManager.CameraAndFeaturesResult>> {
    private final PlayerModule module;
    private final Provider<CameraServiceManager> managerProvider;

    public CameraObservableFactory(PlayerModule module, Provider<CameraServiceManager> managerProvider) {
        this.module = module;
        this.managerProvider = managerProvider;
    }

    public static CameraObservableFactory create(PlayerModule module, Provider<CameraServiceManager> managerProvider) {
        return new CameraObservableFactory(module, managerProvider);
    }

    /**
     * Callable without a factory instance; Preconditions.checkNotNull throws a
     * NullPointerException carrying the message below if the module returns null.
     */
    public static Observable<CameraServiceManager.CameraAndFeaturesResult> provideCameraObservable(PlayerModule module,
                                                                                                   CameraServiceManager manager) {
        return Preconditions.checkNotNull(module.provideCameraObservable(manager), "Cannot return null from a non-@Nullable @"
                + "Provides method");
    }

    @Override
    public Observable<CameraServiceManager.CameraAndFeaturesResult> get() {
        return provideCameraObservable(module, managerProvider.get());
    }
}
