/*
 * Dagger factory that assembles a DiagnosticsReporter from feature flags, the Application and a
 * CameraServiceManager. Each get builds a new reporter. The first two providers are read
 * immediately, while the camera manager is wrapped in DoubleCheck.lazy, so it is fetched only on
 * first use and then cached for that reporter.
 */
package app.diagnostics;

import android.app.Application;

import app.config.FeatureFlags;

import com.welvarel.io.managers.CameraServiceManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackServiceFactory implements Factory<DiagnosticsReporter> {
    private final Provider<FeatureFlags> dataManager;
    private final Provider<Application> application;
    private final Provider<CameraServiceManager> userManager;

    @Override
    public DiagnosticsReporter get() {
        return new DiagnosticsReporter(dataManager.get(), application.get(), DoubleCheck.lazy(userManager));
    }

    public FeedbackServiceFactory(Provider<FeatureFlags> dataManager, Provider<Application> application, Provider<CameraServiceManager> userManager) {
        this.dataManager = dataManager;
        this.application = application;
        this.userManager = userManager;
    }

    public static FeedbackServiceFactory create(Provider<FeatureFlags> dataManager, Provider<Application> application, Provider<CameraServiceManager> userManager) {
        return new FeedbackServiceFactory(dataManager, application, userManager);
    }
}
