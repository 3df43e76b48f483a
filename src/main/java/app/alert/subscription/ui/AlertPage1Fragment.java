/*
 * Shows the first page of the alert subscription flow. Once its view exists, it fetches
 * subscription details from the billing manager on an IO thread and fills the title with the trial
 * period text on the main thread. Pressing the start button hands control to the page controller.
 * Its three public fields are filled by DaggerAlertPage1Component through
 * AlertPage1Fragment_MembersInjector, and they must be set before onStart or onViewCreated run,
 * since both dereference them. Views are looked up through Butterknife delegates, each keyed by an
 * entry of the static properties array.
 */
package app.alert.subscription.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterknifeKt;

import com.anjlab.android.iab.v3.SkuDetails;
import com.welvarel.controller.R;
import com.welvarel.controller.ui.activities.subscription.AlertSubscriptionComponent;
import com.welvarel.controller.ui.activities.subscription.PageController;

import app.alert.billing.BillingManager2;
import app.alert.billing.SkuNames;
import app.navigation.ToolbarController;
import ui.fragment.BaseFragment;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;

public final class AlertPage1Fragment
        extends BaseFragment<AlertPage1Component, AlertSubscriptionComponent> {

    /**
     * Kotlin property references passed to the view delegates: index 0 is the title view and index
     * 1 is the start button, matching the order the static block fills them.
     */
    static final KProperty[] properties;

    public ToolbarController toolbarController;

    public PageController pageController;

    public BillingManager2 billingController;
    /**
     * Delegate that finds the free-trial title TextView by id whenever getTitleTextView reads it.
     */
    private final ReadOnlyProperty titleTextView$delegate = ButterknifeKt.bindView(this, R.id.alert_sub_text_free_trial);
    private final ReadOnlyProperty startButton$delegate = ButterknifeKt.bindView(this, R.id.alert_sub_page1_start_button);

    @Override
    public void onStart() {
        super.onStart();
        toolbarController.setTitleRes(R.string.alert_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.alert_subscription_page1;
    }

    @Override
    protected AlertPage1Component createComponent(
            final AlertSubscriptionComponent parentComponent) {
        // Builds this page's own component on top of the parent subscription component;
        // setComponent rejects a null parent.
        return DaggerAlertPage1Component.builder().setComponent(parentComponent).build();
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the details off the main thread and switches back to it before touching views; any
        // error is only logged by ErrorLogAction.
        billingController.getSubscriptionDetails()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((SkuDetails details) -> {
                    // A null emission leaves the title at whatever the layout set.
                    if(details==null) return;

                    timber.log.Timber.i("User has ProductID: " + details.productId);
                    // The period text from SkuNames.periodTitle is inserted into the free-trial
                    // format string to build the title.
                    getTitleTextView()
                            .setText(getString(R.string.alert_sub_page1_free_trial_format,
                                    SkuNames.periodTitle(details)));
                }, ErrorLogAction.instance);

        getStartButton().setOnClickListener(v -> {
            // Moving to the next page is left wholly to the page controller; this fragment keeps
            // no state about it.
            pageController.showPage();
        });
    }

    public final PageController getPageController() {
        return pageController;
    }

    public final TextView getTitleTextView() {
        // The cast is needed because the delegate returns an untyped value, and properties[0] must
        // describe this getter.
        return (TextView) titleTextView$delegate.getValue(this, properties[0]);
    }

    public final Button getStartButton() {
        return (Button) startButton$delegate.getValue(this, properties[1]);
    }

    static {
        // The array size must match the number of view delegates, since the getters index into it
        // by position.
        KProperty[] props = new KProperty[2];
        PropertyReference1Impl titleProperty = new
                PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AlertPage1Fragment.class), "titleTextView", "getTitleTextView$controller_owlrProdRelease()Landroid/widget/TextView;");
    Reflection.property1(titleProperty);
        props[0] = titleProperty;
        PropertyReference1Impl startButtonProperty = new
                PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AlertPage1Fragment.class), "startButton", "getStartButton$controller_owlrProdRelease()Landroid/widget/Button;");
    Reflection.property1(startButtonProperty);
        props[1] = startButtonProperty;
        properties = props;
    }
}
