/*
 * Takes a discovered camera through its setup states one step at a time and saves each change of
 * state through the camera data manager. runTask reloads the camera, hands its state to
 * configureForState, advances the state and then calls itself, so each step works on the state
 * that was just saved. The port check and script steps run only for automatic cameras with UPnP
 * on, and motion alerts run only when the saved settings have push enabled. Every other state
 * reports analytics. A failed step is recorded and ends in the matching error state rather than
 * reaching the caller.
 */
package com.welvarel.app.services

import app.analytics.*
import app.preferences.UserPreferences
import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.MotionAlertsSettings
import com.welvarel.data.State
import com.welvarel.data.Type
import com.welvarel.data.getDeviceSmtpObject
import com.welvarel.data.getMotionSensitivityFromSeekbar
import com.welvarel.io.cameras.CameraConfigQueue
import com.welvarel.io.cameras.CameraScriptPlayer
import com.welvarel.io.managers.CameraServiceManager
import com.welvarel.io.managers.CameraSettingsRepository
import com.welvarel.io.managers.OwlrServiceManager
import com.welvarel.io.models.DeviceSmtp
import timber.log.Timber
import rx.Completable
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class CameraConfigurationService(
    private val cameraDataManager: CameraServiceManager,
    private val analyticsManager: AnalyticsTracker,
    private val cameraSettingsDataManager: CameraSettingsRepository,
    private val cameraScriptPlayer: CameraScriptPlayer,
    private val owlrServiceManager: OwlrServiceManager,
    private val owlrPreferenceManager: UserPreferences,
) {
    // Runs the step for the camera's current state, advances to the next state and repeats
    // until the camera is complete; a failed step moves the camera into its error state.
    fun runTask(task: CameraConfigQueue.ConfigureCameraTask): Completable {
        // The filter ends the recursion: once the saved state is COMPLETE, nothing is emitted and
        // the returned Completable simply completes.
        return getCamera(task.cameraId)
            .filter { it.state != State.COMPLETE }
            .flatMapCompletable { cameraInfo ->
                configureForState(cameraInfo)
                    .andThen(advanceState(task.cameraId))
                    .andThen(runTask(task))
                    .doOnError {
                        Timber.d(it, "Failed configuration for state " + cameraInfo.state)
                    }
                    .onErrorResumeNext {
                        clearError(task.cameraId)
                    }
            }.toCompletable()
    }

    private fun configureForState(d: DiscoveredCamera): Completable {
        Timber.d("Executing configuration for state ${d.state}")
        // Each ERROR_ state goes to the same step as its normal state, so a camera left in an
        // error state retries that step on the next runTask.
        return when (d.state) {
            State.MOTION_ALERTS,
            State.ERROR_MOTION_ALERTS -> {
                checkMotionAlertsEnabled(d)
            }
            State.CONFIGURING,
            State.ERROR_CONFIGURATION -> {
                configureCameraScript(d)
            }
            State.PORT_CHECKING,
            State.ERROR_PORT_CHECK -> {
                checkExternalPorts(d)
            }
            else -> updateCameraList(d)
        }.doOnCompleted {
            Timber.d("Completed configuration for state ${d.state}")
        }
    }

    private fun getCamera(id: String): Observable<DiscoveredCamera> {
        return cameraDataManager.getDiscoveredCamera(id)
    }

    private fun advanceState(discoveredCameraId: String): Completable {
        // The camera is reloaded rather than passed in, so the saved state, not a copy captured
        // earlier, is the one advanced.
        return getCamera(discoveredCameraId).flatMap {
            cameraDataManager.updateDiscoveredCamera(it.copy(state = it.state.next()))
        }.toCompletable()
    }

    // Moves the camera into the error state that belongs to its current state.
    private fun clearError(discoveredCameraId: String): Completable {
        return getCamera(discoveredCameraId)
            .filter { it.state.error() != null }
            .flatMap {
                // The filter above ensures error() is non-null, so this cast holds. States without
                // an error state are left unchanged and the call just completes.
                cameraDataManager.updateDiscoveredCamera(it.copy(state = it.state.error() as State))
            }.toCompletable()
    }

    private fun isAutomaticUpnp(camera: DiscoveredCamera): Boolean {
        // Both must hold: a manual camera, or an automatic one with UPnP off, skips both the port
        // check and the script step.
        return camera.type == Type.AUTOMATIC && camera.isUPnPEnabled
    }

    private fun checkExternalPorts(d: DiscoveredCamera): Completable {
        val params = d.getExternalPortsToTest()
        return if (isAutomaticUpnp(d)) {
            // The port list is spread into the vararg. If the result reports portCheckSuccess
            // false, its errorThrowable becomes the error that sends runTask to the error state.
            owlrServiceManager.checkPort(
                d.cameraVersion,
                d.ipAddressExternal,
                *params.toIntArray()
            ).flatMapCompletable {
                if (it.portCheckSuccess) {
                    Completable.complete()
                } else {
                    Completable.error(it.errorThrowable)
                }
            }.doOnError {
                // Analytics only; the error still goes on to runTask.
                logConfigurationFailure(d, "Port Check Failed", it)
            }.toCompletable()
        } else {
            Completable.complete()
        }
    }

    private fun updateCameraList(d: DiscoveredCamera): Completable {
        // toList emits a single list, so each analytics call below fires once per pass through
        // this step.
        return cameraDataManager.getDiscoveredCameras(false)
            .toList()
            .doOnNext { analyticsManager.trackCamerasFound(it) }
            .doOnNext {
                analyticsManager.trackSetupCameraCompleted(
                    cameraManufacturer = d.cameraManufacturer,
                    cameraModel = d.cameraModel,
                    cameraVersion = d.cameraVersion,
                    isRtspEnabled = (d.portRtsp != null),
                    isUPnpEnabled = d.isUPnPEnabled,
                    location = d.location,
                    name = d.name,
                    manualAdd = d.type == Type.MANUAL
                )
            }.toCompletable()
    }

    private fun checkMotionAlertsEnabled(camera: DiscoveredCamera): Completable {
        // A settings load error, missing motion settings or push turned off each lead to an empty
        // stream, so this step completes without applying anything instead of failing.
        return cameraSettingsDataManager.getCameraSettings(camera.cameraId)
            .toObservable()
            .onErrorResumeNext { Observable.empty() }
            .flatMap {
                it.motionAlertsSetting?.let { alertsSettings ->
                    if (alertsSettings.isPushEnabled) Observable.just(alertsSettings) else Observable.empty()
                }?: Observable.empty()
            }.flatMapCompletable {
                applyMotionAlertsFor(camera, it)
            }.toCompletable()
    }

    private fun configureCameraScript(d: DiscoveredCamera): Completable {
        return if (isAutomaticUpnp(d)) {
            // Only success or failure counts here; the camera info returned is discarded by
            // toCompletable.
            cameraScriptPlayer.getCameraInfo(d).doOnError {
                logConfigurationFailure(d, "Configuration Failed", it)
            }.toCompletable()

        } else {
            Completable.complete()
        }
    }

    private fun logConfigurationFailure(
        camera: DiscoveredCamera,
        event: String,
        throwable: Throwable
    ) {
        // Reports the same camera fields as a successful setup, plus wasError, the step label and
        // the throwable's message.
        analyticsManager.trackSetupCameraCompleted(
            cameraManufacturer = camera.cameraManufacturer,
            cameraModel = camera.cameraModel,
            cameraVersion = camera.cameraVersion,
            location = camera.location,
            name = camera.name,
            isRtspEnabled = camera.portRtsp != null,
            isUPnpEnabled = camera.isUPnPEnabled,
            manualAdd = camera.type == Type.MANUAL,
            wasError = true,
            event = event,
            reason = throwable.message
        )
    }

    private fun applyMotionAlertsFor(
        camera: DiscoveredCamera,
        settings: MotionAlertsSettings
    ): Completable {
        val cameraId = camera.cameraId
        // The camera is first registered with the service. Then SMTP is set, using an empty
        // DeviceSmtp when the device has none, and then motion detection is enabled with the
        // sensitivity converted from the seekbar value. The device emitted by that chain feeds the
        // notification channel step.
        return owlrServiceManager.discoverCamera(
            cameraId,
            camera.location ?: "",
            camera.name ?: "",
            camera.cameraModel,
            camera.cameraManufacturer
        )
            .flatMap { owlrDevice ->
                val motionDetection = CameraScriptPlayer.MotionDetection(
                    true,
                    owlrDevice.getMotionSensitivityFromSeekbar(
                        settings.motionSensitivity
                    )
                )

                cameraScriptPlayer.setSmtp(
                    owlrDevice,
                    owlrDevice.getDeviceSmtpObject() ?: DeviceSmtp()
                ).flatMap {
                    cameraScriptPlayer.setMotionDetection(owlrDevice, motionDetection)
                }
            }.flatMap { owlrDevice ->
                owlrDevice.owlrCameraId?.let { owlrCameraId ->
                    val fcmToken = owlrPreferenceManager.currentPushToken2 ?: ""
                    // The flag passed is true only when a push token exists. A device without
                    // owlrCameraId skips channel creation, and results are then delivered on the
                    // Android main thread.
                    owlrServiceManager.createNotificationChannel(
                        owlrCameraId,
                        fcmToken,
                        fcmToken.isNotBlank()
                    ).observeOn(AndroidSchedulers.mainThread())
                }?:Observable.empty()
            }.doOnCompleted {
                Timber.d("Motion Alerts Completed")
            }.toCompletable()
    }
}
