package com.welvarel.io.cameras;

import com.welvarel.data.CameraCommand;
import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.IRState;
import com.welvarel.io.models.DeviceSmtp;
import g.OkHttpClient;
import kotlin.y.d.Intrinsics;

import java.util.List;

/**
 * Delegates each camera call to the player registered for the camera's manufacturer.
 */
public final class DispatchingCameraScriptPlayer implements CameraScriptPlayer {
    private final OkHttpClient okHttp;
    private final CameraScriptPlayerRegistry playerFactory;

    @Override
    public j.g_2<String> executeCommands(List<CameraCommand> cameraCommands, RequestParams params) {
        Intrinsics.b(cameraCommands, "cameraCommands");
        Intrinsics.b(params, "params");
        // Command execution does not depend on the manufacturer, so it uses the shared helper
        // instead of a registered player.
        return CameraScriptPlayer.RequestHelper.executeCommands(this, cameraCommands, params);
    }

    @Override
    public OkHttpClient getOkHttp() {
        return okHttp;
    }

    @Override
    public j.g_2<DiscoveredCamera> resetCamera(DiscoveredCamera camera) {
        Intrinsics.b(camera, "camera");
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        // Throws if the registry has no player for this manufacturer, instead of passing a null
        // on; the same check guards every delegating method.
        Intrinsics.a(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        return cameraScriptPlayer.resetCamera(camera);
    }

    @Override
    public j.k_2<CameraScriptPlayer.PortsResult> findPorts(DiscoveredCamera camera) {
        Intrinsics.b(camera, "camera");
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.a(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        return cameraScriptPlayer.findPorts(camera);
    }

    @Override
    public j.g_2<DeviceSmtp> getSmtp(DiscoveredCamera camera) {
        Intrinsics.b(camera, "camera");
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.a(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        return cameraScriptPlayer.getSmtp(camera);
    }

    @Override
    public j.g_2<DiscoveredCamera> disconnect(DiscoveredCamera camera) {
        Intrinsics.b(camera, "camera");
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.a(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        return cameraScriptPlayer.disconnect(camera);
    }

    @Override
    public j.g_2<DiscoveredCamera> connect(DiscoveredCamera camera) {
        Intrinsics.b(camera, "camera");
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.a(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        return cameraScriptPlayer.connect(camera);
    }

    @Override
    public j.g_2<String> doRequest(CameraScriptFinder receiver,
                                String script,
                                DiscoveredCamera camera,
                                RequestParams params,
                                int requestCode) {
        Intrinsics.b(receiver, "$this$doRequest");
        Intrinsics.b(script, "script");
        Intrinsics.b(camera, "camera");
        Intrinsics.b(params, "params");
        // Like executeCommands, this runs through the shared helper with this player and the given
        // script finder, not a manufacturer player.
        return CameraScriptPlayer.RequestHelper.doRequest(this, receiver, script, camera, params, requestCode);
    }

    @Override
    public j.g_2<DiscoveredCamera> refreshParams(DiscoveredCamera camera, RequestParams params) {
        Intrinsics.b(camera, "camera");
        Intrinsics.b(params, "params");
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.a(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        return cameraScriptPlayer.refreshParams(camera, params);
    }

    @Override
    public j.g_2<DiscoveredCamera> applyParams(DiscoveredCamera camera, RequestParams params) {
        Intrinsics.b(camera, "camera");
        Intrinsics.b(params, "params");
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.a(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        return cameraScriptPlayer.applyParams(camera, params);
    }

    @Override
    public j.g_2<CameraScriptPlayer.MotionDetection> getMotionDetection(DiscoveredCamera camera) {
        Intrinsics.b(camera, "camera");
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.a(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        return cameraScriptPlayer.getMotionDetection(camera);
    }

    @Override
    public j.g_2<Integer> setMirrorFlip(DiscoveredCamera camera, CameraScriptPlayer.MirrorFlip mirrorFlip) {
        Intrinsics.b(camera, "camera");
        Intrinsics.b(mirrorFlip, "mirrorFlip");
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.a(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        return cameraScriptPlayer.setMirrorFlip(camera, mirrorFlip);
    }

    /**
     * The new password is passed to the manufacturer player unchanged; it must not be null.
     */
    @Override
    public j.b_2 sendRequest(DiscoveredCamera camera, String newPassword) {
        Intrinsics.b(camera, "camera");
        Intrinsics.b(newPassword, "newPassword");
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.a(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        return cameraScriptPlayer.sendRequest(camera, newPassword);
    }

    @Override
    public j.g_2<String> getCameraInfo(DiscoveredCamera camera) {
        Intrinsics.b(camera, "camera");
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.a(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        return cameraScriptPlayer.getCameraInfo(camera);
    }

    @Override
    public j.g_2<String> getFirmwareVersion(DiscoveredCamera camera) {
        Intrinsics.b(camera, "camera");
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.a(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        return cameraScriptPlayer.getFirmwareVersion(camera);
    }

    @Override
    public j.g_2<String> fetchCameraResponse(DiscoveredCamera camera, int requestCode) {
        Intrinsics.b(camera, "camera");
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.a(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        return cameraScriptPlayer.fetchCameraResponse(camera, requestCode);
    }

    @Override
    public j.g_2<String> setIrState(DiscoveredCamera camera, IRState irState) {
        Intrinsics.b(camera, "camera");
        Intrinsics.b(irState, "irState");
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.a(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        return cameraScriptPlayer.setIrState(camera, irState);
    }

    @Override
    public j.g_2<DiscoveredCamera> setSmtp(DiscoveredCamera camera, DeviceSmtp smtp) {
        Intrinsics.b(camera, "camera");
        Intrinsics.b(smtp, "smtp");
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.a(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        return cameraScriptPlayer.setSmtp(camera, smtp);
    }

    @Override
    public j.g_2<DiscoveredCamera> setMotionDetection(DiscoveredCamera camera, CameraScriptPlayer.MotionDetection motionDetection) {
        Intrinsics.b(camera, "camera");
        Intrinsics.b(motionDetection, "motionDetection");
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.a(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        return cameraScriptPlayer.setMotionDetection(camera, motionDetection);
    }

    @Override
    public j.k_2<DiscoveredCamera> setCameraName(DiscoveredCamera camera, String name) {
        Intrinsics.b(camera, "camera");
        CameraScriptPlayer cameraScriptPlayer = getPlayerFactory().get(camera.getCameraManufacturer());
        Intrinsics.a(cameraScriptPlayer, "cameraScriptPlayerFactory[cameraManufacturer]");
        return cameraScriptPlayer.setCameraName(camera, name);
    }

    public DispatchingCameraScriptPlayer(OkHttpClient okHttp, CameraScriptPlayerRegistry cameraScriptPlayerFactory) {
        Intrinsics.b(okHttp, "okHttp");
        Intrinsics.b(cameraScriptPlayerFactory, "cameraScriptPlayerFactory");
        this.okHttp = okHttp;
        this.playerFactory = cameraScriptPlayerFactory;
    }

    /**
     * The same registry object given to the constructor; every dispatch goes through it.
     */
    public final CameraScriptPlayerRegistry getPlayerFactory() {
        return playerFactory;
    }

}
