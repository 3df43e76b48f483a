package com.welvarel.io.managers

import com.welvarel.data.CameraSettings
import rx.Completable
import rx.Single

/**
 * The per-camera settings kept for the user in the Firebase database (motion alert choices), keyed
 * by camera id.
 */
interface CameraSettingsRepository {

    /**
     * The settings of every camera of the user.
     */
    val allCameraSettings: Single<List<CameraSettings>>

    /**
     * The settings stored for the camera; fails when there are none.
     */
    fun getCameraSettings(cameraId: String): Single<CameraSettings>

    /** Same as [getCameraSettings]. */
    operator fun get(cameraId: String): Single<CameraSettings> = getCameraSettings(cameraId)

    /**
     * Stores the settings under their camera id, over what was there.
     */
    fun saveCameraSettings(settings: CameraSettings): Completable

    /** Same as [saveCameraSettings], under the name its callers use. */
    fun update(settings: CameraSettings): Completable = saveCameraSettings(settings)
}
