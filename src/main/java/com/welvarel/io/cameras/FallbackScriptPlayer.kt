/*
 * Looks up a named script for the camera's manufacturer, model and version, runs its commands with
 * the camera's URL params, and turns the text output into an updated camera copy through one of
 * the parser classes. Port refresh and flip/mirror reading hand over to the wrapped player only
 * when no script is found, and other errors pass through. Anything not overridden is delegated to
 * the wrapped player.
 */
package com.welvarel.io.cameras

import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.params
import com.welvarel.io.managers.CameraServiceManager
import rx.Observable

// Runs camera-specific scripts where available and hands everything else to the base player.
class FallbackScriptPlayer(
        override val cameraDataManager: CameraServiceManager,
        private val cameraScriptFinder: CameraScriptFinder,
        private val base: CameraScriptPlayer
): CameraScriptPlayer by base, CameraCreator {

    /**
     * Read-only alias for the constructor's manager; it holds no state of its own.
     */
    val manager: CameraServiceManager
        get() = cameraDataManager

    override fun refreshParams(camera: DiscoveredCamera, params: CameraUrlParams): Observable<DiscoveredCamera> {
        // Output goes through PortParser and then registerCamera. A CouldNotFindCameraScript error
        // raised anywhere earlier in the chain switches to base.refreshParams with the same
        // arguments.
        return cameraScriptFinder.findCameraCommands("getPortInfo", camera.cameraManufacturer, camera.cameraModel, camera.cameraVersion)
                .flatMap { executeCommands(it, params) }
                .map(PortParser(camera))
                .flatMap { registerCamera(it) }
                .onErrorResumeNext { t ->
                    when(t) {
                        is CameraScriptFinder.CouldNotFindCameraScript -> base.refreshParams(camera, params)
                        else -> Observable.error(t)
                    }
                }
    }

    override fun resetCamera(camera: DiscoveredCamera): Observable<DiscoveredCamera> {
        // The model argument is empty here. With no onErrorResumeNext, a missing script reaches
        // the subscriber as an error.
        return cameraScriptFinder.findCameraCommands("getProductModelName", camera.cameraManufacturer, "", camera.cameraVersion)
                .flatMap { executeCommands(it, camera.params()) }
                .map(ModelParser(
                        camera
                ))
                .flatMap { registerCamera(it) }
    }

    override fun disconnect(camera: DiscoveredCamera): Observable<DiscoveredCamera> {
        // Unlike the other two methods, this returns the parsed camera without calling
        // registerCamera. A missing script falls back to base.disconnect.
        return cameraScriptFinder.findCameraCommands("getCameraFlipAndMirror", camera.cameraManufacturer, camera.cameraModel, camera.cameraVersion)
                .flatMap { executeCommands(it, camera.params()) }
                .map(MirrorFlipParser(
                        camera
                ))
                .onErrorResumeNext { t ->
                    when(t) {
                        is CameraScriptFinder.CouldNotFindCameraScript -> base.disconnect(camera)
                        else -> Observable.error(t)
                    }
                }
    }

    companion object

}
