/*
 * Hosts the camera password-change screen. createComponent reads the camera id and origin from
 * intent extras and builds the Dagger component, whose inject method fills the controller, camera
 * service manager and analytics tracker fields. onCreate attaches the controller to the root view
 * and then fetches the discovered camera for the stored id. It hands that camera and the origin to
 * the tracker's addCameraWithName on the IO scheduler, and only logs whether that tracking
 * completed or failed.
 */
package com.welvarel.controller.ui.activities.camerasettings;

import android.os.Bundle;

import app.analytics.AnalyticsTracker;
import app.di.MainComponent;
import app.di.ServiceComponent;
import app.navigation.BaseActivity;

import com.welvarel.controller.R;
import com.welvarel.data.DiscoveredCamera;
import com.welvarel.io.managers.CameraServiceManager;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class CameraPasswordChangeActivity extends BaseActivity<CameraPasswordChangeComponent> {
  @Override
  protected int getLayoutId() {
    return layoutResId;
  }

  private final int layoutResId = R.layout.camera_settings_change_password;

  /**
   * Both are copied from intent extras in createComponent and stay null until then; the component
   * and the onCreate fetch read cameraId.
   */
  public String cameraId;
  public String startedFrom;

  /**
   * Public so the members injector and DaggerCameraPasswordChangeComponent can assign them
   * directly; each is null until inject runs.
   */
  public ChangeCameraPasswordFragment cameraPasswordChangeController;
  public CameraServiceManager cameraDataManager;
  public AnalyticsTracker analyticsManager;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The controller gets the root view first, and only then does the chain below start the camera
    // fetch and the tracking call.
    cameraPasswordChangeController.attach(getRootView());

    // mask 2: the second argument is left at its default value
    CameraServiceManager.CameraServiceManagerDefaults.getDiscoveredCameraWithDefaults$default(cameraDataManager, cameraId, false, 2, null)
        .flatMapCompletable(
            (Func1<DiscoveredCamera, rx.Completable>) camera -> inflateLayout().addCameraWithName(camera,
                getStartedFrom()))
        .toCompletable()
        .observeOn(Schedulers.io())
        .subscribeOn(Schedulers.io())
        .subscribe(TrackPasswordChangeAction.INSTANCE,
            LogTrackingErrorAction.INSTANCE);
  }

  /**
   * Returns the injected analytics tracker, which onCreate uses as the receiver of
   * addCameraWithName.
   */
  public final AnalyticsTracker inflateLayout() {
    return analyticsManager;
  }

  public final String getStartedFrom() {
    String value = startedFrom;
    // Kotlin's uninitialized-property helper always throws here, so a null origin never reaches
    // the return below.
    if (value == null) {
      Intrinsics.throwUninitializedPropertyAccessException("startedFrom");
    }

    return value;
  }

  @Override
  protected CameraPasswordChangeComponent createComponent(ServiceComponent component) {
    Intrinsics.checkParameterIsNotNull(component, "component");
    // A missing extra_camera_id stops creation with IllegalStateException before any component
    // exists; the origin extra is checked the same way next.
    String extra = this.getIntent().getStringExtra("extra_camera_id");
    if (extra == null) {
      throw new IllegalStateException("Camera Id was not provided");
    } else {
      this.cameraId = extra;
      extra = this.getIntent().getStringExtra("extra_started_from");
      if (extra == null) {
        throw new IllegalStateException("Origin was not provided");
      } else {
        this.startedFrom = extra;
        // The cast assumes the passed ServiceComponent is a MainComponent and throws
        // ClassCastException otherwise; the module captures this activity and the id just read.
        CameraPasswordChangeComponent passwordChangeComponent = DaggerCameraPasswordChangeComponent.builder()
            .setApplicationComponent((MainComponent) component)
            .setCameraPasswordChangeModule(
                new CameraPasswordChangeModule(this, this.cameraId))
            .build();
        Intrinsics.checkExpressionValueIsNotNull(passwordChangeComponent, "DaggerCameraPasswordChan…\n                .build()");
        return passwordChangeComponent;
      }
    }
  }
}
