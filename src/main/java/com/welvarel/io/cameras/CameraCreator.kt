package com.welvarel.io.cameras

import com.welvarel.data.DiscoveredCamera
import com.welvarel.io.managers.CameraServiceManager
import rx.Observable

/**
 * Script players that store what they read back from a camera: a new camera is saved, a known one
 * updated, through the camera service manager (the same calls as DiscoveredCameraRegistry.DefaultImpls).
 */
interface CameraCreator {

    val cameraDataManager: CameraServiceManager

    fun createCamera(camera: DiscoveredCamera): Observable<DiscoveredCamera> =
            cameraDataManager.saveDiscoveredCamera(camera)

    fun registerCamera(camera: DiscoveredCamera): Observable<DiscoveredCamera> =
            cameraDataManager.updateDiscoveredCamera(camera)

    fun updateCamera(newCamera: DiscoveredCamera): Observable<DiscoveredCamera> = registerCamera(newCamera)
}
