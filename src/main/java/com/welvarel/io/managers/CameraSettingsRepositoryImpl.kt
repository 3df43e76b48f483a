/*
 * Implements the settings store by handing every read and write straight to
 * FirebaseCameraRepository, with no caching or mapping of its own.
 */
package com.welvarel.io.managers

import app.cameras.data.FirebaseCameraRepository
import com.welvarel.data.CameraSettings
import rx.Completable
import rx.Single

class CameraSettingsRepositoryImpl(
    private val firebase: FirebaseCameraRepository
) : CameraSettingsRepository {

    /**
     * Because this is a getter, each read asks the Firebase repository for a fresh Single.
     */
    override val allCameraSettings: Single<List<CameraSettings>>
        get() = firebase.getCameras()

    override fun getCameraSettings(cameraId: String): Single<CameraSettings> = firebase.getCameraById(cameraId)

    override fun saveCameraSettings(settings: CameraSettings): Completable = firebase.saveCamera(settings)
}
