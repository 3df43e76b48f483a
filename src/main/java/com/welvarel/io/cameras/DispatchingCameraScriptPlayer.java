/*
 * Implements CameraScriptPlayer by forwarding each camera operation to the player that a
 * CameraScriptPlayerRegistry returns for the camera's manufacturer. Each per-camera method looks
 * the player up afresh on every call, so no player is cached here. Two methods, executeCommands
 * and doRequest, skip the registry and go through CameraScriptPlayer.RequestHelper with this
 * dispatcher as the player. The OkHttpClient is kept only to be handed out through getOkHttp.
 */
package com.welvarel.io.cameras;

import com.welvarel.data.CameraCommand;
import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.IRState;
import com.welvarel.io.models.DeviceSmtp;
import okhttp3.OkHttpClient;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Delegates each camera call to the player registered for the camera's manufacturer.
 */
public final class DispatchingCameraScriptPlayer implements CameraScriptPlayer {
    /**
     * Held only to be returned by getOkHttp; none of this class's own methods issue requests with
     * it.
     */
    private final OkHttpClient okHttp;
    /**
     * Maps a manufacturer to the player that does the real work; read by each forwarding method
     * through getPlayerFactory.
     */
    private final CameraScriptPlayerRegistry playerFactory;

    @Override
    public rx.Observable<String> executeCommands(List<CameraCommand> cameraCommands, CameraUrlParams params) {
        Intrinsics.checkParameterIsNotNull(cameraCommands, "cameraCommands");
        Intrinsics.checkParameterIsNotNull(params, "params");
        // Runs the shared helper rather than a manufacturer player, passing this dispatcher as the
        // player, so any calls the helper makes back on the player land in this class's forwarding
        // methods.
        return CameraScriptPlayer.RequestHelper.executeCommands(this, cameraCommands, params);
    }

    @Override
    public OkHttpClient getOkHttp() {
        // Exposes the client given to the constructor; callers receive the same instance each
        // time.
        return okHttp;
    }

    @Override
    public rx.Observable<DiscoveredCamera> resetCamera(DiscoveredCamera camera) {
        Intrinsics.checkParameterIsNotNull(camera, "camera");
        // The manufacturer from the camera selects the player; if the registry returns null, the
        // null check on the next line throws before any request is built, so an unknown
        // manufacturer fails at call time, not when the Observable is subscribed.
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.checkExpressionValueIsNotNull(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        // The player's Observable is returned as is, so retries, threading and errors are whatever
        // that player defines.
        return cameraScriptPlayer.resetCamera(camera);
    }

    @Override
    public rx.Single<CameraScriptPlayer.PortsResult> findPorts(DiscoveredCamera camera) {
        Intrinsics.checkParameterIsNotNull(camera, "camera");
        // Same lookup as resetCamera; the player's Single is returned unchanged.
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.checkExpressionValueIsNotNull(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        return cameraScriptPlayer.findPorts(camera);
    }

    @Override
    public rx.Observable<DeviceSmtp> getSmtp(DiscoveredCamera camera) {
        Intrinsics.checkParameterIsNotNull(camera, "camera");
        // getSmtp and setSmtp both route by manufacturer, so a camera's SMTP settings are read and
        // written by the same player.
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.checkExpressionValueIsNotNull(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        return cameraScriptPlayer.getSmtp(camera);
    }

    @Override
    public rx.Observable<DiscoveredCamera> disconnect(DiscoveredCamera camera) {
        Intrinsics.checkParameterIsNotNull(camera, "camera");
        // disconnect and connect each resolve the player separately, so a registry that changes
        // between the two calls could route them to different players.
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.checkExpressionValueIsNotNull(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        return cameraScriptPlayer.disconnect(camera);
    }

    @Override
    public rx.Observable<DiscoveredCamera> connect(DiscoveredCamera camera) {
        Intrinsics.checkParameterIsNotNull(camera, "camera");
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.checkExpressionValueIsNotNull(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        return cameraScriptPlayer.connect(camera);
    }

    @Override
    public rx.Observable<String> doRequest(CameraScriptFinder receiver,
                                String script,
                                DiscoveredCamera camera,
                                CameraUrlParams params,
                                int requestCode) {
        Intrinsics.checkParameterIsNotNull(receiver, "$this$doRequest");
        Intrinsics.checkParameterIsNotNull(script, "script");
        Intrinsics.checkParameterIsNotNull(camera, "camera");
        Intrinsics.checkParameterIsNotNull(params, "params");
        // As in executeCommands, the registry is not consulted; the receiver, script, camera,
        // params and requestCode go to the helper with this dispatcher as the player.
        return CameraScriptPlayer.RequestHelper.doRequest(this, receiver, script, camera, params, requestCode);
    }

    @Override
    public rx.Observable<DiscoveredCamera> refreshParams(DiscoveredCamera camera, CameraUrlParams params) {
        Intrinsics.checkParameterIsNotNull(camera, "camera");
        Intrinsics.checkParameterIsNotNull(params, "params");
        // refreshParams and applyParams both forward camera and params unchanged; whatever
        // DiscoveredCamera the player emits is passed on.
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.checkExpressionValueIsNotNull(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        return cameraScriptPlayer.refreshParams(camera, params);
    }

    @Override
    public rx.Observable<DiscoveredCamera> applyParams(DiscoveredCamera camera, CameraUrlParams params) {
        Intrinsics.checkParameterIsNotNull(camera, "camera");
        Intrinsics.checkParameterIsNotNull(params, "params");
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.checkExpressionValueIsNotNull(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        return cameraScriptPlayer.applyParams(camera, params);
    }

    @Override
    public rx.Observable<CameraScriptPlayer.MotionDetection> getMotionDetection(DiscoveredCamera camera) {
        Intrinsics.checkParameterIsNotNull(camera, "camera");
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.checkExpressionValueIsNotNull(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        // Reads the motion-detection state through the camera's player; setMotionDetection further
        // down sends a MotionDetection back the same way.
        return cameraScriptPlayer.getMotionDetection(camera);
    }

    @Override
    public rx.Observable<Integer> setMirrorFlip(DiscoveredCamera camera, CameraScriptPlayer.MirrorFlip mirrorFlip) {
        Intrinsics.checkParameterIsNotNull(camera, "camera");
        Intrinsics.checkParameterIsNotNull(mirrorFlip, "mirrorFlip");
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.checkExpressionValueIsNotNull(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        // The player's Observable of Integer is forwarded without interpretation; this class gives
        // no meaning to the emitted number.
        return cameraScriptPlayer.setMirrorFlip(camera, mirrorFlip);
    }

    @Override
    public rx.Completable sendRequest(DiscoveredCamera camera, String newPassword) {
        Intrinsics.checkParameterIsNotNull(camera, "camera");
        Intrinsics.checkParameterIsNotNull(newPassword, "newPassword");
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.checkExpressionValueIsNotNull(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        // Unlike most methods here this returns a Completable, so the caller learns only success
        // or failure from the player.
        return cameraScriptPlayer.sendRequest(camera, newPassword);
    }

    @Override
    public rx.Observable<String> getCameraInfo(DiscoveredCamera camera) {
        Intrinsics.checkParameterIsNotNull(camera, "camera");
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.checkExpressionValueIsNotNull(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        // getCameraInfo, getFirmwareVersion and fetchCameraResponse all return the player's raw
        // String Observable; nothing here parses it.
        return cameraScriptPlayer.getCameraInfo(camera);
    }

    @Override
    public rx.Observable<String> getFirmwareVersion(DiscoveredCamera camera) {
        Intrinsics.checkParameterIsNotNull(camera, "camera");
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.checkExpressionValueIsNotNull(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        return cameraScriptPlayer.getFirmwareVersion(camera);
    }

    @Override
    public rx.Observable<String> fetchCameraResponse(DiscoveredCamera camera, int requestCode) {
        Intrinsics.checkParameterIsNotNull(camera, "camera");
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.checkExpressionValueIsNotNull(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        // requestCode is passed through as given; its meaning is left to the manufacturer's
        // player.
        return cameraScriptPlayer.fetchCameraResponse(camera, requestCode);
    }

    @Override
    public rx.Observable<String> setIrState(DiscoveredCamera camera, IRState irState) {
        Intrinsics.checkParameterIsNotNull(camera, "camera");
        Intrinsics.checkParameterIsNotNull(irState, "irState");
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.checkExpressionValueIsNotNull(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        // Both camera and irState are checked non-null before the lookup, so a null argument fails
        // even when no player would be found.
        return cameraScriptPlayer.setIrState(camera, irState);
    }

    @Override
    public rx.Observable<DiscoveredCamera> setSmtp(DiscoveredCamera camera, DeviceSmtp smtp) {
        Intrinsics.checkParameterIsNotNull(camera, "camera");
        Intrinsics.checkParameterIsNotNull(smtp, "smtp");
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.checkExpressionValueIsNotNull(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        return cameraScriptPlayer.setSmtp(camera, smtp);
    }

    @Override
    public rx.Observable<DiscoveredCamera> setMotionDetection(DiscoveredCamera camera, CameraScriptPlayer.MotionDetection motionDetection) {
        Intrinsics.checkParameterIsNotNull(camera, "camera");
        Intrinsics.checkParameterIsNotNull(motionDetection, "motionDetection");
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.checkExpressionValueIsNotNull(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        return cameraScriptPlayer.setMotionDetection(camera, motionDetection);
    }

    @Override
    public rx.Single<DiscoveredCamera> setCameraName(DiscoveredCamera camera, String name) {
        Intrinsics.checkParameterIsNotNull(camera, "camera");
        // Only camera is checked here; name is handed to the player as given, and the result is a
        // Single rather than an Observable.
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.checkExpressionValueIsNotNull(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        return cameraScriptPlayer.setCameraName(camera, name);
    }

    /**
     * Both dependencies are checked non-null and stored in final fields, so the registry chosen
     * here serves every later call.
     */
    public DispatchingCameraScriptPlayer(OkHttpClient okHttp, CameraScriptPlayerRegistry cameraScriptPlayerFactory) {
        Intrinsics.checkParameterIsNotNull(okHttp, "okHttp");
        Intrinsics.checkParameterIsNotNull(cameraScriptPlayerFactory, "cameraScriptPlayerFactory");
        this.okHttp = okHttp;
        this.playerFactory = cameraScriptPlayerFactory;
    }

    /**
     * Public so the registry can be read from outside; the forwarding methods above call this
     * getter rather than reading the field.
     */
    public final CameraScriptPlayerRegistry getPlayerFactory() {
        return playerFactory;
    }

}
