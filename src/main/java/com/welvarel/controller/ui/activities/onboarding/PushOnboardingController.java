/*
 * Presents the push-onboarding card screen: it loads a subscription price from BillingManager2,
 * shows it on the card view, and finishes the screen when the card view reports a close or the
 * area outside the card is tapped. onAttach wires the outside-tap listener, starts the price load
 * and registers itself as the card callback; onDetach clears the callback and unsubscribes
 * everything held in disposables.
 */
package com.welvarel.controller.ui.activities.onboarding;

import android.view.View;

import butterknife.ButterknifeKt;

import com.anjlab.android.iab.v3.SkuDetails;
import com.welvarel.controller.R;
import com.welvarel.controller.ui.views.PushOnboardingCardView;

import app.alert.billing.BillingManager2;
import app.navigation.Navigator;
import app.navigation.ViewPresenter;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public final class PushOnboardingController extends ViewPresenter implements PushOnboardingCardView.Callback {
    private final Navigator navigationController;
    private final BillingManager2 billingController;
    /**
     * Each view is read through its delegate with the KProperty at the same index of
     * $$delegatedProperties, which the static initializer fills: card view at 0, outside area at
     * 1.
     */
    private final ReadOnlyProperty cardsView$delegate = ButterknifeKt.bindView((ViewPresenter)this, R.id.push_onboarding_card_view);
    private final ReadOnlyProperty externalArea$delegate = ButterknifeKt.bindView((ViewPresenter)this, R.id.onboarding_external);
    /**
     * Collects the price subscription so onDetach can cancel it.
     */
    private final CompositeSubscription disposables;
    static final KProperty[] $$delegatedProperties;

    @Override
    public void onClose(int position) {
        this.finishOnboarding();
    }

    private final PushOnboardingCardView getCardsView() {
        return (PushOnboardingCardView)this.cardsView$delegate.getValue(this, $$delegatedProperties[0]);
    }

    private final View getExternalArea() {
        return (View)this.externalArea$delegate.getValue(this, $$delegatedProperties[1]);
    }

    @Override
    protected void onAttach() {
        this.getExternalArea().setOnClickListener((View.OnClickListener)new View.OnClickListener(){

            @Override
            public final void onClick(View it) {
                PushOnboardingController.dismissFor(PushOnboardingController.this);
            }
        });
        this.loadPrice();
        this.getCardsView().setCallback((PushOnboardingCardView.Callback)this);
    }

    @Override
    protected void onDetach() {
        this.getCardsView().setCallback(null);
        // Unsubscribing keeps a price that arrives after detach from reaching the card view.
        this.disposables.unsubscribe();
    }

    private final void loadPrice() {
        // Fetched on the Rx scheduler obtained from Schedulers.io() and delivered on the main
        // thread, because the card view must be updated there.
        Subscription disposable = this.billingController.getSubscriptionDetails().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SkuDetails>(){

            @Override
            public final void call(SkuDetails it) {
                PushOnboardingCardView pushOnboardingCardView = PushOnboardingController.getCardsViewFor(PushOnboardingController.this);
                // A null SkuDetails falls back to a fixed display price; a failed request goes to
                // PriceErrorLogger instead and leaves the card's price text unchanged.
                String priceText = it == null ? "\u00a30.99" : it.priceText;
                pushOnboardingCardView.setPriceText(priceText);
            }
        }, PriceErrorLogger.INSTANCE);
        this.disposables.add(disposable);
    }

    private final void finishOnboarding() {
        // Only finishes through the Navigator; unlike OnboardingController, no preference or
        // analytics state is written.
        this.navigationController.finish();
    }

    public PushOnboardingController(Navigator navigationController, BillingManager2 billingController) {
        this.navigationController = navigationController;
        this.billingController = billingController;
        this.disposables = new CompositeSubscription();
    }

    public static final void dismissFor(PushOnboardingController $receiver) {
        $receiver.finishOnboarding();
    }

    public static final PushOnboardingCardView getCardsViewFor(PushOnboardingController $receiver) {
        return $receiver.getCardsView();
    }

    static {
        KProperty[] kPropertyArray = new KProperty[2];
        PropertyReference1Impl cardsView = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PushOnboardingController.class), "cardsView", "getCardsView()Lcom/welvarel/controller/ui/views/PushOnboardingCardView;");
        Reflection.property1(cardsView);
        kPropertyArray[0] = cardsView;
        PropertyReference1Impl externalArea = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PushOnboardingController.class), "externalArea", "getExternalArea()Landroid/view/View;");
        Reflection.property1(externalArea);
        kPropertyArray[1] = externalArea;
        $$delegatedProperties = kPropertyArray;
    }
}
