/*
 * Push onboarding screen that builds its own component and drives an injected controller and
 * billing manager across its lifecycle. onCreate attaches the controller after the base class
 * runs. onResume reloads owned purchases, and onActivityResult passes results to billing after the
 * base class. onDestroy detaches the controller, disposes the billing processor and only then runs
 * the base teardown. Each step throws UninitializedPropertyAccessException if the field it needs
 * was never injected.
 */
package com.welvarel.controller.ui.activities.onboarding;

import android.content.Intent;
import android.os.Bundle;

import app.alert.billing.BillingManager2;
import app.di.ServiceComponent;
import app.navigation.BaseActivity;

import com.welvarel.controller.R;

import kotlin.jvm.internal.Intrinsics;

public final class PushOnboardingActivity extends BaseActivity<PushOnboardingComponent> {
    /**
     * Public so the members injector can set it; this is the same scoped BillingManager2 that the
     * controller's provider yields.
     */
    public BillingManager2 billingController;
    public PushOnboardingController controller;
    /**
     * Fixed in the constructor and returned by getLayoutId.
     */
    private final int layoutId;

    @Override
    protected PushOnboardingComponent createComponent(ServiceComponent serviceComponent) {
        Intrinsics.checkParameterIsNotNull(serviceComponent, "component");
        DaggerPushOnboardingComponent.PushOnboardingComponentBuilder builder = DaggerPushOnboardingComponent.builder();
        builder.component(serviceComponent);
        // The module wraps this activity, which the graph then shares with the navigator and the
        // billing factories.
        builder.module(new PushOnboardingActivityModule(this));
        PushOnboardingComponent build = builder.build();
        Intrinsics.checkExpressionValueIsNotNull(build, "DaggerPushOnboardingComp\u2026\n                .build()");
        return build;
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        // Here the base class handles the result first and billing second, the reverse of
        // OnBoardingActivity's order.
        super.onActivityResult(i, i2, intent);
        BillingManager2 billingManager = this.billingController;
        if (billingManager != null) {
            billingManager.handleActivityResult(i, i2, intent);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("billingController");
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The status bar is made translucent after the base onCreate, whereas OnBoardingActivity
        // sets its window flag before it.
        setTranslucentStatus();
        PushOnboardingController pushOnboardingController = this.controller;
        if (pushOnboardingController != null) {
            // The controller must be injected by the time the base onCreate returns; otherwise
            // this path throws.
            pushOnboardingController.attach(getRootView());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("controller");
            throw null;
        }
    }

    @Override
    protected void onDestroy() {
        PushOnboardingController pushOnboardingController = this.controller;
        if (pushOnboardingController != null) {
            // The controller detaches first, then the billing processor is disposed, and the base
            // onDestroy runs last, only when both fields are set.
            pushOnboardingController.detach();
            BillingManager2 billingManager = this.billingController;
            if (billingManager != null) {
                billingManager.disposeProcessor();
                super.onDestroy();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("billingController");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("controller");
        throw null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        BillingManager2 billingManager = this.billingController;
        if (billingManager != null) {
            // Runs on every resume, including the first one after onCreate, so owned purchases are
            // reloaded each time the screen returns to the foreground.
            billingManager.loadOwnedPurchases();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("billingController");
            throw null;
        }
    }

    @Override
    protected int getLayoutId() {
        return this.layoutId;
    }

    /**
     * Chooses the push onboarding layout that getLayoutId reports.
     */
    public PushOnboardingActivity() {
        this.layoutId = R.layout.push_onboarding_activity;
    }
}
