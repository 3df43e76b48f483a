/*
 * A HomeActivity whose tab fragments come from a HomeCamerasFragmentProvider, so the cameras tab
 * shows MyCamerasFragment.
 */
package com.welvarel.controller.ui.activities.home;

import app.home.activity.HomeActivity;
import app.home.activity.TabFragmentProvider;

public final class ControllerHomeActivity extends HomeActivity {
    /**
     * Created once per activity, so every inflateLayout call returns the same provider.
     */
    private final TabFragmentProvider delegate = new HomeCamerasFragmentProvider();

    @Override
    protected TabFragmentProvider inflateLayout() {
      return delegate;
    }
}
