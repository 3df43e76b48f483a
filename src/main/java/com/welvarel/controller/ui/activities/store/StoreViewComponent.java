/*
 * Component contract: the activity component accessors plus inject() for StoreViewActivity.
 */
package com.welvarel.controller.ui.activities.store;

import app.di.ActivityComponent;
import app.di.ActivityInjector;

public interface StoreViewComponent extends ActivityComponent, ActivityInjector<StoreViewActivity> {
}
