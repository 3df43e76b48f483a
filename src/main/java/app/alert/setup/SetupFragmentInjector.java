/*
 * Static setters that write dependencies straight into a setup fragment's package-visible fields:
 * the alert controller, the navigator and the setup builder. Each call only assigns, so calling
 * one again overwrites the earlier value.
 */
package app.alert.setup;

import com.welvarel.controller.ui.activities.alert.Advanceable;
import com.welvarel.controller.ui.activities.alert.AlertProvider;
import com.welvarel.data.AlertSetupBuilder;

import dagger.MembersInjector;

public final class SetupFragmentInjector {
    public static void injectViewModel(AlertSetupFragment instance, AlertProvider alertController) {
        instance.alertController = alertController;
    }

    public static void injectNavigator(AlertSetupFragment instance, Advanceable navigationCallbacks) {
        instance.navigationCallbacks = navigationCallbacks;
    }

    public static void injectSetupBuilder(AlertSetupFragment instance, AlertSetupBuilder alertSetupBuilder) {
        instance.alertSetupBuilder = alertSetupBuilder;
    }
}
