package app.alert.setup;

import com.welvarel.controller.ui.activities.alert.AlertFlow;
import com.welvarel.controller.ui.activities.alert.AlertOnboardingComponent;

import app.alert.billing.BillingManager;

import dagger.internal.Preconditions;

/**
 * Injects navigation and billing into onboarding fragments from the activity-level component.
 */
public final class DaggerAlertSetupComponent implements AlertSetupComponent {
    private final AlertOnboardingComponent activityComponent;

    public static AlertSetupComponentBuilder builder() {
        return new DaggerAlertSetupComponent.AlertSetupComponentBuilder();
    }

    private DaggerAlertSetupComponent(AlertOnboardingComponent activityComponent) {
        this.activityComponent = activityComponent;
    }

    @Override
    public void injectMembers(AlertOnboardingFragment fragment) {
        this.injectAlertFragment(fragment);
    }

    private AlertOnboardingFragment injectAlertFragment(AlertOnboardingFragment fragment) {
        AlertFlow flow = this.activityComponent.getCameraController();
        // Fails fast if the parent component returns null, instead of storing a null collaborator.
        Preconditions.checkNotNull(flow, "Cannot return null from a non-@Nullable component method");
        AlertOnboardingMembersInjector.injectNavigationCallbacks((AlertOnboardingFragment)fragment, (AlertFlow)flow);
        BillingManager billingManager = this.activityComponent.getAlertController();
        Preconditions.checkNotNull(billingManager, "Cannot return null from a non-@Nullable component method");
        AlertOnboardingMembersInjector.injectBillingController((AlertOnboardingFragment)fragment, (BillingManager)billingManager);
        return fragment;
    }

    public static final class AlertSetupComponentBuilder {

        private AlertOnboardingComponent activityComponent;

        public AlertSetupComponent build() {
            // build() throws if setActivityComponent was never called.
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
