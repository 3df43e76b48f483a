/*
 * Hosts a WebView-backed screen. It builds its own StoreViewComponent, receives a toolbar
 * controller, navigator and store controller by field injection, and drives them through the
 * activity lifecycle. onCreate wires the toolbar and attaches the controller to the root view, and
 * onStart reapplies the logo and title. Back presses go to web history first, and onDestroy undoes
 * the setup. Each use of an injected field checks for null and throws
 * UninitializedPropertyAccessException, so injection must be done before these callbacks run.
 */
package com.welvarel.controller.ui.activities.store;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.di.ServiceComponent;
import app.navigation.BaseActivity;
import app.navigation.Navigator;
import app.navigation.ToolbarController;

import butterknife.ButterknifeKt;

import com.welvarel.controller.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class StoreViewActivity extends BaseActivity<StoreViewComponent> implements Toolbar.OnMenuItemClickListener {
    /**
     * Index 0 describes the toolbar property and is the entry getToolbar() passes to the toolbar
     * delegate.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StoreViewActivity.class), "toolbar", "getToolbar()Landroidx/appcompat/widget/Toolbar;"))};
    /**
     * Public so StoreViewActivity_MembersInjector can assign them; they stay null until the
     * component's inject() runs.
     */
    public ToolbarController toolbarController;
    public Navigator navigationController;
    public StoreViewController controller;
    private final ReadOnlyProperty toolbar = ButterknifeKt.bindView(this, R.id.toolbar);
    /**
     * Resolved from the color resource on its first read in createComponent, then cached.
     */
    private final Lazy primaryGreyColor = LazyKt.lazy(new Function0<Integer>() {
        @Override
        public Integer invoke() {
            return ContextCompat.getColor(StoreViewActivity.this, R.color.primary_grey);
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.store_view_activity;
    }

    @Override
    protected StoreViewComponent createComponent(ServiceComponent serviceComponent) {
        Intrinsics.checkParameterIsNotNull(serviceComponent, "component");
        // The second ActivityModule argument is the resolved grey color. It flows through the
        // module's layoutId into StoreViewController's toolbarColor and is passed to
        // openCustomTab.
        StoreViewComponent build = DaggerStoreViewComponent.builder().component(serviceComponent).activityModule(new ActivityModule(this, getPrimaryGreyColor())).build();
        Intrinsics.checkExpressionValueIsNotNull(build, "DaggerStoreViewActivityC…\n                .build()");
        return build;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // super.onCreate runs first, and the injected fields must be set once it returns, or the
        // checks below throw.
        super.onCreate(bundle);
        ToolbarController toolbarController = this.toolbarController;
        if (toolbarController != null) {
            toolbarController.attachToolbar(getToolbar());
            ToolbarController toolbarController2 = this.toolbarController;
            if (toolbarController2 != null) {
                toolbarController2.inflateMenu(R.menu.store_view_menu);
                ToolbarController toolbarController3 = this.toolbarController;
                if (toolbarController3 != null) {
                    // The listener registered here is removed again in onDestroy.
                    toolbarController3.addMenuItemListener(this);
                    StoreViewController storeViewController = this.controller;
                    if (storeViewController != null) {
                        storeViewController.attach(getRootView());
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("controller");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbarController");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("toolbarController");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("toolbarController");
            throw null;
        }
    }

    @Override
    protected void onStart() {
        // Runs on every start, so the logo and the app-name title are reapplied each time the
        // activity comes back to the foreground.
        super.onStart();
        ToolbarController toolbarController = this.toolbarController;
        if (toolbarController != null) {
            toolbarController.showLogo();
            ToolbarController toolbarController2 = this.toolbarController;
            if (toolbarController2 != null) {
                toolbarController2.setTitleRes(R.string.app_name);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("toolbarController");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("toolbarController");
            throw null;
        }
    }

    private final int getPrimaryGreyColor() {
        return ((Number) this.primaryGreyColor.getValue()).intValue();
    }

    private final Toolbar getToolbar() {
        return (Toolbar) this.toolbar.getValue(this, $$delegatedProperties[0]);
    }

    @Override
    public void onBackPressed() {
        // Web history comes first, and the default back handling runs only when goBackIfPossible
        // reports no earlier page. For example, after the first page and two followed links, two
        // presses step back through the WebView and the third leaves the screen.
        StoreViewController storeViewController = this.controller;
        if (storeViewController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("controller");
            throw null;
        } else if (!storeViewController.goBackIfPossible()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem != null) {
            if (menuItem.getItemId() == R.id.action_close) {
                Navigator navigator = this.navigationController;
                if (navigator != null) {
                    navigator.finish();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("navigationController");
                    throw null;
                }
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        StoreViewController storeViewController = this.controller;
        if (storeViewController != null) {
            storeViewController.detach();
            ToolbarController toolbarController = this.toolbarController;
            if (toolbarController != null) {
                toolbarController.removeMenuItemListener(this);
                super.onDestroy();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("toolbarController");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("controller");
        throw null;
    }
}
