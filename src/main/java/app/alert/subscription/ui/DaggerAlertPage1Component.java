/*
 * Injects the first subscription page by reading three dependencies from the parent
 * AlertSubscriptionComponent and handing each to AlertPage1Fragment_MembersInjector. It can be
 * created only through its Builder, which requires a non-null parent before build. Each injection
 * asks the parent again, so nothing is cached here.
 */
package app.alert.subscription.ui;

import dagger.internal.Preconditions;
import com.welvarel.controller.ui.activities.subscription.AlertSubscriptionComponent;

public final class DaggerAlertPage1Component
        implements AlertPage1Component {

    private final AlertSubscriptionComponent component;

    @Override
    public void injectFragment(AlertPage1Fragment fragment) {
        injectMembers(fragment);
    }

    private AlertPage1Fragment injectMembers(AlertPage1Fragment instance) {
        // Each value is null-checked before it is assigned; a null from the parent throws
        // NullPointerException with the message shown, leaving any earlier fields already set on
        // the fragment.
        AlertPage1Fragment_MembersInjector.injectToolbarController(instance, Preconditions.checkNotNull(
                component.getCameras(),
                "Cannot return null from a non-@Nullable component method"));
        AlertPage1Fragment_MembersInjector.injectPageController(instance, Preconditions.checkNotNull(
                component.pageController(),
                "Cannot return null from a non-@Nullable component method"));
        AlertPage1Fragment_MembersInjector.injectBillingController(instance, Preconditions.checkNotNull(
                component.billingController(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private DaggerAlertPage1Component(AlertSubscriptionComponent component) {
        this.component = component;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private AlertSubscriptionComponent component;

        private Builder() {
        }

        public Builder setComponent(AlertSubscriptionComponent component) {
            // A null parent is rejected here, before build is ever reached.
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        public AlertPage1Component build() {
            // Fails if setComponent was never called, because the field is still null.
            Preconditions.checkBuilderRequirement(
                    component,
                    AlertSubscriptionComponent.class);
            return new DaggerAlertPage1Component(component);
        }
    }
}
