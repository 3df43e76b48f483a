package app.setup.camera;

import com.welvarel.controller.ui.activities.setup.CameraIdCallbacks;
import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback;
import com.welvarel.data.DiscoveredCamera;
import com.welvarel.io.managers.CameraServiceManager;
import kotlin.jvm.internal.Intrinsics;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public final class CameraConnectionChecker implements SetupStep {

    private Subscription subscription;
    private final CameraSetupNextCallback setupCallback;
    private final CameraIdCallbacks cameraIdCallback;
    private final CameraServiceManager cameraDataManager;

    @Override
    public void onStep() {
        // Drops any earlier lookup first, so repeated steps never deliver more than one pending
        // result to the callback.
        Subscription current = this.subscription;
        if (current != null) {
            current.unsubscribe();
        }
        String cameraId = this.cameraIdCallback.getCameraId();
        // A null camera id is a hard failure (NullPointerException), not a skipped step.
        if (cameraId == null) {
            Intrinsics.throwNpe();
        }
        CameraServiceManager manager = this.cameraDataManager;
        Intrinsics.checkExpressionValueIsNotNull(cameraId, "it");
        // The literal arguments 2 and null are passed as they stand to the defaults helper.
        // Results are delivered on the Android main thread because the callback may touch UI. The
        // error handler consumes lookup errors, so an error is not delivered to the callback.
        current = CameraServiceManager.CameraServiceManagerDefaults.getDiscoveredCameraWithDefaults(manager, cameraId, false, 2, (Object) null).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DiscoveredCamera>() {
            @Override
            public final void call(DiscoveredCamera camera) {
                // 1 when the camera reports the address 0.0.0.0, otherwise 0
                setupCallback.navigateNext(Intrinsics.areEqual((Object) camera.getIpAddress(), (Object) "0.0.0.0") ? 1 : 0);
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable error) {
            }
        });
        this.subscription = current;
    }

    /**
     * All three dependencies are checked for null when the object is built.
     */
    public CameraConnectionChecker(CameraSetupNextCallback callback, CameraIdCallbacks cameraIdCallbacks, CameraServiceManager cameraDataManager) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        Intrinsics.checkParameterIsNotNull(cameraIdCallbacks, "cameraIdCallbacks");
        Intrinsics.checkParameterIsNotNull(cameraDataManager, "cameraDataManager");
        this.setupCallback = callback;
        this.cameraIdCallback = cameraIdCallbacks;
        this.cameraDataManager = cameraDataManager;
    }

}
