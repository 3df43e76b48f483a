package app.di;

import app.camera.factory.CameraProviderSelector;
import app.discovery.presenter.ControllerPresenter;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;

/**
 * Top-level component, adding bindings only the application-level graph supplies.
 */
public interface MainComponent extends
    ServiceComponent {

  CameraProviderSelector getReceiverSet();

  ControllerPresenter getControllerPresenter();

  FirebaseJobDispatcher getJobDispatcher();
}
