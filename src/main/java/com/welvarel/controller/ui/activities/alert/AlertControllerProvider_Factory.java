/*
 * Builds a CameraAlertProvider from six injected providers: a camera id string, the camera service
 * manager, the Owlr service manager, user preferences, the camera script player and the billing
 * manager. Neither the constructor nor the static create method resolves anything; they only keep
 * the providers for later. Each get() pulls one value from every provider and passes them to a new
 * CameraAlertProvider, so every call builds a fresh object.
 */
package com.welvarel.controller.ui.activities.alert;

import app.alert.billing.BillingManager2;
import app.preferences.UserPreferences;
import com.welvarel.controller.ui.activities.alert.AlertProvider.CameraAlertProvider;
import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.OwlrServiceManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AlertControllerProvider_Factory implements Factory<CameraAlertProvider> {
  /**
   * The camera id is bound only as a String, so whatever String binding the graph supplies here
   * becomes the first constructor argument.
   */
  private final Provider<String> cameraIdProvider;

  private final Provider<CameraServiceManager> cameraDataManagerProvider;

  private final Provider<OwlrServiceManager> owlrServiceProvider;

  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<CameraScriptPlayer> cameraScriptPlayerProvider;

  private final Provider<BillingManager2> billingManagerProvider;

  public AlertControllerProvider_Factory(Provider<String> cameraIdProvider,
      Provider<CameraServiceManager> cameraDataManagerProvider,
      Provider<OwlrServiceManager> owlrServiceProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<CameraScriptPlayer> cameraScriptPlayerProvider,
      Provider<BillingManager2> billingManagerProvider) {
    this.cameraIdProvider = cameraIdProvider;
    this.cameraDataManagerProvider = cameraDataManagerProvider;
    this.owlrServiceProvider = owlrServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.cameraScriptPlayerProvider = cameraScriptPlayerProvider;
    this.billingManagerProvider = billingManagerProvider;
  }

  @Override
  public CameraAlertProvider get() {
    // The providers are read left to right in the order of CameraAlertProvider's parameters,
    // starting with the camera id; a provider that throws stops construction before any later
    // provider is queried.
    return new CameraAlertProvider(cameraIdProvider.get(), cameraDataManagerProvider.get(), owlrServiceProvider.get(), preferencesProvider.get(), cameraScriptPlayerProvider.get(), billingManagerProvider.get());
  }

  /**
   * Static equivalent of the constructor; it stores the six providers and resolves none of them.
   */
  public static AlertControllerProvider_Factory create(Provider<String> cameraIdProvider,
      Provider<CameraServiceManager> cameraDataManagerProvider,
      Provider<OwlrServiceManager> owlrServiceProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<CameraScriptPlayer> cameraScriptPlayerProvider,
      Provider<BillingManager2> billingManagerProvider) {
    return new AlertControllerProvider_Factory(cameraIdProvider, cameraDataManagerProvider, owlrServiceProvider, preferencesProvider, cameraScriptPlayerProvider, billingManagerProvider);
  }
}
