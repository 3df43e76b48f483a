/*
 * Settings screen for one camera's alerts, built from a camera ID in its intent. On create it sets
 * up the toolbar (title, back button, menu, and this activity as menu listener) and attaches the
 * settings controller to the root view. Owned purchases are reloaded on every resume, and activity
 * results go to both the billing manager and a result dispatcher. The help menu item opens a
 * tutorial. On destroy it clears the shared banner subscriptions, disposes the billing processor
 * and removes itself as menu listener.
 */
package com.welvarel.controller.ui.activities.alert;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.alert.billing.BillingManager2;
import app.di.ServiceComponent;
import app.navigation.BaseActivity;
import app.navigation.ToolbarController;
import app.navigation.ViewPresenter;
import app.home.result.ActivityResultDispatcher;

import butterknife.ButterknifeKt;

import com.welvarel.controller.R;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class AlertSettingsActivity extends BaseActivity<AlertSettingsComponent> implements Toolbar.OnMenuItemClickListener {

    /**
     * Holds the property reference used to read the toolbar view delegate; it is filled once in
     * the static block.
     */
    static final KProperty[] $$delegatedProperties;

    private final int layoutId = R.layout.alert_settings_activity;
    public AlertSettingsController controller;
    public BillingManager2 billingController;
    public ToolbarController toolbarController;

    public ActivityResultDispatcher activityResultController;

    /**
     * Finds the toolbar view by its ID when read through getToolbar.
     */
    private final ReadOnlyProperty toolbar$delegate = ButterknifeKt.bindView(this, R.id.toolbar);

    public AlertTutorial tutorialController;

    static {
        KProperty[] properties = new KProperty[1];
        // The name and getter signature describe the toolbar property. Index 0 must match the
        // lookup in getToolbar.
        PropertyReference1Impl toolbarReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AlertSettingsActivity.class), "toolbar",
                "getToolbar$controller_owlrProdRelease()Landroidx/appcompat/widget/Toolbar;");
        Reflection.property1(toolbarReference);
        properties[0] = toolbarReference;
        $$delegatedProperties = properties;
    }

    @Override
    protected int getLayoutId() {
        return layoutId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarController toolbarController = this.toolbarController;
        // The toolbar is attached first, and only then are the title, back button, listener and
        // menu set on the controller, in that order.
        toolbarController.attachToolbar(getToolbar());
        toolbarController = this.toolbarController;
        toolbarController.setTitleRes(R.string.alert_title);
        toolbarController = this.toolbarController;
        toolbarController.showBackButton();
        toolbarController = this.toolbarController;
        toolbarController.addMenuItemListener(this);
        toolbarController = this.toolbarController;
        toolbarController.inflateMenu(R.menu.alert_settings);
        // Declared as ViewPresenter, so AlertSettingsController is one.
        ViewPresenter alertSettingsController = this.controller;
        alertSettingsController.attach(getRootView());
    }

    @Override
    protected void onDestroy() {
        // The subscriptions live in a static companion, so they outlive this activity unless they
        // are cleared here.
        AlertSettingsBannerState.Companion.getSubscriptions().clear();
        BillingManager2 billingController = this.billingController;
        billingController.disposeProcessor();
        ToolbarController toolbarController = this.toolbarController;
        // Undoes the addMenuItemListener call made in onCreate.
        toolbarController.removeMenuItemListener(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BillingManager2 billingController = this.billingController;
        // Every result goes to both handlers, billing first.
        billingController.handleActivityResult(requestCode, resultCode, data);
        ActivityResultDispatcher activityResultController = this.activityResultController;
        activityResultController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Other items return false, which leaves them unhandled here.
        if (item.getItemId() != R.id.action_help) {
            return false;
        }

        AlertTutorial alertTutorial = this.tutorialController;
        alertTutorial.showTutorial();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        BillingManager2 billingController = this.billingController;
        billingController.loadOwnedPurchases();
    }

    @Override
    protected AlertSettingsComponent createComponent(ServiceComponent component) {
        // A missing camera ID fails here with an IllegalStateException.
        String cameraId = getIntent().getStringExtra("extra_camera_id");
        if (cameraId == null) {
            throw new IllegalStateException("No valid camera id from Intent");
        }
        AlertSettingsComponentImpl.Builder builder = AlertSettingsComponentImpl.builder();
        builder.setComponent(component);
        AlertSettingsModule alertSettingsModule = new AlertSettingsModule(this, cameraId);
        builder.setModule(alertSettingsModule);
        AlertSettingsComponent build = builder.build();
        return build;
    }

    public final Toolbar getToolbar() {
        return (Toolbar) this.toolbar$delegate.getValue(this, $$delegatedProperties[0]);
    }
}
