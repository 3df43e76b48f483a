/*
 * Builds a new StoreViewController on each get() from three providers; the component wraps this
 * factory in DoubleCheck, so there is one controller per component.
 */
package com.welvarel.controller.ui.activities.store;

import app.browser.BrowserLauncher;
import app.navigation.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreViewController_Factory implements Factory<StoreViewController> {
    private final Provider<Integer> layoutIdProvider;
    private final Provider<Navigator> navigationControllerProvider;
    private final Provider<BrowserLauncher> customTabsManagerProvider;

    @Override
    public StoreViewController get() {
        // The Integer from layoutIdProvider is unboxed into the controller's first parameter,
        // toolbarColor, so a null there would throw NullPointerException.
        return new StoreViewController(this.layoutIdProvider.get().intValue(), this.navigationControllerProvider.get(), this.customTabsManagerProvider.get());
    }

    /**
     * Stores the providers without calling them; nothing is resolved until get().
     */
    public StoreViewController_Factory(Provider<Integer> provider, Provider<Navigator> provider2, Provider<BrowserLauncher> provider3) {
        this.layoutIdProvider = provider;
        this.navigationControllerProvider = provider2;
        this.customTabsManagerProvider = provider3;
    }

    public static StoreViewController_Factory create(Provider<Integer> provider, Provider<Navigator> provider2, Provider<BrowserLauncher> provider3) {
        return new StoreViewController_Factory(provider, provider2, provider3);
    }
}
