/*
 * Top of the component chain: it extends ServiceComponent, which extends AppProvisions, and
 * AppComponentImpl implements all three. Several methods repeat accessors inherited from
 * ServiceComponent under another name, such as cameraScriptPlayer beside getCameraScriptPlayer,
 * and AppComponentImpl serves each such pair from the same memoized provider, so both names return
 * one instance.
 */
package app.di;

import app.analytics.AnalyticsTracker;
import app.camera.factory.CameraProviderSelector;
import app.config.ApiConfig;
import app.config.AppRating;
import app.config.RemoteConfigManager;
import app.discovery.NetworkStateManager;
import app.discovery.presenter.ControllerPresenter;
import app.preferences.OwlrPreferences;
import app.preferences.UserPreferences;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.managers.CameraConfigSource;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.CameraSettingsRepository;
import com.welvarel.io.managers.OwlrServiceManager;

public interface MainComponent extends
    ServiceComponent {

  /**
   * In AppComponentImpl both this and cameraProviderSelector read receiverSet.
   */
  CameraProviderSelector getReceiverSet();

  ControllerPresenter getControllerPresenter();

  FirebaseJobDispatcher getJobDispatcher();

  AnalyticsTracker analyticsTracker();

  ApiConfig apiConfig();

  AppRating appRating();

  CameraConfigSource cameraConfigSource();

  CameraProviderSelector cameraProviderSelector();

  CameraScriptPlayer cameraScriptPlayer();

  CameraServiceManager cameraServiceManager();

  CameraSettingsRepository cameraSettingsRepository();

  NetworkStateManager networkStateManager();

  OwlrPreferences owlrPreferences();

  OwlrServiceManager owlrServiceManager();

  RemoteConfigManager remoteConfigManager();

  UserPreferences userPreferences();
}
