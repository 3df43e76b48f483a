/*
 * Static setters that a component uses to place the controller and toolbar controller into a
 * FindCamerasActivity's public fields.
 */
package com.welvarel.controller.ui.activities.find;

import app.navigation.ToolbarController;

import dagger.MembersInjector;

public final class FindCamerasActivityMembersInjector {

    public static void injectController(FindCamerasActivity instance, FindCameraController controller) {
        instance.controller = controller;
    }

    /**
     * Writes the activity's toolbarController field; the method name does not match the field it
     * sets.
     */
    public static void injectManager(FindCamerasActivity instance, ToolbarController toolbarController) {
        instance.toolbarController = toolbarController;
    }
}
