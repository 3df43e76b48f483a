/*
 * Lists nine accessors for application-wide objects. ServiceComponent extends it, and
 * AppComponentImpl answers each from its providers, with getFeedbackSubmitter the only one
 * building a new object per call.
 */
package app.di;

import android.app.Application;

import app.config.ApiConfig;
import app.config.FeatureFlags;
import app.config.NetworkClientConfigurator;
import app.diagnostics.FeedbackSubmitter;
import app.diagnostics.UserDataProvider;
import app.preferences.OwlrPreferences;
import app.preferences.UserPreferences;

import com.welvarel.io.managers.OwlrServiceManager;

public interface AppProvisions {

  Application getApplication();

  NetworkClientConfigurator getNetworkClientConfigurator();

  OwlrPreferences getOwlrPreferences();

  FeatureFlags getFeatureFlags();

  UserDataProvider getUserDataProvider();

  FeedbackSubmitter getFeedbackSubmitter();

  OwlrServiceManager getOwlrServiceManager();

  UserPreferences getPreferenceStore();

  ApiConfig getApiConfig();
}
