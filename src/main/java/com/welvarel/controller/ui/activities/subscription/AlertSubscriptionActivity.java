/*
 * Hosts the alert subscription screen for one camera: it builds its own dependency component from
 * the camera id in the launching intent, sets up a toolbar with a close action, and shows the
 * first page fragment. The UiQueue that PageControllerImpl fills with page changes is the same one
 * whose started flag follows onStart and onStop here. The billing controller is driven from the
 * lifecycle: purchases are reloaded on each resume, activity results are forwarded to it, and its
 * processor is disposed on destroy. When in-app billing is unavailable, a dialog is shown whose
 * cancel button closes the screen.
 */
package com.welvarel.controller.ui.activities.subscription;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.res.ActivityUtils;
import app.res.ViewUtils;
import app.di.ServiceComponent;
import app.alert.billing.BillingManager2;
import app.progress.AlertDialogs;
import app.navigation.BaseActivity;
import app.navigation.Navigator;
import app.navigation.ToolbarController;

import butterknife.ButterknifeKt;

import com.welvarel.controller.R;
import com.welvarel.controller.ui.activities.setup.UiQueue;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.functions.Action1;

public final class AlertSubscriptionActivity extends BaseActivity<AlertSubscriptionComponent>
        implements Toolbar.OnMenuItemClickListener {

    @Inject public ToolbarController toolbarController;
    @Inject public Navigator navigationController;
    @Inject public UiQueue activityUiQueue;
    @Inject public PageController pagePageController;
    @Inject public BillingManager2 billingController;
    /**
     * Binds the view with id toolbar; getToolbar reads it through this delegate together with the
     * property entry in toolbarProperties.
     */
    private final ReadOnlyProperty toolbarDelegate = ButterknifeKt.bindView(this, R.id.toolbar);

    @NotNull
    @Override
    protected int getLayoutId() {
        return R.layout.alert_subscription_activity;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The injected controllers are used right after super.onCreate, so the fields must already
        // be filled by then.
        toolbarController.attachToolbar(getToolbar());
        toolbarController.inflateMenu(R.menu.alert_sub_menu);
        toolbarController.addMenuItemListener(this);

        // On recreation the fragment manager restores the fragment that was showing, so the first
        // page is queued only on a fresh start and a restored second page is not replaced.
        if (savedInstanceState == null) {
            pagePageController.showFragment();
        }
    }

    @NotNull
    @Override
    protected AlertSubscriptionComponent createComponent(@NotNull ServiceComponent parentComponent) {
        // No component can be built without the camera id, so a missing extra fails at once with
        // IllegalStateException instead of passing null into the module, whose camera id is
        // declared non-null.
        String cameraId = getIntent().getStringExtra("extra_camera_id");

        if (cameraId == null) {
            throw new IllegalStateException("Missing Camera ID");
        }

        return DaggerAlertSubscriptionComponent.builder()
                .componentDependency(parentComponent)
                .activityModule(new AlertSubscriptionModule(this, cameraId))
                .build();
    }

    @Override
    protected void onDestroy() {
        // The billing processor is released before the base class tears down.
        billingController.disposeProcessor();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the billing controller after the base class has seen it,
        // whatever the request code.
        billingController.handleActivityResult(requestCode, resultCode, data);
    }

    public final Toolbar getToolbar() {
        return (Toolbar) this.toolbarDelegate.getValue(this, toolbarProperties[0]);
    }

    @Override
    public boolean onMenuItemClick(@Nullable MenuItem item) {
        // A null item maps to a null id, which never equals action_close, so the method returns
        // false (not handled). A close click finishes through the navigator and returns true.
        boolean retVal;
        Integer itemId;
        if (item != null)
            itemId = item.getItemId();
        else
            itemId = null;

        if (retVal = Intrinsics.areEqual(itemId, R.id.action_close)) {
            this.inflateLayout().finish();
        }

        return retVal;
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.activityUiQueue.setStarted(true);
    }

    @Override
    protected void onStop() {
        // The flag is cleared before super.onStop and set after super.onStart, so it is true only
        // between those two points.
        this.activityUiQueue.setStarted(false);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Owned purchases are reloaded on every resume, even when billing then turns out to be
        // unavailable.
        billingController.loadOwnedPurchases();
        // The dialog waits for the first layout pass so that a content view with a context exists.
        // It is shown again on each resume for as long as billing stays unavailable.
        if (!this.billingController.isInAppBillingAvailable())
            ActivityUtils.waitForLayout(this).subscribe(new Action1<ViewUtils.ViewSize>() {
                @Override
                public final void call(ViewUtils.ViewSize it) {
                    View contentView = getContentView(AlertSubscriptionActivity.this);
                    Context context = contentView.getContext();

                    // Adapts the dialog's one-argument callback. The generic invoke casts to
                    // Dialog and returns Unit, and the typed invoke ignores the dialog and
                    // finishes the activity.
                    final class CancelDialogAction extends Lambda implements Function1 {
                        @Override
                        public Object invoke(Object dialog) {
                            this.invoke((Dialog) dialog);
                            return Unit.INSTANCE;
                        }

                        public final void invoke(@NotNull Dialog it) {
                            Intrinsics.checkParameterIsNotNull(it, "$receiver");
                            inflateLayout().finish();
                        }

                        CancelDialogAction() {
                            super(1);
                        }
                    }

                    // Only the title, the message and the cancel button with its callback are set;
                    // the remaining arguments are passed as null.
                    AlertDialogs.showDialogWithDefaults$default(context, R.string.alert_no_billing_title, Integer.valueOf(R.string.alert_no_billing_message), null, null, null, null, Integer.valueOf(R.string.alert_no_billing_cancel), (Function1) (new CancelDialogAction()), null, null, null, 3704, null);
                }
            }, (Action1<Throwable>) LayoutErrorLogger.INSTANCE
            );
    }

    @NotNull
    public final Navigator inflateLayout() {
        Navigator navigator = this.navigationController;

        return navigator;
    }

    @Nullable
    public static final View getContentView(@NotNull AlertSubscriptionActivity activity) {
        return activity.getRootView();
    }

    /**
     * Holds the reflective property for toolbar at index 0, which the view delegate needs in
     * getToolbar.
     */
    static final KProperty[] toolbarProperties;

    static {
        KProperty[] properties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AlertSubscriptionActivity.class), "toolbar", "getToolbar()Landroidx/appcompat/widget/Toolbar;"))};
        toolbarProperties = properties;
    }
}
