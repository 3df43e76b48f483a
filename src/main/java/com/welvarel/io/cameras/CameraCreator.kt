/*
 * Gives script players a default way to store a camera: registerCamera writes it through the
 * service manager's update call, and updateCamera only forwards to it. Overriding registerCamera
 * therefore changes both, and implementers need supply only cameraDataManager.
 */
package com.welvarel.io.cameras

import com.welvarel.data.DiscoveredCamera
import com.welvarel.io.managers.CameraServiceManager
import rx.Observable

/**
 * Script players that store what they read back from a camera: the known camera is updated through
 * the camera service manager (the same call as DiscoveredCameraRegistry.DefaultImpls.registerCamera).
 */
interface CameraCreator {

    val cameraDataManager: CameraServiceManager

    fun registerCamera(camera: DiscoveredCamera): Observable<DiscoveredCamera> =
            cameraDataManager.updateDiscoveredCamera(camera)

    fun updateCamera(newCamera: DiscoveredCamera): Observable<DiscoveredCamera> = registerCamera(newCamera)
}
