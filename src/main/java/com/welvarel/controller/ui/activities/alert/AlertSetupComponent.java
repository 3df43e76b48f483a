package com.welvarel.controller.ui.activities.alert;

import app.di.ActivityComponent;
import app.di.ActivityInjector;
import com.welvarel.data.AlertSetupBuilder;

/**
 * Injects the setup activity and exposes its controller, setup state and builder.
 */
public interface AlertSetupComponent extends ActivityComponent, ActivityInjector<AlertSetupActivity> {
    AlertProvider getController();

    Advanceable getSetupState();

    AlertSetupBuilder getSetupBuilder();
}
