/*
 * Supplies the module's int as a boxed Integer provider; each get() reads the module again and
 * nothing is cached here.
 */
package com.welvarel.controller.ui.activities.store;

import dagger.internal.Factory;

public final class ActivityModule_ProvideLayoutIdFactory implements Factory<Integer> {
    private final ActivityModule module;

    public ActivityModule_ProvideLayoutIdFactory(ActivityModule activityModule) {
        this.module = activityModule;
    }

    public static ActivityModule_ProvideLayoutIdFactory create(ActivityModule activityModule) {
        return new ActivityModule_ProvideLayoutIdFactory(activityModule);
    }

    /**
     * Returns whatever int the module was built with; StoreViewController_Factory unboxes it into
     * the controller's toolbarColor.
     */
    public static int provideLayoutId(ActivityModule activityModule) {
        return activityModule.getLayoutId();
    }

    @Override
    public Integer get() {
        return provideLayoutId(this.module);
    }
}
