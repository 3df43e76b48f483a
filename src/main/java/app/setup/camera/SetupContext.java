package app.setup.camera;

import com.welvarel.controller.ui.activities.setup.CameraIdCallbacks;
import com.welvarel.data.DiscoveredCamera;
import com.welvarel.io.managers.CameraServiceManager;

import kotlin.jvm.internal.Intrinsics;
import rx.Completable;
import rx.Observable;

/**
 * Shared access to the camera setup state.
 */
public interface SetupContext {

  CameraIdCallbacks getPresenter();

  CameraServiceManager getCameraDataManager();

  Observable<DiscoveredCamera> getDiscoveredCamera();

  Observable<CameraServiceManager.CameraAndFeaturesResult> cameraUpdates();

  Completable observeStatus();

  /**
   * Default implementations of the shared camera lookups.
   */
  static final class SetupContextHelper {

    /**
     * Provides the discovered camera for the current camera ID, or an empty
     * observable if there is none.
     */
    public static Observable<DiscoveredCamera> findCamera(SetupContext context) {
      // Named "empty" but it holds the manager's observable until the fallback replaces it.
      Observable<DiscoveredCamera> empty;
      String cameraId = context.getPresenter().getCameraId();
      // A null ID or a null result from the manager both give an empty observable, so callers
      // never get null.
      if (cameraId != null) {
        empty = context.getCameraDataManager().getDiscoveredCamera2(cameraId, false);
        if (empty != null) {
          return empty;
        }
      }
      empty = Observable.empty();
      Intrinsics.checkExpressionValueIsNotNull(empty, "empty()");
      return empty;
    }

    /**
     * Provides the current camera together with its features, or an empty
     * observable if there is no camera ID.
     */
    public static Observable<CameraServiceManager.CameraAndFeaturesResult> findUpgrades(SetupContext context) {
      Observable<CameraServiceManager.CameraAndFeaturesResult> empty;
      String cameraId = context.getPresenter().getCameraId();
      // A null ID or a null result both give an empty observable, never null.
      if (cameraId != null) {
        empty = context.getCameraDataManager().getDiscoveredCameraWithFeatures(cameraId, false);
        if (empty != null) {
          return empty;
        }
      }
      empty = Observable.empty();
      Intrinsics.checkExpressionValueIsNotNull(empty, "empty()");
      return empty;
    }

    /**
     * Stores the snapshot address of the current discovered camera. Returns a completed operation if
     * there is no camera ID.
     */
    public static Completable findCompletion(SetupContext context) {
      Completable complete;
      String cameraId = context.getPresenter().getCameraId();
      // A null ID or a null result both give an already-completed Completable, so there is nothing
      // to store.
      if (cameraId != null) {
        complete = context.getCameraDataManager().saveSnapshotUri(cameraId);
        if (complete != null) {
          return complete;
        }
      }
      complete = Completable.complete();
      Intrinsics.checkExpressionValueIsNotNull(complete, "complete()");
      return complete;
    }
  }
}
