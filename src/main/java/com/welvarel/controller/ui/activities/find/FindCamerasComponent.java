/*
 * Dependency graph for the find-cameras screen that combines the shared activity component,
 * injection for NetworkStateLayout and member injection for FindCamerasActivity.
 */
package com.welvarel.controller.ui.activities.find;

import app.di.ActivityComponent;
import app.di.ActivityInjector;

import com.welvarel.controller.ui.views.NetworkStateLayout;

public interface FindCamerasComponent extends ActivityComponent, NetworkStateLayout.NetworkStateLayoutInjector, ActivityInjector<FindCamerasActivity> {
}
