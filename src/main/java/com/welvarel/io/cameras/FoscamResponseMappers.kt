/*
 * Each Func1 class maps one script reply to a model so that it can be passed to an Rx operator.
 * findValue tries the tag form first and falls back to the variable form only when no tag matches,
 * and it returns the first match. The tag pattern takes the text up to the next <, and the
 * variable pattern drops optional single quotes, so <port>25</port> and var mail_port=25; both
 * give 25.
 */
package com.welvarel.io.cameras

import com.welvarel.data.DiscoveredCamera
import com.welvarel.io.models.DeviceSmtp
import rx.Observable
import rx.functions.Func1

/*
 * Readers of the Foscam replies that ScriptedCameraPlayer gets from its scripts. HD models (FOSCAM_V2,
 * CGIProxy.fcgi) answer in tags such as <server>smtp</server>; the older ones (FOSCAM_V1) in
 * JavaScript lines such as var mail_svr='smtp';. Each reader accepts both; a missing entry keeps the
 * default (or the camera's current value).
 */
private fun findValue(response: String, tag: String, variable: String): String? =
        Regex("<$tag>([^<]*)</$tag>").find(response)?.groupValues?.get(1)
                ?: Regex("var\\s+$variable\\s*=\\s*'?([^';]*)'?;").find(response)?.groupValues?.get(1)

/** getMailSetting: the camera's SMTP settings. */
class MailSettingsMapper(private val camera: DiscoveredCamera) : Func1<String, DeviceSmtp> {
    // Only the first receiver is read. SSL counts as on for any value other than 0, and a missing
    // value counts as 0, so tls 1 or 2 gives true.
    override fun call(response: String): DeviceSmtp = DeviceSmtp(
            host = findValue(response, "server", "mail_svr").orEmpty(),
            port = findValue(response, "port", "mail_port")?.toIntOrNull() ?: 0,
            from = findValue(response, "sender", "mail_sender").orEmpty(),
            to = findValue(response, "receiver1", "mail_receiver1").orEmpty(),
            useSSL = (findValue(response, "tls", "mail_ssl") ?: "0") != "0",
            username = findValue(response, "user", "mail_user").orEmpty(),
            password = findValue(response, "password", "mail_pwd").orEmpty())
}

/** getCameraFlipAndMirror: mirror and flip as stored on the camera ("1" is on). */
class FlipMirrorMapper(private val camera: DiscoveredCamera) : Func1<String, DiscoveredCamera> {
    override fun call(response: String): DiscoveredCamera {
        // After the tag and variable forms it tries a bare mirror=digit anywhere in the reply, so
        // mirror=1&flip=0 gives mirror on and flip off.
        val mirror = findValue(response, "isMirror", "mirror") ?: Regex("mirror=(\\d)").find(response)?.groupValues?.get(1)
        val flip = findValue(response, "isFlip", "flip") ?: Regex("flip=(\\d)").find(response)?.groupValues?.get(1)
        // Both flags are always overwritten, and anything other than 1 counts as off, so a reply
        // that lacks them clears flags the camera had set.
        return camera.copy(cameraMirrored = mirror == "1", cameraFlipped = flip == "1")
    }
}

/** getMotionDetection: enabled flag and sensitivity of the motion alarm. */
class MotionDetectionMapper(private val camera: DiscoveredCamera) : Func1<String, CameraScriptPlayer.MotionDetection> {
    override fun call(response: String): CameraScriptPlayer.MotionDetection {
        // Enabled only for exactly 1. A missing or non-numeric sensitivity becomes 0, so the
        // result cannot tell a missing value from a real 0.
        val enabled = findValue(response, "isEnable", "alarm_motion_armed") == "1"
        val sensitivity = findValue(response, "sensitivity", "alarm_motion_sensitivity")?.toIntOrNull() ?: 0
        return CameraScriptPlayer.MotionDetection(enabled, sensitivity)
    }
}

/** getProductModelName: the model the camera reports, or the camera unchanged when it reports none. */
class ProductModelMapper(private val camera: DiscoveredCamera) : Func1<String, DiscoveredCamera> {
    override fun call(response: String): DiscoveredCamera {
        val model = findValue(response, "productName", "model")
        // A blank or missing model returns the held camera object itself, not a copy; otherwise
        // only cameraModel changes.
        return if (model.isNullOrBlank()) camera else camera.copy(cameraModel = model)
    }
}

/** A camera without a model script keeps its model; any other error goes on. */
class ProductModelRecovery(private val camera: DiscoveredCamera) : Func1<Throwable, Observable<DiscoveredCamera>> {
    /**
     * Shaped for onErrorResumeNext: a missing script turns into the unchanged camera, so the chain
     * completes with it, and every other error passes through as it is.
     */
    override fun call(error: Throwable): Observable<DiscoveredCamera> = when (error) {
        is CameraScriptFinder.CouldNotFindCameraScript -> Observable.just(camera)
        else -> Observable.error(error)
    }
}
