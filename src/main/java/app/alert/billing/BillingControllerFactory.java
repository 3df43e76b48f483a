/*
 * Dagger factory that builds a new BillingManager2 on each get() from five injected providers. The
 * activity, remote config and user preferences are resolved right away. The service manager and
 * the BillingManager are deferred. BillingManagerFactory asks for a BillingManager2 when it builds
 * a BillingManager, so deferring the BillingManager keeps the two from building each other in a
 * loop.
 */
package app.alert.billing;

import android.app.Activity;

import app.config.RemoteConfigManager;
import app.preferences.UserPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.ProviderOfLazy;

import com.welvarel.io.managers.OwlrServiceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingControllerFactory implements Factory<BillingManager2> {
    private final Provider<Activity> activityProvider;
    private final Provider<UserPreferences> dataProvider;
    private final Provider<BillingManager> billingManagerProvider;
    private final Provider<RemoteConfigManager> preferencesProvider;
    private final Provider<OwlrServiceManager> serviceManagerProvider;

    /**
     * The parameter order differs from the field order, and create() must keep the same order.
     */
    public BillingControllerFactory(Provider<Activity> activityProvider, Provider<RemoteConfigManager> preferencesProvider, Provider<OwlrServiceManager> serviceManagerProvider, Provider<UserPreferences> dataProvider, Provider<BillingManager> billingManagerProvider) {
        this.activityProvider = activityProvider;
        this.preferencesProvider = preferencesProvider;
        this.serviceManagerProvider = serviceManagerProvider;
        this.dataProvider = dataProvider;
        this.billingManagerProvider = billingManagerProvider;
    }

    @Override
    public BillingManager2 get() {
        // DoubleCheck.lazy gives a Lazy that makes the service manager on first use and then
        // reuses it. ProviderOfLazy hands out a Provider of Lazy BillingManager, so none is made
        // while BillingManager2 is being constructed.
        return new BillingManager2(this.activityProvider.get(), this.preferencesProvider.get(), DoubleCheck.lazy(this.serviceManagerProvider), this.dataProvider.get(), ProviderOfLazy.create(this.billingManagerProvider));
    }

    public static BillingControllerFactory create(Provider<Activity> activityProvider, Provider<RemoteConfigManager> preferencesProvider, Provider<OwlrServiceManager> serviceManagerProvider, Provider<UserPreferences> dataProvider, Provider<BillingManager> billingManagerProvider) {
        return new BillingControllerFactory(activityProvider, preferencesProvider, serviceManagerProvider, dataProvider, billingManagerProvider);
    }
}
