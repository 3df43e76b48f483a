/*
 * Static setters that assign the activity's three public injected fields; DaggerStoreViewComponent
 * calls them one by one instead of going through injectMembers.
 */
package com.welvarel.controller.ui.activities.store;

import app.navigation.Navigator;
import app.navigation.ToolbarController;

import dagger.MembersInjector;

public final class StoreViewActivity_MembersInjector implements MembersInjector<StoreViewActivity> {
    // Members are injected by the component through the static methods below.
    @Override
    public void injectMembers(StoreViewActivity storeViewActivity) {
        throw new UnsupportedOperationException();
    }

    /**
     * Plain field assignment; calling it again replaces the earlier instance.
     */
    public static void injectToolbarController(StoreViewActivity storeViewActivity, ToolbarController toolbarController) {
        storeViewActivity.toolbarController = toolbarController;
    }

    public static void injectNavigationController(StoreViewActivity storeViewActivity, Navigator navigator) {
        storeViewActivity.navigationController = navigator;
    }

    public static void injectController(StoreViewActivity storeViewActivity, StoreViewController storeViewController) {
        storeViewActivity.controller = storeViewController;
    }
}
