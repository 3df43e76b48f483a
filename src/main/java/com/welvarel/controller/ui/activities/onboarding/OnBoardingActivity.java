/*
 * Onboarding screen that builds its own component from the service component and relies on the
 * injected controller, analytics tracker and result dispatcher. In onCreate it requests a
 * translucent status bar before the base class runs, resets analytics only on a fresh start,
 * attaches the controller to the root view and then tints the status bar. onDestroy detaches the
 * controller before the base teardown, and onActivityResult sends results to the dispatcher before
 * the base class sees them. Any of these steps throws UninitializedPropertyAccessException if its
 * field was never injected.
 */
package com.welvarel.controller.ui.activities.onboarding;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import app.analytics.AnalyticsTracker;
import app.di.ServiceComponent;
import app.navigation.BaseActivity;
import app.home.result.ActivityResultDispatcher;

import com.welvarel.controller.R;

import kotlin.jvm.internal.Intrinsics;

public final class OnBoardingActivity extends BaseActivity<OnBoardingComponent> {
    /**
     * Public so OnBoardingActivityMembersInjector can set the field; until then it is null.
     */
    public OnboardingController controller;
    public AnalyticsTracker analyticsTracker;
    public ActivityResultDispatcher activityResultDispatcher;
    /**
     * Fixed in the constructor and returned by getLayoutId.
     */
    private final int layoutId;

    private final void setStatusBarColor() {
        // Tints the status bar through SystemBarTintManager, using the onboarding status bar color
        // read without a theme (the null argument).
        com.readystatesoftware.systembartint.SystemBarTintManager statusBarTint = new com.readystatesoftware.systembartint.SystemBarTintManager(this);
        statusBarTint.setStatusBarTintEnabled(true);
        statusBarTint.setStatusBarTintColor(androidx.core.content.res.ResourcesCompat.getColor(getResources(), R.color.onboarding_status_bar_color, null));
    }

    @Override
    protected OnBoardingComponent createComponent(ServiceComponent serviceComponent) {
        Intrinsics.checkParameterIsNotNull(serviceComponent, "component");
        DaggerOnBoardingComponent.OnBoardingComponentBuilder builder = DaggerOnBoardingComponent.builder();
        builder.component(serviceComponent);
        // The module wraps this activity, so the graph's Activity binding and the Navigator it
        // feeds refer to this same instance.
        builder.module(new OnBoardingModule(this));
        OnBoardingComponent build = builder.build();
        // Throws if the builder returned null; otherwise the component is returned as built.
        Intrinsics.checkExpressionValueIsNotNull(build, "DaggerOnBoardingComponen\u2026is))\n            .build()");
        return build;
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        ActivityResultDispatcher activityResultDispatcher = this.activityResultDispatcher;
        // The dispatcher sees the result before the base class does; an unset dispatcher throws
        // instead of passing the result on.
        if (activityResultDispatcher != null) {
            activityResultDispatcher.onActivityResult(i, i2, intent);
            super.onActivityResult(i, i2, intent);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("activityResultController");
        throw null;
    }

    @Override
    @TargetApi(19)
    public void onCreate(Bundle bundle) {
        // Requests the translucent status bar before the base onCreate runs; TargetApi(19) marks
        // the use of this API 19 window flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(bundle);
        // The saved-state bundle is null only on a fresh start, so analytics is reset once per
        // launch and not again when the activity is re-created from saved state.
        if (bundle == null) {
            AnalyticsTracker analyticsTracker = this.analyticsTracker;
            if (analyticsTracker != null) {
                analyticsTracker.reset();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("analyticsManager");
                throw null;
            }
        }
        OnboardingController onboardingController = this.controller;
        if (onboardingController != null) {
            // The controller must have been set by the time the base onCreate returns; attaching
            // hands it the root view, and the status bar tint follows.
            onboardingController.attach(getRootView());
            setStatusBarColor();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("controller");
        throw null;
    }

    @Override
    protected void onDestroy() {
        OnboardingController onboardingController = this.controller;
        if (onboardingController != null) {
            // The controller is detached before the base class tears down the activity.
            onboardingController.detach();
            super.onDestroy();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("controller");
        throw null;
    }

    @Override
    protected int getLayoutId() {
        return this.layoutId;
    }

    /**
     * Chooses the onboarding layout that getLayoutId reports.
     */
    public OnBoardingActivity() {
        this.layoutId = R.layout.onboarding_activity;
    }
}
