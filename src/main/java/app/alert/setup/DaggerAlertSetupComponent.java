/*
 * Injects onboarding fragments with two dependencies taken from an enclosing activity-level
 * component. A caller gets a builder, must set that component and then calls build. After that,
 * injectFragment copies the flow object and the billing manager into the fragment through the
 * members injector. Every injection asks the parent again, so each fragment gets whatever the
 * parent returns at that moment.
 */
package app.alert.setup;

import com.welvarel.controller.ui.activities.alert.AlertFlow;
import com.welvarel.controller.ui.activities.alert.AlertOnboardingComponent;

import app.alert.billing.BillingManager2;

import dagger.internal.Preconditions;

public final class DaggerAlertSetupComponent implements app.alert.setup.AlertOnboardingComponent {
    private final AlertOnboardingComponent activityComponent;

    public static AlertSetupComponentBuilder builder() {
        return new DaggerAlertSetupComponent.AlertSetupComponentBuilder();
    }

    private DaggerAlertSetupComponent(AlertOnboardingComponent activityComponent) {
        this.activityComponent = activityComponent;
    }

    @Override
    public void injectFragment(AlertOnboardingFragment fragment) {
        this.injectAlertFragment(fragment);
    }

    /**
     * Each getter result is null-checked before it is stored. A parent returning null therefore
     * throws NullPointerException here instead of leaving the fragment half set up.
     */
    private AlertOnboardingFragment injectAlertFragment(AlertOnboardingFragment fragment) {
        AlertFlow flow = this.activityComponent.getCameraController2();
        Preconditions.checkNotNull(flow, "Cannot return null from a non-@Nullable component method");
        AlertOnboardingMembersInjector.injectNavigationCallbacks((AlertOnboardingFragment)fragment, (AlertFlow)flow);
        BillingManager2 billingManager = this.activityComponent.getAlertController();
        Preconditions.checkNotNull(billingManager, "Cannot return null from a non-@Nullable component method");
        AlertOnboardingMembersInjector.injectBillingController((AlertOnboardingFragment)fragment, (BillingManager2)billingManager);
        return fragment;
    }

    public static final class AlertSetupComponentBuilder {

        private AlertOnboardingComponent activityComponent;

        public app.alert.setup.AlertOnboardingComponent build() {
            // Throws IllegalStateException if setActivityComponent was never called before build.
            Preconditions.checkBuilderRequirement(activityComponent, AlertOnboardingComponent.class
            );
            return new DaggerAlertSetupComponent(activityComponent);
        }

        private AlertSetupComponentBuilder() {
        }

        public AlertSetupComponentBuilder setActivityComponent(AlertOnboardingComponent component) {
            this.activityComponent = (AlertOnboardingComponent)Preconditions.checkNotNull(component);
            return this;
        }
    }
}
