/*
 * Declares the alert operations a camera screen uses, each returning an RxJava 1 Observable, and a
 * camera-backed implementation. CameraAlertProvider reads the discovered camera from
 * CameraServiceManager, writes SMTP and motion detection settings to it through
 * CameraScriptPlayer, and registers push and email channels through OwlrServiceManager. It derives
 * an AlertState from the camera's feature list, its external access and the user's subscription.
 * When motion detection is on but alerts are not enabled, that derivation also switches motion
 * detection off.
 */
package com.welvarel.controller.ui.activities.alert

import app.alert.billing.BillingManager2
import app.alert.billing.SubscriptionCheck
import app.preferences.UserPreferences
import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.MDState
import com.welvarel.data.NotificationChannel
import com.welvarel.data.getDeviceSmtpObject
import com.welvarel.data.getMotionSensitivityFromSeekbar
import com.welvarel.data.hasExternalConfigured
import com.welvarel.io.cameras.CameraScriptPlayer
import com.welvarel.io.cameras.CameraScriptPlayer.MotionDetection
import com.welvarel.io.managers.CameraServiceManager
import com.welvarel.io.managers.OwlrServiceManager
import com.welvarel.io.models.DeviceSmtp
import java.util.concurrent.TimeUnit

interface AlertProvider {

  fun observeAlertState(): rx.Observable<AlertState>
  fun snoozeNotifications(position: Int = 0): rx.Observable<NotificationChannel>
  fun configureAlert(
    pushEnabled: Boolean,
    emailEnabled: Boolean,
    motionSensitivity: Int,
    emailAddress: String
  ): rx.Observable<AlertState>

  fun observeCamera(): rx.Observable<DiscoveredCamera>
  fun observeMotionSensitivity(sensitivity: Int): rx.Observable<AlertState>

  class CameraAlertProvider constructor(
    val cameraId: String,
    val cameraDataManager: CameraServiceManager,
    private val owlrService: OwlrServiceManager,
    private val preferences: UserPreferences,
    val cameraScriptPlayer: CameraScriptPlayer,
    private val billingController: BillingManager2
  ) : AlertProvider {

    // Built once per provider; replay(1).refCount() lets concurrent subscribers share one upstream
    // subscription on the io scheduler, and late subscribers get the last emitted result.
    private val cameraAndFeatureLazy: rx.Observable<CameraServiceManager.CameraAndFeaturesResult> by lazy {
      cameraDataManager.getDiscoveredCameraWithFeatures(cameraId, true)
        .subscribeOn(rx.schedulers.Schedulers.io())
        .replay(1)
        .refCount()
    }

    override fun observeCamera(): rx.Observable<DiscoveredCamera> =
      cameraDataManager.getDiscoveredCamera(cameraId)

    // Camera details are updated first, then SMTP and motion detection (enabled, with the seekbar
    // value converted to a score), then push and email channels; the result is Enabled carrying
    // the camera and the settings that were sent.
    override fun configureAlert(
      pushEnabled: Boolean,
      emailEnabled: Boolean,
      motionSensitivity: Int,
      emailAddress: String
    ): rx.Observable<AlertState> =
      cameraDataManager.getDiscoveredCamera(cameraId)
        .flatMap { camera -> owlrService.updateCameraDetails(camera.cameraId, camera.location
          ?: "", camera.name ?: "", camera.cameraModel, camera.cameraManufacturer) }
        .flatMap { camera ->

          val motionSensitivityScore = camera.getMotionSensitivityFromSeekbar(motionSensitivity)

          val motionDetection = MotionDetection(true, motionSensitivityScore)

          val deviceSmtp = camera.getDeviceSmtpObject() ?: DeviceSmtp()

          val smtpUpdate = cameraScriptPlayer.setSmtp(camera, deviceSmtp)
          val motionDetectionUpdate = cameraScriptPlayer.setMotionDetection(camera, motionDetection)

          // motionDetectionUpdate is chained inside flatMap, so it is subscribed only after
          // smtpUpdate emits, once for each of its items.
          smtpUpdate
            .flatMap { motionDetectionUpdate }
            .map { Pair(camera, motionDetection) }
        }
        .flatMap { pair ->
          applyAlertSettings(pair.first, pushEnabled, emailEnabled, emailAddress)
            .map { pair }
        }
        .map { AlertState.Enabled(it.first, it.second) }

    // Sends the sensitivity with the enabled flag false, so the camera receives the score while
    // detection stays off; the result is wrapped as NotSetup.
    override fun observeMotionSensitivity(sensitivity: Int): rx.Observable<AlertState> =
      cameraDataManager.getDiscoveredCamera(cameraId)
        .flatMap { camera ->
          cameraScriptPlayer.setMotionDetection(
            camera,
            MotionDetection(false, camera.getMotionSensitivityFromSeekbar(sensitivity))
          )
        }
        .map { AlertState.NotSetup(it) }

    // A camera without an owlrCameraId yields an empty stream that completes without emitting;
    // otherwise each returned channel arrives 500 ms later.
    override fun snoozeNotifications(position: Int): rx.Observable<NotificationChannel> =
      cameraDataManager.getDiscoveredCamera(cameraId)
        .flatMap { camera ->
          camera.owlrCameraId?.let { owlrCameraId -> owlrService.snoozeNotifications(owlrCameraId, position) }
            ?: rx.Observable.empty()
        }
        .delay(500L, TimeUnit.MILLISECONDS)

    // Only the first cached camera and features pair is used, so later feature changes do not
    // alter this result.
    override fun observeAlertState(): rx.Observable<AlertState> =
      cameraAndFeatureLazy.first().flatMap { (camera, features) ->

        val supportsMotionDetectionAndPushNotifications = features.value.split(',').containsAll(listOf("SMTP", "MD"))

        // Branch order matters: NotSupported is chosen before external access is considered, so
        // NoExternalAccess means the features are supported but no external access is configured.
        when {

          camera.hasExternalConfigured() && supportsMotionDetectionAndPushNotifications -> {
            val pair = cameraDataManager.getDiscoveredCamera(cameraId)
              .flatMap { CameraMotionStateMapper.INSTANCE.mapToMotionState(it) }

            // The two-argument flatMap pairs each camera with each CameraSmtpMapper result before
            // CameraSmtpStateMapper maps the pair.
            val completeOnceCameraSetup = cameraDataManager.getDiscoveredCamera(cameraId)
              .flatMap(CameraSmtpMapper(this), ::Pair)
              .flatMap(CameraSmtpStateMapper(this))

            // concatEager subscribes to both streams at once but emits every motion state item
            // before any buffered SMTP state item.
            val state= rx.Observable.concatEager(pair, completeOnceCameraSetup)

            billingController.userHasSubscription(SubscriptionCheck)
              .flatMap(SubscriptionStateMapper<Any, Any>(state))
          }

          !supportsMotionDetectionAndPushNotifications -> rx.Observable.just(AlertState.NotSupported)

          else -> rx.Observable.just(AlertState.NoExternalAccess)
        }.flatMap { alertState ->
          // Motion detection is switched off on the camera while alerts are not active
          if (alertState !is AlertState.Enabled && camera.motionDetectionState == MDState.ON && alertState.isActive()) {
            cameraDataManager.updateCamera(camera.copy(motionDetectionState = MDState.OFF)).map { alertState }
          } else {
            rx.Observable.just(alertState)
          }
        }
      }

    private fun applyAlertSettings(
      camera: DiscoveredCamera,
      pushEnabled: Boolean,
      emailEnabled: Boolean,
      emailAddress: String
    ): rx.Observable<DiscoveredCamera> {

      // Without an owlrCameraId the camera is emitted unchanged and no channel is registered.
      return camera.owlrCameraId?.let { cam ->

        val authToken = preferences.getCurrentPushToken2() ?: ""

        // Registration errors are ignored so the camera is still emitted
        val pushRegistration = owlrService.updatePushChannel(cam, authToken, pushEnabled and !authToken.isNullOrBlank()).toCompletable()
          .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
          .onErrorResumeNext { rx.Completable.complete() }

        val emailRegistration = owlrService.updateEmailChannel(cam, emailAddress, emailEnabled).toCompletable()
          .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
          .onErrorResumeNext { rx.Completable.complete() }

        // Push registration completes before email registration starts; the camera is emitted only
        // after both have finished.
        pushRegistration.andThen(emailRegistration).andThen(rx.Observable.just(camera))

      } ?: rx.Observable.just(camera)
    }
  }

  sealed class AlertState(val camera: DiscoveredCamera? = null, val settings: MotionDetection? = null) {

    /**
     * Disabled is an object and is compared with ==; NoExternalAccess and NotSupported are the
     * only states that return false.
     */
    fun isActive() = this == Disabled || this is NotSetup || this is Pending || this is Ready || this is Enabled

    object NoExternalAccess : AlertState()
    object Disabled : AlertState()
    class NotSetup(camera: DiscoveredCamera) : AlertState(camera)
    class Pending(camera: DiscoveredCamera) : AlertState(camera)
    class Ready(camera: DiscoveredCamera) : AlertState(camera)
    class Enabled(camera: DiscoveredCamera, settings: MotionDetection? = null) : AlertState(camera, settings)
    object NotSupported : AlertState()
  }
}
