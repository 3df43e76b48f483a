/*
 * Hosts the home screen: a toolbar plus a tabbed pager. createComponent builds the
 * HomeActivityComponent from intent extras, a HomeActivityModule and the shared permission
 * subject, and injection then fills the four public controller fields. onCreate, onStart and
 * onDestroy read those fields, and each read throws an uninitialized-property exception if
 * injection has not set the field by then. Lifecycle callbacks are forwarded: activity results go
 * to the ActivityResultDispatcher, permission results are pushed onto permissionResults, and
 * presenters are attached in onCreate and detached in onDestroy.
 */
package app.home.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.navigation.BaseActivity;
import app.navigation.Navigator;
import app.navigation.SnackbarPresenter;
import app.navigation.ToolbarController;
import app.navigation.ViewPresenter;

import app.res.AppUtils;
import com.welvarel.controller.R;
import app.res.PermissionsRequestResult;

import app.di.ServiceComponent;

import app.home.result.ActivityResultDispatcher;

import butterknife.ButterknifeKt;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public class HomeActivity extends BaseActivity<HomeActivityComponent> {
    /**
     * Set from outside by HomeActivity_MembersInjector; null until injected.
     */
    public HomeTabController controller;
    public ActivityResultDispatcher activityResultController;
    public ToolbarController toolbarController;
    public SnackbarPresenter networkStateController;
    private TabFragmentProvider tabFragments;
    /**
     * Created with the activity and handed to the module, so the component's subject and this one
     * are the same object; a PublishSubject does not replay, so subscribers only see results
     * emitted after they subscribe.
     */
    private final rx.subjects.PublishSubject<PermissionsRequestResult> permissionResults = rx.subjects.PublishSubject.create();
    /**
     * Resolved on first read through getToolbar2, not at construction.
     */
    private final ReadOnlyProperty toolbarDelegate = ButterknifeKt.bindView(this, R.id.toolbar);
    private final int layoutId = R.layout.home_activity;

    static final KProperty[] toolbarProperties;

    @Override
    protected int getLayoutId() {
        return layoutId;
    }

    /**
     * Supplies the tabFragments field to the module; when it is null, HomeActivityModule falls
     * back to ChannelTabFragments.
     */
    protected TabFragmentProvider inflateLayout() {
        return tabFragments;
    }

    @Override
    protected HomeActivityComponent createComponent(ServiceComponent component) {
        Intrinsics.checkParameterIsNotNull(component, "component");
        // Reads the auto-find flag and the starting tab index from the launching intent; the tab
        // index later picks the pager's first page in HomeTabController.onAttach.
        HomeActivityExtras homeActivityExtras = new HomeActivityExtras(Navigator.intents.shouldAutoFindCameras(this.getIntent()), Navigator.intents.getHomePage(this.getIntent()));
        HomeActivityComponent homeActivityComponent = DaggerHomeActivityComponent.builder()
                .serviceComponent(component)
                .homeActivityModule(new HomeActivityModule(this, this.inflateLayout(), homeActivityExtras, permissionResults))
                .build();
        Intrinsics.checkExpressionValueIsNotNull(homeActivityComponent, "DaggerHomeActivityCompon\u2026\n                .build()");
        return homeActivityComponent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The base class sees the result first; the dispatcher then offers it to registered
        // listeners, and its true or false return value is not used here.
        super.onActivityResult(requestCode, resultCode, data);

        ActivityResultDispatcher dispatcher = this.activityResultController;

        if (dispatcher == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activityResultController");
            throw null;
        } else {
            dispatcher.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarController toolbar = this.toolbarController;

        if (toolbarController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbarController");
            throw null;
        } else {

            // The toolbar is attached before any menu is inflated; HomeTabController's attach
            // below adds its home menu to the same toolbar.
            toolbar.attachToolbar(this.getToolbar2());
            toolbar.inflateMenu(R.menu.add_camera_menu);
            ViewPresenter presenter = this.controller;

            if (controller == null) {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            } else {
                presenter.attach(this.getRootView());
                presenter = networkStateController;

                if (networkStateController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("networkStateController");
                    throw null;
                } else {

                    presenter.attach(this.findViewById(R.id.home_root_layout));
                    // Camera configuration and push-token registration are deferred by one second
                    // through ConfigureCameraAction rather than run inline.
                    AppUtils.getSharedInstance().schedule(new ConfigureCameraAction(this), 1L, TimeUnit.SECONDS);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches in reverse order of onCreate's attaches and before super.onDestroy, so
        // HomeTabController drops its refresh subscription and menu listener first.
        ViewPresenter presenter = networkStateController;

        if (networkStateController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("networkStateController");
            throw null;
        } else {

            presenter.detach();
            presenter = this.controller;

            if (controller == null) {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            } else {

                presenter.detach();
                super.onDestroy();
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Wraps the raw arrays in one PermissionsRequestResult and pushes it to subscribers of
        // permissionResults after the base class handles the callback.
        permissionResults.onNext(new PermissionsRequestResult(requestCode, permissions, grantResults));
    }

    protected void onStart() {
        super.onStart();
        ToolbarController toolbar = this.toolbarController;

        if (toolbarController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbarController");
            throw null;
        } else {
            toolbar.setTitleRes(R.string.app_name);
            toolbar.showLogo();
        }
    }

    private Toolbar getToolbar2() {
        return (Toolbar) this.toolbarDelegate.getValue(this, toolbarProperties[0]);
    }

    static {
        // Builds the property descriptor the toolbar delegate takes as its key in getValue; index
        // 0 is the toolbar.
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl toolbarProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HomeActivity.class), "toolbar", "getToolbar()Landroidx/appcompat/widget/Toolbar;");
        Reflection.property1(toolbarProperty);
        properties[0] = toolbarProperty;
        toolbarProperties = properties;
    }

    /**
     * Launch options read from the intent: fromLaunch, and the tab index the pager opens on.
     */
    public static final class HomeActivityExtras {
        private boolean fromLaunch;
        private int tabIndex;

        public final boolean getFromLaunch() {
            return this.fromLaunch;
        }

        public final int getTabIndex() {
            return this.tabIndex;
        }

        public HomeActivityExtras(boolean fromLaunch, int tabIndex) {
            this.fromLaunch = fromLaunch;
            this.tabIndex = tabIndex;
        }

        /**
         * Clears fromLaunch so any later reader sees false; once consumed, the flag stays off.
         */
        public final void consumeFromLaunch() {
            this.fromLaunch = false;
        }
    }
}
