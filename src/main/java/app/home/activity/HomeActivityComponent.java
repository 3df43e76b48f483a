/*
 * Declares what the home activity's graph exposes beyond the shared activity component: the tab
 * controller, launch extras and the permission-result stream, plus injection into HomeActivity.
 */
package app.home.activity;

import app.di.ActivityComponent;
import app.di.ActivityInjector;

import app.res.PermissionsRequestResult;

public interface HomeActivityComponent extends ActivityComponent, ActivityInjector<HomeActivity> {
    HomeTabController getHomeController();

    HomeActivity.HomeActivityExtras getExtras();

    rx.subjects.PublishSubject<PermissionsRequestResult> getPermissionResults();
}
