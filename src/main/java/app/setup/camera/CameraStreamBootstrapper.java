/*
 * Runs a three-stage setup over a stream of discovered cameras: apply URL parameters, then reset,
 * then disconnect, each through the shared CameraScriptPlayer. Each stage is a flatMap, so every
 * item emitted by one stage's observable is fed into the next, and results from different cameras
 * can interleave. An error from any stage ends the returned stream.
 */
package app.setup.camera;

import com.welvarel.data.DiscoveredCamera;
import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.cameras.CameraUrlParams;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;

public final class CameraStreamBootstrapper implements CameraTransformer {

    private final CameraScriptPlayer cameraScriptPlayer;

    @Override
    public Observable<DiscoveredCamera> mapDiscoveredCameras(Observable<DiscoveredCamera> observable,
            final Function1<? super DiscoveredCamera, CameraUrlParams> buildParams) {
        Intrinsics.checkParameterIsNotNull(observable, "$this$bootstrap");
        Intrinsics.checkParameterIsNotNull(buildParams, "buildParams");
        // buildParams runs once per source camera, just before applyParams; the raw Func1 casts
        // each item to DiscoveredCamera, so an upstream item of another type fails with
        // ClassCastException.
        Observable result = observable.flatMap(new Func1() {
            public final Observable startWithParams(DiscoveredCamera camera) {
                CameraScriptPlayer player = CameraStreamBootstrapper.this.getCameraScriptPlayer();
                Intrinsics.checkExpressionValueIsNotNull(camera, "camera");
                return player.applyParams(camera, (CameraUrlParams) buildParams.invoke(camera));
            }

            @Override
            public Object call(Object value) {
                return this.startWithParams((DiscoveredCamera) value);
            }
        }).flatMap((Func1) (new Func1() {
            public final Observable prepareCamera(DiscoveredCamera camera) {
                CameraScriptPlayer player = CameraStreamBootstrapper.this.getCameraScriptPlayer();
                Intrinsics.checkExpressionValueIsNotNull(camera, "camera");
                return player.resetCamera(camera);
            }

            @Override
            public Object call(Object value) {
                return this.prepareCamera((DiscoveredCamera) value);
            }
        })).flatMap((Func1) (new Func1() {
            public final Observable disconnectCamera(DiscoveredCamera camera) {
                CameraScriptPlayer player = CameraStreamBootstrapper.this.getCameraScriptPlayer();
                Intrinsics.checkExpressionValueIsNotNull(camera, "camera");
                return player.disconnect(camera);
            }

            @Override
            public Object call(Object value) {
                return this.disconnectCamera((DiscoveredCamera) value);
            }
        }));
        // flatMap does not return null, so this check only labels an unexpected null; its message
        // text has no effect.
        Intrinsics.checkExpressionValueIsNotNull(result, "this\n                .fl\u2026r.getMirrorFlip(camera) }");
        return result;
    }

    public CameraScriptPlayer getCameraScriptPlayer() {
        return this.cameraScriptPlayer;
    }

    public CameraStreamBootstrapper(CameraScriptPlayer cameraScriptPlayer) {
        Intrinsics.checkParameterIsNotNull(cameraScriptPlayer, "cameraScriptPlayer");
        this.cameraScriptPlayer = cameraScriptPlayer;
    }

}
