/*
 * Drives the home screen's tab pager and the toolbar's home menu. Once attached, it binds the
 * pager to the adapter and the tab layout to the pager, adds its menus, listens for menu clicks
 * and opens the tab index from the launch extras. Menu clicks map to Navigator actions or, in
 * debug builds, a preferences reset. onDetach removes the click listener and cancels refreshTimer
 * if one is set.
 */
package app.home.activity;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.navigation.Navigator;
import app.navigation.ToolbarController;
import app.navigation.ViewPresenter;

import app.config.NetworkClientConfigurator;

import app.res.AppConfig;
import com.welvarel.controller.R;

import butterknife.ButterknifeKt;

import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class HomeTabController extends ViewPresenter implements Toolbar.OnMenuItemClickListener {
    /**
     * Both view delegates resolve their ids when first read rather than at construction, using the
     * descriptors in tabProperties.
     */
    private final ReadOnlyProperty viewPagerDelegate;
    private final ReadOnlyProperty tabLayoutDelegate;
    static final KProperty[] tabProperties;
    private final HomeTabPagerAdapter homeTabAdapter;
    private final ToolbarController toolbarController;
    private final Navigator navigationController;
    private final NetworkClientConfigurator debugManager;
    private final HomeActivity.HomeActivityExtras extras;
    private rx.Subscription refreshTimer;

    private ViewPager getViewPager2() {
        return (ViewPager) this.viewPagerDelegate.getValue(this, tabProperties[0]);
    }

    private TabLayout getTabLayout2() {
        return (TabLayout) this.tabLayoutDelegate.getValue(this, tabProperties[1]);
    }

    @Override
    protected void onAttach() {
        // The adapter is set before setupWithViewPager, which builds the tabs from the pager's
        // current adapter.
        this.getViewPager2().setAdapter(this.homeTabAdapter);
        this.getTabLayout2().setupWithViewPager(getViewPager2());

        toolbarController.showLogo();
        toolbarController.inflateMenu(R.menu.home_menu);

        // The debug menu is added only in debug builds; onMenuItemClick checks isDebug again, so
        // its item is ignored otherwise.
        if (AppConfig.companion.isDebug()) {
            toolbarController.inflateMenu(R.menu.home_menu_debug);
        }

        toolbarController.addMenuItemListener(this);
        // Jumps to the launch tab without animation; a tab index of 1, for example, shows the
        // second tab at once.
        getViewPager2().setCurrentItem(this.extras.getTabIndex(), false);
    }

    @Override
    protected void onDetach() {
        // refreshTimer may never have been set, hence the null check before unsubscribing.
        rx.Subscription subscription = this.refreshTimer;

        if (subscription != null) {
            subscription.unsubscribe();
        }

        // Removes the listener added in onAttach so a detached controller stops receiving toolbar
        // clicks.
        this.toolbarController.removeMenuItemListener(this);
    }

    public final void selectDefaultTab() {
        // Smooth-scrolls to the adapter's second tab position, unlike onAttach, which jumps.
        this.getViewPager2().setCurrentItem(this.homeTabAdapter.getSecondTabPosition(), true);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        int itemId = item.getItemId();
        boolean isHandled;
        // Returns true only for the five recognised items, telling the toolbar the click is
        // consumed: action_share calls shareApp and returns true, while any other id returns
        // false. The debug reset also needs a debug build; in release its id falls through the
        // other checks and returns false.
        if (AppConfig.companion.isDebug() && itemId == R.id.action_debug_clear_preferences) {
            this.debugManager.reset();
            isHandled = true;
        } else if (itemId == R.id.action_shop) {
            this.navigationController.openStore();
            isHandled = true;
        } else if (itemId == R.id.action_feedback) {
            this.navigationController.sendFeedback();
            isHandled = true;
        } else if (itemId == R.id.action_share) {
            this.navigationController.shareApp();
            isHandled = true;
        } else if (itemId == R.id.action_about) {
            this.navigationController.openAbout();
            isHandled = true;
        } else {
            isHandled = false;
        }

        return isHandled;
    }

    /**
     * Rejects any null argument at once with a Kotlin null-check exception.
     */
    public HomeTabController(HomeTabPagerAdapter homeTabFragmentPagerAdapter, ToolbarController toolbarController, Navigator navigationController, NetworkClientConfigurator debugManager, HomeActivity.HomeActivityExtras homeActivityExtras) {
        super();
        Intrinsics.checkParameterIsNotNull(homeTabFragmentPagerAdapter, "homeTabFragmentPagerAdapter");
        Intrinsics.checkParameterIsNotNull(toolbarController, "toolbarController");
        Intrinsics.checkParameterIsNotNull(navigationController, "navigationController");
        Intrinsics.checkParameterIsNotNull(debugManager, "debugManager");
        Intrinsics.checkParameterIsNotNull(homeActivityExtras, "homeActivityExtras");
        this.homeTabAdapter = homeTabFragmentPagerAdapter;
        this.toolbarController = toolbarController;
        this.navigationController = navigationController;
        this.debugManager = debugManager;
        this.extras = homeActivityExtras;
        this.viewPagerDelegate = ButterknifeKt.bindView(this, R.id.home_view_pager);
        this.tabLayoutDelegate = ButterknifeKt.bindView(this, R.id.home_tab_layout);
    }

    static {
        // Descriptors used as keys for the two view delegates: index 0 is the pager and index 1
        // the tab layout, matching getViewPager2 and getTabLayout2.
        KProperty[] properties = new KProperty[2];
        PropertyReference1Impl viewPagerProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HomeTabController.class), "viewPager", "getViewPager()Landroidx/viewpager/widget/ViewPager;");
        Reflection.property1(viewPagerProperty);
        properties[0] = viewPagerProperty;
        PropertyReference1Impl tabLayoutProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HomeTabController.class), "tabLayout", "getTabLayout()Lcom/google/android/material/tabs/TabLayout;");
        Reflection.property1(tabLayoutProperty);
        properties[1] = tabLayoutProperty;
        tabProperties = properties;
    }
}
