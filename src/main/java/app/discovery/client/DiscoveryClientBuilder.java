/*
 * Static entry point that only hands out a fresh ControllerPresenter.Builder. The private
 * constructor keeps the class from being instantiated.
 */
package app.discovery.client;

import app.discovery.presenter.ControllerPresenter;

/**
 * Entry point for building the discovery client.
 */
public final class DiscoveryClientBuilder {

    private DiscoveryClientBuilder() {
    }

    public static ControllerPresenter.Builder builder() {
        return new ControllerPresenter.Builder();
    }
}
