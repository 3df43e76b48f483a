/*
 * Dagger factory that builds a new DefaultPasswordPresenter on every get(), reading each of its
 * five providers once per presenter. Nothing is cached here, so any single-instance behavior would
 * have to come from a wrapper such as DoubleCheck. create() and the public constructor give the
 * same result: both only store the providers.
 */
package com.welvarel.controller.ui.fragments.cameras;

import app.analytics.AnalyticsTracker;
import app.preferences.OwlrPreferences;
import app.navigation.Navigator;
import com.welvarel.data.CameraConfig;
import com.welvarel.io.managers.CameraServiceManager;

import dagger.internal.Factory;
import javax.inject.Provider;
import rx.Observable;

public final class DefaultPasswordPresenterFactory implements Factory<DefaultPasswordPresenter> {
    private final Provider<Observable<CameraServiceManager.CameraAndFeaturesResult>> cameraAndFeatureObservableProvider;
    private final Provider<Observable<CameraConfig>> cameraConfigObservableProvider;
    private final Provider<Navigator> navigationControllerProvider;
    private final Provider<AnalyticsTracker> analyticsManagerProvider;
    private final Provider<OwlrPreferences> localPreferenceManagerProvider;

    /**
     * Stores the providers and resolves none of them; a provider is first read when get() builds a
     * presenter.
     */
    public static DefaultPasswordPresenterFactory create(Provider<Observable<CameraServiceManager.CameraAndFeaturesResult>> CameraAndFeatureObservableProvider,
                                                         Provider<Observable<CameraConfig>> CameraConfigObservableProvider,
                                                         Provider<Navigator> NavigationControllerProvider,
                                                         Provider<AnalyticsTracker> AnalyticsManagerProvider,
                                                         Provider<OwlrPreferences> LocalPreferenceManagerProvider) {
        return new DefaultPasswordPresenterFactory(CameraAndFeatureObservableProvider, CameraConfigObservableProvider,
                NavigationControllerProvider, AnalyticsManagerProvider, LocalPreferenceManagerProvider);
    }

    @Override
    public DefaultPasswordPresenter get() {
        // Argument order follows the presenter constructor, camera-and-features stream first and
        // config stream second; because the two Observable types differ, swapping them would not
        // compile.
        return new DefaultPasswordPresenter (cameraAndFeatureObservableProvider.get(), cameraConfigObservableProvider.get(),
                navigationControllerProvider.get(), analyticsManagerProvider.get(), localPreferenceManagerProvider.get());
    }


    /**
     * Public as well as create(), so callers may use either; neither one reads a provider.
     */
    public DefaultPasswordPresenterFactory(Provider<Observable<CameraServiceManager.CameraAndFeaturesResult>> cameraAndFeatureObservableProvider,
                                           Provider<Observable<CameraConfig>> cameraConfigObservableProvider,
                                           Provider<Navigator> navigationControllerProvider,
                                           Provider<AnalyticsTracker> analyticsManagerProvider,
                                           Provider<OwlrPreferences> localPreferenceManagerProvider) {
        this.cameraAndFeatureObservableProvider = cameraAndFeatureObservableProvider;
        this.cameraConfigObservableProvider = cameraConfigObservableProvider;
        this.navigationControllerProvider = navigationControllerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.localPreferenceManagerProvider = localPreferenceManagerProvider;
    }
}
