/*
 * Supplies setup-step fragments with three dependencies read from a parent component: the
 * navigator that advances the flow, the alert controller, and the setup builder that collects the
 * user's answers. Callers obtain a builder, set the parent, call build, and then call
 * injectFragment for each fragment. If the parent returns one builder instance, values written by
 * one step are visible to later steps.
 */
package app.alert.setup;

import com.welvarel.controller.ui.activities.alert.Advanceable;
import com.welvarel.controller.ui.activities.alert.AlertProvider;
import com.welvarel.controller.ui.activities.alert.AlertSetupComponent;
import com.welvarel.data.AlertSetupBuilder;

import dagger.internal.Preconditions;

public final class DaggerSetupFragmentComponent implements app.alert.setup.AlertSetupComponent {
    private final com.welvarel.controller.ui.activities.alert.AlertSetupComponent parentComponent;

    /**
     * Each value is null-checked before assignment. A parent returning null throws
     * NullPointerException during injection rather than later, when the fragment first uses the
     * field.
     */
    private AlertSetupFragment injectAlertSetupFragment(AlertSetupFragment fragment) {
        Advanceable navigator = this.parentComponent.getSetupState();
        Preconditions.checkNotNull(navigator, "Cannot return null from a non-@Nullable component method");
        SetupFragmentInjector.injectNavigator((AlertSetupFragment)fragment, (Advanceable)navigator);
        AlertProvider controller = this.parentComponent.getController();
        Preconditions.checkNotNull(controller, "Cannot return null from a non-@Nullable component method");
        SetupFragmentInjector.injectViewModel((AlertSetupFragment)fragment, (AlertProvider)controller);
        AlertSetupBuilder setupBuilder = this.parentComponent.getSetupBuilder();
        Preconditions.checkNotNull(setupBuilder, "Cannot return null from a non-@Nullable component method");
        SetupFragmentInjector.injectSetupBuilder((AlertSetupFragment)fragment, (AlertSetupBuilder)setupBuilder);
        return fragment;
    }

    public static SetupFragmentComponentBuilder builder() {
        return new DaggerSetupFragmentComponent.SetupFragmentComponentBuilder();
    }

    private DaggerSetupFragmentComponent(com.welvarel.controller.ui.activities.alert.AlertSetupComponent parentComponent) {
        this.parentComponent = parentComponent;
    }

    @Override
    public void injectFragment(AlertSetupFragment fragment) {
        this.injectAlertSetupFragment(fragment);
    }

    public static final class SetupFragmentComponentBuilder {

        private com.welvarel.controller.ui.activities.alert.AlertSetupComponent parentComponent;

        public app.alert.setup.AlertSetupComponent build() {
            // Throws IllegalStateException when setParentComponent was not called before build.
            Preconditions.checkBuilderRequirement(parentComponent, com.welvarel.controller.ui.activities.alert.AlertSetupComponent.class
            );
            return new DaggerSetupFragmentComponent(parentComponent);
        }

        private SetupFragmentComponentBuilder() {
        }

        public SetupFragmentComponentBuilder setParentComponent(com.welvarel.controller.ui.activities.alert.AlertSetupComponent component) {
            // Rejects a null parent immediately, so build can fail only from a missing call, not
            // from a null argument.
            this.parentComponent = (com.welvarel.controller.ui.activities.alert.AlertSetupComponent) Preconditions.checkNotNull(component);
            return this;
        }
    }
}
