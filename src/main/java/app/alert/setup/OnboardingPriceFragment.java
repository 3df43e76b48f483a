/*
 * Onboarding page that shows the subscription price and offers two choices. On view creation it
 * asks the billing controller for subscription details on an IO thread and renders a formatted
 * price line on the main thread. When the details are null it falls back to a fixed price and
 * period. The yes button sends the navigator to its dismiss step and the no button to its details
 * step.
 */
package app.alert.setup;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.alert.billing.SkuNames;

import butterknife.ButterknifeKt;

import com.anjlab.android.iab.v3.SkuDetails;
import com.welvarel.controller.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public final class OnboardingPriceFragment extends AlertOnboardingFragment {
    /**
     * Descriptors for the three view delegates, in the order price text, yes button, no button;
     * the getters rely on these indices.
     */
    static final KProperty[] viewProperties;

    private final ReadOnlyProperty priceTextView$delegate;
    private final ReadOnlyProperty yesButton$delegate;
    private final ReadOnlyProperty noButton$delegate;

    private final int layoutId;

    @Override
    protected int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        CompositeSubscription subscriptions = this.getDisposables();

        // The request is subscribed on the IO scheduler and observed on the main thread, because
        // the callback writes to views, which must happen on the UI thread.
        Subscription priceSub = this.getBillingController().getSubscriptionDetails().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SkuDetails>() {
            @Override
            public final void call(SkuDetails details) {
                // Null details are treated as a missing product. The case is logged as an error,
                // and the same format string is filled with a fixed price and a monthly period
                // rather than leaving the view empty.
                if (details == null) {
                    Timber.e("Failed to show price, Null Product Sku");

                    TextView priceView = OnboardingPriceFragment.this.getPriceTextView();
                    Fragment fragment = OnboardingPriceFragment.this;
                    SpannableStringBuilder s = new SpannableStringBuilder();
                    // The fallback uses the same format resource as the real path, so the line has
                    // the same shape with or without store data.
                    String priceLine = fragment.getString(R.string.alert_onboarding_price_format, new Object[]{"£1.49", "month"});
                    Intrinsics.checkExpressionValueIsNotNull(priceLine, "getString(R.string.alert…ce_format, price, period)");
                    String trialText = fragment.getString(R.string.alert_onboarding_price_trial);
                    Intrinsics.checkExpressionValueIsNotNull(trialText, "getString(R.string.alert_onboarding_price_trial)");
                    String extraText = fragment.getString(R.string.alert_onboarding_price_extra);
                    Intrinsics.checkExpressionValueIsNotNull(extraText, "getString(R.string.alert_onboarding_price_extra)");
                    int priceStart = StringsKt.indexOf(priceLine, "£1.49", 0, false);
                    int periodStart = StringsKt.indexOf(priceLine, extraText, 0, false);
                    int trialStart = StringsKt.indexOf(priceLine, trialText, 0, false);

                    s.append(priceLine);
                    // SPANNABLE keeps the builder's text as a Spannable inside the TextView.
                    priceView.setText(s, TextView.BufferType.SPANNABLE);
                    return;
                }
                TextView priceView = OnboardingPriceFragment.this.getPriceTextView();
                Fragment fragment = OnboardingPriceFragment.this;
                // priceText comes straight from the store details as the first format argument,
                // and periodLabel supplies the second argument from the same details.
                String priceText = details.priceText;
                Intrinsics.checkExpressionValueIsNotNull(priceText, "it.priceText");
                String period = SkuNames.periodLabel(details);
                SpannableStringBuilder s = new SpannableStringBuilder();
                String priceLine = fragment.getString(R.string.alert_onboarding_price_format, new Object[]{priceText, period});
                Intrinsics.checkExpressionValueIsNotNull(priceLine, "getString(R.string.alert…ce_format, price, period)");
                String trialText = fragment.getString(R.string.alert_onboarding_price_trial);
                Intrinsics.checkExpressionValueIsNotNull(trialText, "getString(R.string.alert_onboarding_price_trial)");
                String extraText = fragment.getString(R.string.alert_onboarding_price_extra);
                Intrinsics.checkExpressionValueIsNotNull(extraText, "getString(R.string.alert_onboarding_price_extra)");
                // Offsets of the price, extra and trial text within the formatted line. indexOf
                // returns -1 for a piece the line does not contain, such as a trial string the
                // format leaves out.
                int priceStart = StringsKt.indexOf(priceLine, priceText, 0, false);
                int periodStart = StringsKt.indexOf(priceLine, extraText, 0, false);
                int trialStart = StringsKt.indexOf(priceLine, trialText, 0, false);

                s.append(priceLine);
                priceView.setText(s, TextView.BufferType.SPANNABLE);
            }
        }, PriceErrorLogger.INSTANCE);
        // Joining the composite ties the billing request to the fragment's subscription container.
        subscriptions.add(priceSub);

        this.getYesButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                getNavigationCallbacks().showDismiss();
            }
        });
        this.getNoButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                getNavigationCallbacks().showDetails();
            }
        });
    }

    private final TextView getPriceTextView() {
        return (TextView) this.priceTextView$delegate.getValue(this, viewProperties[0]);
    }

    private final Button getYesButton() {
        return (Button) this.yesButton$delegate.getValue(this, viewProperties[1]);
    }

    private final Button getNoButton() {
        return (Button) this.noButton$delegate.getValue(this, viewProperties[2]);
    }

    public OnboardingPriceFragment() {
        this.priceTextView$delegate = ButterknifeKt.findView(this, R.id.alert_onboarding_price_text);
        this.yesButton$delegate = ButterknifeKt.findView(this, R.id.alert_onboarding_price_yes_button);
        this.noButton$delegate = ButterknifeKt.findView(this, R.id.alert_onboarding_price_no_button);
        this.layoutId = R.layout.alert_onboarding_four;
    }

    static {
        KProperty[] properties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OnboardingPriceFragment.class), "priceTextView", "getPriceTextView()Landroid/widget/TextView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OnboardingPriceFragment.class), "yesButton", "getYesButton()Landroid/widget/Button;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OnboardingPriceFragment.class), "noButton", "getNoButton()Landroid/widget/Button;"))};
        viewProperties = properties;
    }

}
