/*
 * Maps a camera paired with the account's SMTP settings to an alert state. The settings take the
 * camera's stored password when the camera has one and are then checked in order. A blank host
 * means not set up, and a host failing isOwlrHost means pending. Settings that differ from those
 * on the camera mean ready. Identical settings defer to the camera's armed state, which is fetched
 * again through the controller.
 */
package com.welvarel.controller.ui.activities.alert

import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.getDeviceSmtpObject
import com.welvarel.io.models.DeviceSmtp
import rx.Observable
import rx.functions.Func1

class CameraSmtpStateMapper(private val controller: AlertProvider.CameraAlertProvider) : Func1<Pair<DiscoveredCamera, DeviceSmtp>, Observable<out AlertProvider.AlertState>> {

    override fun call(update: Pair<DiscoveredCamera, DeviceSmtp>): Observable<out AlertProvider.AlertState> {
        val (camera, smtp) = update
        val cameraSmtp = camera.getDeviceSmtpObject()
        val password = cameraSmtp?.password ?: smtp.password
        val currentSmtp = smtp.copy(password = password)

        return when {
            currentSmtp.host.isBlank() ->
                Observable.just(AlertProvider.AlertState.NotSetup(camera))
            !currentSmtp.isOwlrHost -> Observable.just(AlertProvider.AlertState.Pending(camera))
            currentSmtp != cameraSmtp ->
                Observable.just(AlertProvider.AlertState.Ready(camera))
            currentSmtp == cameraSmtp -> {
                controller.cameraDataManager.getDiscoveredCamera(controller.cameraId)
                        .flatMap(CameraArmedStateMapper(controller), CameraStatePairer.INSTANCE)
                        .map(ArmedStateMapper.INSTANCE)
            }
            else -> Observable.just(AlertProvider.AlertState.NotSetup(camera))
        }
    }
}
