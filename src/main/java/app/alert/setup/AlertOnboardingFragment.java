/*
 * Abstract base for the alert onboarding page fragments. It builds its own Dagger component from
 * the activity's component, and that component fills in the billing controller and the navigation
 * callbacks. If the page layout has a next button, it wires the button to the flow's next() step.
 * A CompositeSubscription collects subclass subscriptions and is cleared when the view is
 * destroyed.
 */
package app.alert.setup;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.alert.billing.BillingManager2;

import butterknife.ButterknifeKt;

import com.welvarel.controller.R;
import com.welvarel.controller.ui.activities.alert.AlertFlow;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import ui.fragment.BaseFragment;

public abstract class AlertOnboardingFragment extends BaseFragment<AlertOnboardingComponent, com.welvarel.controller.ui.activities.alert.AlertOnboardingComponent> {
    /**
     * Kotlin delegated-property metadata; index 0 is the key getNextButton passes to the view
     * binding.
     */
    static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AlertOnboardingFragment.class), "nextButton", "getNextButton()Landroid/widget/Button;"))};
    protected BillingManager2 billingController;
    private final rx.subscriptions.CompositeSubscription disposables = new rx.subscriptions.CompositeSubscription();
    protected AlertFlow navigationCallbacks;
    /**
     * An optional binding, so pages without alert_onboarding_next_button get null rather than an
     * error.
     */
    private final ReadOnlyProperty nextButtonBinding = ButterknifeKt.bindOptionalView(this, R.id.alert_onboarding_next_button);

    @Override
    protected AlertOnboardingComponent createComponent(com.welvarel.controller.ui.activities.alert.AlertOnboardingComponent component) {
        Intrinsics.checkParameterIsNotNull(component, "component");
        // The component is built from the activity-level component passed in by BaseFragment.
        DaggerAlertSetupComponent.AlertSetupComponentBuilder builder = DaggerAlertSetupComponent.builder();
        builder.setActivityComponent(component);
        AlertOnboardingComponent build = builder.build();
        Intrinsics.checkExpressionValueIsNotNull(build, "DaggerAlertOnboardingFra\u2026                 .build()");
        return build;
    }

    @Override
    public void onDestroyView() {
        // Clearing unsubscribes everything added for this view but leaves the composite usable
        // when the view is created again.
        this.disposables.clear();
        super.onDestroyView();
    }

    protected final rx.subscriptions.CompositeSubscription getDisposables() {
        return this.disposables;
    }

    /**
     * Throws UninitializedPropertyAccessException if it is read before injection has set the
     * field.
     */
    protected final BillingManager2 getBillingController() {
        BillingManager2 billingManager2 = this.billingController;
        if (billingManager2 != null) {
            return billingManager2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("billingController");
        throw null;
    }

    protected final AlertFlow getNavigationCallbacks() {
        AlertFlow alertFlow = this.navigationCallbacks;
        if (alertFlow != null) {
            return alertFlow;
        }
        Intrinsics.throwUninitializedPropertyAccessException("navigationCallbacks");
        throw null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Button button = getNextButton();
        // Layouts without the button get no listener; a click on the button calls next() and so
        // needs navigationCallbacks to be injected.
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    AlertOnboardingFragment.this.getNavigationCallbacks().next();
                }
            });
        }
    }

    protected final Button getNextButton() {
        return (Button) this.nextButtonBinding.getValue(this, $$delegatedProperties[0]);
    }
}
