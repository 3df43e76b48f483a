/*
 * Supplies the password-change activity and a shared discovered-camera stream for the id given at
 * construction.
 */
package com.welvarel.controller.ui.activities.camerasettings;

import android.app.Activity;

import com.welvarel.data.DiscoveredCamera;
import com.welvarel.io.managers.CameraServiceManager;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.schedulers.Schedulers;

public final class CameraPasswordChangeModule {
  private final CameraPasswordChangeActivity activity;
  private final String cameraId;

  public Activity getActivity() {
    return activity;
  }

  /**
   * Fetches the camera with getDiscoveredCamera2(id, true) on the IO scheduler;
   * replay(1).refCount() lets concurrent subscribers share one upstream subscription and see the
   * latest camera, dropping it after the last one unsubscribes.
   */
  public Observable<DiscoveredCamera> provideDiscoveredCamera(CameraServiceManager dataManager) {
    Intrinsics.checkParameterIsNotNull(dataManager, "dataManager");
    String id = this.cameraId;
    // A null id passes the constructor and fails only here, when the stream is first provided.
    if (id == null) {
      throw new IllegalStateException("No Camera Id Provided");
    } else {
      Observable<DiscoveredCamera> discoveredCamera = dataManager.getDiscoveredCamera2(id, true)
          .subscribeOn(Schedulers.io()).replay(1).refCount();
      Intrinsics.checkExpressionValueIsNotNull(discoveredCamera, "dataManager.getDiscovere…              .refCount()");
      return discoveredCamera;
    }
  }

  public CameraPasswordChangeModule(CameraPasswordChangeActivity activity, String cameraId) {
    Intrinsics.checkParameterIsNotNull(activity, "activity");
    this.activity = activity;
    this.cameraId = cameraId;
  }
}
