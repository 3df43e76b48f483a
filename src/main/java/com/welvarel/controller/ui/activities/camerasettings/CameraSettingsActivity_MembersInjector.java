/*
 * Members injector for CameraSettingsActivity that writes a ToolbarController into
 * toolbarController and a BillingManager2 into billingController, each pulled from its own
 * provider.
 */
package com.welvarel.controller.ui.activities.camerasettings;

import app.alert.billing.BillingManager2;
import app.navigation.ToolbarController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraSettingsActivity_MembersInjector implements MembersInjector<CameraSettingsActivity> {
	private final Provider<ToolbarController> toolbarPresenterProvider;
	private final Provider<BillingManager2> settingsViewModelProvider;

	public CameraSettingsActivity_MembersInjector(Provider<ToolbarController> toolbarPresenterProvider, Provider<BillingManager2> settingsViewModelProvider) {
		this.toolbarPresenterProvider = toolbarPresenterProvider;
		this.settingsViewModelProvider = settingsViewModelProvider;
	}

	@Override
	public void injectMembers(CameraSettingsActivity instance) {
		// Toolbar controller is assigned before the billing controller; each get() may construct a
		// new instance.
		injectPresenter(instance, toolbarPresenterProvider.get());
		injectViewModel(instance, settingsViewModelProvider.get());
	}

	/**
	 * Direct field write with no null check, also called by DaggerCameraSettingsComponent.
	 */
	public static void injectPresenter(CameraSettingsActivity instance, ToolbarController instance2) {
		instance.toolbarController = instance2;
	}

	public static void injectViewModel(CameraSettingsActivity instance, BillingManager2 instance2) {
		instance.billingController = instance2;
	}
}
