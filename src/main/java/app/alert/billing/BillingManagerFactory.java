/*
 * Dagger factory that builds a new BillingManager on each get() from the activity, the ApiConfig
 * and a BillingManager2 supplied by the three providers; create() is the static entry point with
 * the same argument order as the constructor.
 */
package app.alert.billing;

import android.app.Activity;

import app.config.ApiConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingManagerFactory implements Factory<BillingManager> {
    private final Provider<Activity> activityProvider;
    private final Provider<BillingManager2> controllerProvider;
    private final Provider<ApiConfig> metaDataManagerProvider;

    public BillingManagerFactory(Provider<Activity> activityProvider, Provider<ApiConfig> metaDataManagerProvider, Provider<BillingManager2> controllerProvider) {
        this.activityProvider = activityProvider;
        this.metaDataManagerProvider = metaDataManagerProvider;
        this.controllerProvider = controllerProvider;
    }

    @Override
    public BillingManager get() {
        // Each call resolves all three providers again, so a new BillingManager and its new
        // BillingProcessor are made every time.
        return new BillingManager(this.activityProvider.get(), this.metaDataManagerProvider.get(), this.controllerProvider.get());
    }

    public static BillingManagerFactory create(Provider<Activity> activityProvider, Provider<ApiConfig> metaDataManagerProvider, Provider<BillingManager2> controllerProvider) {
        return new BillingManagerFactory(activityProvider, metaDataManagerProvider, controllerProvider);
    }
}
