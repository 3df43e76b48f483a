/*
 * Injects the plan page by reading four dependencies, including the camera id, from the parent
 * AlertSubscriptionComponent and passing each to AlertPage2Fragment_MembersInjector. It can be
 * built only through its Builder, which insists on a non-null parent. Every injection fetches the
 * values from the parent again rather than keeping copies.
 */
package app.alert.subscription.ui;

import dagger.internal.Preconditions;
import com.welvarel.controller.ui.activities.subscription.AlertSubscriptionComponent;

public final class DaggerAlertPage2Component
        implements AlertPage2Component {

    private final AlertSubscriptionComponent component;

    @Override
    public void injectFragment(AlertPage2Fragment fragment) {
        injectMembers(fragment);
    }

    private AlertPage2Fragment injectMembers(AlertPage2Fragment instance) {
        // Values are fetched and checked in this order; a null from any parent method throws at
        // once, with the earlier fields on the fragment already assigned.
        AlertPage2Fragment_MembersInjector.injectToolbarController(instance, Preconditions.checkNotNull(
                component.getCameras(),
                "Cannot return null from a non-@Nullable component method"));
        AlertPage2Fragment_MembersInjector.injectNavigationController(instance, Preconditions.checkNotNull(
                component.getSettings(),
                "Cannot return null from a non-@Nullable component method"));
        AlertPage2Fragment_MembersInjector.injectBillingController(instance, Preconditions.checkNotNull(
                component.billingController(),
                "Cannot return null from a non-@Nullable component method"));
        // The camera id is null-checked like the rest, so a completed injection leaves the page
        // with a non-null id to pass to alert settings.
        AlertPage2Fragment_MembersInjector.injectCameraId(instance, Preconditions.checkNotNull(
                component.cameraId(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private DaggerAlertPage2Component(AlertSubscriptionComponent component) {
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
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        public AlertPage2Component build() {
            // Fails when setComponent was never called, since the parent is still null.
            Preconditions.checkBuilderRequirement(
                    component,
                    AlertSubscriptionComponent.class);
            return new DaggerAlertPage2Component(component);
        }
    }
}
