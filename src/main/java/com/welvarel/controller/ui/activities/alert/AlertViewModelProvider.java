/*
 * Builds a CameraCreator on each get by reading nine providers at that moment. The Navigator is
 * the exception: it is passed as a Lazy, so it resolves only when CameraCreator first asks for it.
 * The onboarding component wraps this factory in DoubleCheck, so there it runs once per component.
 */
package com.welvarel.controller.ui.activities.alert;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AlertViewModelProvider implements Factory<CameraCreator> {
  /**
   * The two String providers share a type, so only their position tells them apart. Onboarding
   * passes its camera id first and its second module string second.
   */
  private final Provider<String> titleProvider;

  private final Provider<String> messageProvider;

  private final Provider<AlertPagerAdapter> pagerAdapterProvider;

  private final Provider<app.navigation.Navigator> settingsProvider;

  private final Provider<app.alert.billing.BillingManager2> alertStoreProvider;

  private final Provider<app.preferences.UserPreferences> sessionProvider;

  private final Provider<com.welvarel.io.managers.CameraServiceManager> serviceManagerProvider;

  private final Provider<app.analytics.AnalyticsTracker> configProvider;

  private final Provider<com.welvarel.io.managers.CameraSettingsRepository> managerProvider;

  public AlertViewModelProvider(
      Provider<String> titleProvider, 
      Provider<String> messageProvider, 
      Provider<AlertPagerAdapter> pagerAdapterProvider, 
      Provider<app.navigation.Navigator> settingsProvider, 
      Provider<app.alert.billing.BillingManager2> alertStoreProvider, 
      Provider<app.preferences.UserPreferences> sessionProvider, 
      Provider<com.welvarel.io.managers.CameraServiceManager> serviceManagerProvider, 
      Provider<app.analytics.AnalyticsTracker> configProvider, 
      Provider<com.welvarel.io.managers.CameraSettingsRepository> managerProvider) {
    this.titleProvider = titleProvider;
    this.messageProvider = messageProvider;
    this.pagerAdapterProvider = pagerAdapterProvider;
    this.settingsProvider = settingsProvider;
    this.alertStoreProvider = alertStoreProvider;
    this.sessionProvider = sessionProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.configProvider = configProvider;
    this.managerProvider = managerProvider;
  }

  /**
   * Takes the same arguments in the same order as the constructor.
   */
  public static AlertViewModelProvider create(
      Provider<String> titleProvider, 
      Provider<String> messageProvider, 
      Provider<AlertPagerAdapter> pagerAdapterProvider, 
      Provider<app.navigation.Navigator> settingsProvider, 
      Provider<app.alert.billing.BillingManager2> alertStoreProvider, 
      Provider<app.preferences.UserPreferences> sessionProvider, 
      Provider<com.welvarel.io.managers.CameraServiceManager> serviceManagerProvider, 
      Provider<app.analytics.AnalyticsTracker> configProvider, 
      Provider<com.welvarel.io.managers.CameraSettingsRepository> managerProvider) {
    return new AlertViewModelProvider(titleProvider, messageProvider, pagerAdapterProvider, settingsProvider, alertStoreProvider, sessionProvider, serviceManagerProvider, configProvider, managerProvider);
  }

  @Override
  public CameraCreator get() {
    // Arguments must follow CameraCreator's constructor order. The two String values could be
    // swapped and still compile. The Lazy computes the Navigator at most once and keeps that
    // value.
    return new CameraCreator(titleProvider.get(), messageProvider.get(), pagerAdapterProvider.get(), DoubleCheck.lazy(settingsProvider), alertStoreProvider.get(), sessionProvider.get(), serviceManagerProvider.get(), configProvider.get(), managerProvider.get());
  }
}
