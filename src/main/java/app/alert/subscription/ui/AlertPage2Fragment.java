/*
 * Shows the plan page of the alert subscription flow. It loads subscription details to display the
 * price and billing period, and its button starts a purchase request wrapped in a progress dialog.
 * A successful request opens alert settings for the injected camera id and then calls finishOk on
 * the navigator; any other result shows a cancellation toast. Dependencies arrive through
 * DaggerAlertPage2Component, views come from Butterknife delegates keyed by the static properties
 * array, and purchase subscriptions are collected in a CompositeSubscription that onDestroy
 * releases.
 */
package app.alert.subscription.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterknifeKt;

import com.anjlab.android.iab.v3.SkuDetails;
import com.welvarel.controller.R;
import com.welvarel.controller.ui.activities.subscription.AlertSubscriptionComponent;

import app.alert.billing.BillingManager2;
import app.navigation.Navigator;
import app.navigation.ToolbarController;
import app.progress.ProgressDialogs;
import ui.fragment.BaseFragment;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;

public final class AlertPage2Fragment
        extends BaseFragment<AlertPage2Component, AlertSubscriptionComponent> {

    static final KProperty[] properties;

    public ToolbarController toolbarController;

    public Navigator navigationController;

    public BillingManager2 billingController;

    /**
     * Camera whose alert settings open after a successful purchase; it is supplied by the parent
     * component.
     */
    public String cameraId;
    private final ReadOnlyProperty periodTextView$delegate = ButterknifeKt.bindView(this, R.id.alert_sub_page2_time_period);
    private final ReadOnlyProperty costTextView$delegate = ButterknifeKt.bindView(this, R.id.alert_sub_page2_cost);
    private final ReadOnlyProperty trialButton$delegate = ButterknifeKt.bindView(this, R.id.alert_sub_page2_button);

    /**
     * Holds every purchase request started from the button; in RxJava 1, once this composite is
     * unsubscribed, anything added afterwards is unsubscribed immediately.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onDestroy() {
        // Unsubscribing here cancels any purchase request still running and triggers its
        // doOnUnsubscribe step.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        toolbarController.setTitleRes(R.string.alert_plan_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.alert_subscription_page2;
    }

    @Override
    protected AlertPage2Component createComponent(
            final AlertSubscriptionComponent parentComponent) {
        return DaggerAlertPage2Component.builder().setComponent(parentComponent).build();
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The details subscription is not added to the composite, so it is not cancelled in onDestroy().
        billingController.getSubscriptionDetails()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((SkuDetails details) -> {
                    if(details==null) return;
                    // Show subscription price (per month or per year)
                    getCostTextView().setText(details.priceText);
                    String pId = details.productId;
                    // The period is picked by a case-insensitive substring match on the product
                    // id: an id containing "Monthly" gets the monthly label, one containing
                    // "yearly" gets the yearly label, monthly is checked first, and an id with
                    // neither leaves the period view unchanged.
                    if(StringsKt.contains(pId, "monthly", true)) {
                        getPeriodTextView().setText(getString(R.string.alert_sub_page1_period_monthly));
                    } else if(StringsKt.contains(pId, "yearly", true)) {
                        getPeriodTextView().setText(getString(R.string.alert_sub_page1_period_yearly));
                    }
                }, ErrorLogAction.instance);


        getTrialButton().setOnClickListener(v -> {
            // Wraps the purchase request so a progress dialog titled with the loading string is
            // shown on this view while it runs; results are delivered on the main thread.
            Subscription sub = ProgressDialogs.liftProgressDialog(
                    getBillingController().subscribeRequest()
                            .observeOn(AndroidSchedulers.mainThread()),
                    view, R.string.alert_subscription_loading_dialog_title, 0L, false)
                    .doOnSubscribe(() -> {
                        // While a request is live the button stays disabled, so a second tap
                        // cannot start another purchase.
                        getTrialButton().setEnabled(false);
                    })
                    .doOnUnsubscribe(() -> {
                        // Runs when the subscription ends, which in RxJava 1 also happens after
                        // completion or an error, so the button becomes usable again.
                        getTrialButton().setEnabled(true);
                    })
                    .subscribe(requestResult -> {
                        // Only a successful result navigates; an unsuccessful result gets the
                        // toast, while a thrown error goes to ErrorLogAction instead.
                        if(requestResult.isSuccessful()) {
                            Navigator navigator = getNavigationController();
                            // The injected camera id selects which camera's alert settings open;
                            // finishOk is called only after that.
                            navigator.openAlertSettings(getCameraId());
                            navigator.finishOk();
                        } else {
                            Toast.makeText(getContext(),
                                    R.string.alert_billing_cancelled, Toast.LENGTH_LONG).show();
                        }
                    }, ErrorLogAction.instance);
            // Tracked so onDestroy() can cancel a request still running.
            getSubscriptions().add(sub);
        });
    }

    public final Navigator getNavigationController() {
        return navigationController;
    }

    public final String getCameraId() {
        return cameraId;
    }

    public final BillingManager2 getBillingController() {
        return billingController;
    }

    public final CompositeSubscription getSubscriptions() {
        return subscriptions;
    }

    public final TextView getPeriodTextView() {
        // properties[0] must describe periodTextView; the static block fixes indices 0 to 2 as
        // period, cost and button.
        return (TextView) periodTextView$delegate.getValue(this, properties[0]);
    }

    public final TextView getCostTextView() {
        return (TextView) costTextView$delegate.getValue(this, properties[1]);
    }

    public final Button getTrialButton() {
        return (Button) trialButton$delegate.getValue(this, properties[2]);
    }

    static {
        // Three slots, one per view delegate, in the order the getters index them.
        KProperty[] props = new KProperty[3];
        PropertyReference1Impl periodProperty = new
                PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AlertPage2Fragment.class), "periodTextView", "getPeriodTextView()Landroid/widget/TextView;");
    Reflection.property1(periodProperty);
        props[0] = periodProperty;
        PropertyReference1Impl costProperty = new
                PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AlertPage2Fragment.class), "costTextView", "getCostTextView()Landroid/widget/TextView;");
    Reflection.property1(costProperty);
        props[1] = costProperty;
        PropertyReference1Impl trialButtonProperty = new
                PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AlertPage2Fragment.class), "trialButton", "getTrialButton()Landroid/widget/Button;");
    Reflection.property1(trialButtonProperty);
        props[2] = trialButtonProperty;
        properties = props;
    }
}
