/*
 * Reaches the controller app's Dagger component through the application singleton, with no Context
 * needed.
 */
package app.core.controller;

import app.config.BaseApplication;
import app.di.MainComponent;

/**
 * Static access to the controller app's component for code that has no context at hand (for
 * example receivers' lazy values). The component is the application's; it is built on first use.
 */
public final class MasterComponent {

    private MasterComponent() {
    }

    /**
     * Requires the application to exist; its component must be the controller app's MainComponent.
     */
    public static MainComponent getMControllerComponent() {
        // The cast throws ClassCastException when the application's component is not a
        // MainComponent.
        return (MainComponent) BaseApplication.Companion.getInstance().getAppComponent();
    }
}
