/*
 * Supplies the player's Observable list of notification channels through Dagger from two inputs: a
 * CameraServiceManager and the camera-and-features Observable. Both are fetched from their
 * providers whenever get() runs. The static method forwards them to
 * PlayerModule.provideNotificationChannels and throws a NullPointerException if the module returns
 * null.
 */
package com.welvarel.controller.ui.activities.player;

import com.welvarel.data.NotificationChannel;
import com.welvarel.io.managers.CameraServiceManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import rx.Observable;

import java.util.List;

public final class NotificationChannelsFactory implements Factory<Observable<List<NotificationChannel>>> {
    private final PlayerModule module;
    private final Provider<CameraServiceManager> cameraManagerProvider;
    /**
     * Same Observable type that CameraObservableFactory produces; the provider passed in decides
     * which instance arrives.
     */
    private final Provider<Observable<CameraServiceManager.CameraAndFeaturesResult>> cameraObservableProvider;

    public NotificationChannelsFactory(PlayerModule module, Provider<CameraServiceManager> cameraManagerProvider,
            Provider<Observable<CameraServiceManager.CameraAndFeaturesResult>> cameraObservableProvider) {
        this.module = module;
        this.cameraManagerProvider = cameraManagerProvider;
        this.cameraObservableProvider = cameraObservableProvider;
    }

    public static NotificationChannelsFactory create(PlayerModule module,
            Provider<CameraServiceManager> cameraManagerProvider,
            Provider<Observable<CameraServiceManager.CameraAndFeaturesResult>> cameraObservableProvider) {
        return new NotificationChannelsFactory(module, cameraManagerProvider, cameraObservableProvider);
    }

    /**
     * The static form lets callers provide the list without building a factory; its argument order
     * matches the module method.
     */
    public static Observable<List<NotificationChannel>> provideNotificationChannels(PlayerModule module,
            CameraServiceManager manager, Observable<CameraServiceManager.CameraAndFeaturesResult> observable) {
        return Preconditions.checkNotNull(module.provideNotificationChannels(manager, observable), "Cannot return null from "
                + "a non-@Nullable @Provides method");
    }

    @Override
    public Observable<List<NotificationChannel>> get() {
        // Both providers are called on every get(), so any sharing of instances is up to the
        // providers themselves.
        return provideNotificationChannels(module, cameraManagerProvider.get(), cameraObservableProvider.get());
    }
}
