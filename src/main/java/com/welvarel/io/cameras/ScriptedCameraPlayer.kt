/*
 * Wraps a base camera player so that a few operations first run a named script request through the
 * script finder, parse the text reply and fall back to the base player when
 * CouldNotFindCameraScript is raised, while any other error passes on unchanged. Operations that
 * change a camera end by handing the updated copy to registerCamera through updateCamera2. The
 * companion parses login replies, and the admin-user check uses it to turn a bad login into a
 * stream error.
 */
package com.welvarel.io.cameras

import app.auth.SslConfig
import com.welvarel.data.DiscoveredCamera
import com.welvarel.io.cameras.CameraScriptFinder.CouldNotFindCameraScript
import com.welvarel.io.cameras.CameraScriptPlayer.ScriptPlayerException
import com.welvarel.io.cameras.CameraScriptPlayer.MotionDetection
import com.welvarel.io.managers.CameraServiceManager
import com.welvarel.io.models.DeviceSmtp
import okhttp3.OkHttpClient
import rx.Observable
import rx.functions.Func1

/**
 * Interface delegation sends every CameraScriptPlayer member not overridden here straight to base;
 * the overridden ones use base only as a fallback.
 */
class ScriptedCameraPlayer(
        override val cameraDataManager: CameraServiceManager,
        override val okHttp: OkHttpClient,
        private val secureConnectionManager: SslConfig,
        private val cameraScriptFinder: CameraScriptFinder,
        private val base: CameraScriptPlayer)
    : CameraScriptPlayer by base, CameraCreator {


    /**
     * The fallback sits after map, so CouldNotFindCameraScript raised by the request or by the
     * mapper both lead to base.getSmtp.
     */
    override fun getSmtp(camera: DiscoveredCamera): Observable<DeviceSmtp> {
        return cameraScriptFinder.doRequest("getMailSetting", camera)
                .map(MailSettingsMapper(camera))
                .onErrorResumeNext {
                    when (it) {
                        is CouldNotFindCameraScript -> base.getSmtp(camera)
                        else -> Observable.error(it)
                    }
                }
    }

    override fun disconnect(camera: DiscoveredCamera): Observable<DiscoveredCamera> {
        return cameraScriptFinder.doRequest("getCameraFlipAndMirror", camera)
                .map(FlipMirrorMapper(camera))
                .onErrorResumeNext {
                    when (it) {
                        is CouldNotFindCameraScript -> base.disconnect(camera)
                        else -> Observable.error(it)
                    }
                }
    }

    override fun getMotionDetection(camera: DiscoveredCamera): Observable<MotionDetection> {

        // Only InvalidResult earns a second request with attempt = 1; any other error from the
        // first request is passed on.
        val firstAttempt = cameraScriptFinder.doRequest("getMotionDetection", camera)
                .onErrorResumeNext {
                    when (it) {
                        // An invalid result is requested once more as the next attempt
                        is ScriptPlayerException.InvalidResult -> {
                            cameraScriptFinder.doRequest("getMotionDetection", camera, attempt = 1)
                        }
                        else -> Observable.error(it)
                    }
                }


        // retry(1) resubscribes the whole chain once on any error, so two InvalidResult replies in
        // a row can lead to four requests (first, attempt 1, first, attempt 1) before the error
        // continues. A missing script is also retried once before the base fallback.
        return firstAttempt
                .retry(1)
                .map(MotionDetectionMapper(camera))
                .onErrorResumeNext {
                    when (it) {
                        is CouldNotFindCameraScript -> base.getMotionDetection(camera)
                        else -> Observable.error(it)
                    }
                }
    }


    override fun resetCamera(camera: DiscoveredCamera): Observable<DiscoveredCamera> {
        // Errors from the request or the mapper go to ProductModelRecovery, and whatever it emits
        // is then registered like a normal result.
        return cameraScriptFinder.doRequest("getProductModelName", camera)
                .map(ProductModelMapper(camera))
                .onErrorResumeNext(ProductModelRecovery(camera))
                .flatMap { updateCamera2(it) }
    }

    fun updateCamera2(newCamera: DiscoveredCamera): Observable<DiscoveredCamera> {
        return registerCamera(newCamera)
    }

    /**
     * Passes the reply through unchanged; its only effect is that checkLoginResult may throw,
     * which map turns into an error on the stream.
     */
    object LoginResultCheck : Func1<String, String> {
        override fun call(s: String): String {
            PlayerCompanion.checkLoginResult(s)
            return s
        }
    }

    /**
     * The new username and password are copied into the camera only after the reply passes the
     * login check. There is no base fallback here, so a missing script reaches the caller.
     */
    fun checkAdminUser(camera: DiscoveredCamera, params: CameraUrlParams): Observable<DiscoveredCamera> {
        return cameraScriptFinder.doRequest("checkAdminUserScript", camera, params)
                .map(LoginResultCheck)
                .flatMap {
                    updateCamera2(
                            camera.copy(username = params.user, password = params.password))
                }

    }
    override fun applyParams(camera: DiscoveredCamera, params: CameraUrlParams): Observable<DiscoveredCamera> {
        // A null password becomes empty, and that empty value is written back into params.
        val password = params.password.orEmpty()

        // params is changed before the branch, so base.applyParams also sees the shortened value;
        // a 15-character password keeps indices 0 to 11, which is 12 characters.
        params.setPassword(if (password.length > 12) password.substring(0..11) else password)
        return when (camera.cameraVersion) {
            "FOSCAM_V2" -> checkAdminUser(camera, params)
            else -> base.applyParams(camera, params)
        }
    }

    override fun refreshParams(camera: DiscoveredCamera, params: CameraUrlParams): Observable<DiscoveredCamera> {
        // first() keeps only the first reply, and an empty stream becomes an error instead of
        // completing.
        return cameraScriptFinder.doRequest("getPortInfo", camera, params)
                .first()
                .map {

                    when (camera.cameraVersion) {
                        "FOSCAM_V1" -> {
                            // FOSCAM_V1 replies carry dotted-quad values as var name='a.b.c.d';
                            // assignments, and each value is null when its pattern does not match.
                            val ip = Regex("var\\sip='(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3})';")
                                    .find(it)?.groups?.get(1)?.value

                            val netWorkMask = Regex("var\\smask='(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3})';")
                                    .find(it)?.groups?.get(1)?.value

                            val dns = Regex("var\\sdns='(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3})';")
                                    .find(it)?.groups?.get(1)?.value


                            val gateway = Regex("var\\sgateway='(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3})';")
                                    .find(it)?.groups?.get(1)?.value


                            if ("0.0.0.0" == ip) {
                                camera
                            } else {

                                camera.copy(
                                    hasStaticIP = true,
                                        subnetMask = netWorkMask ?: "0.0.0.0",
                                        gatewayIp = gateway ?: "0.0.0.0",
                                        dns = dns ?: "0.0.0.0")
                            }
                        }
                        "FOSCAM_V2" -> {


                            // Media Port
                            val devicePort = Regex("<mediaPort>([0-9]+)</mediaPort>")
                                    .find(it)?.groups?.get(1)?.value
                                    ?: camera.portMedia

                            // RTSP Port
                            val cameraRtspPort = Regex("<rtspPort>([0-9]+)</rtspPort>")

                            // Receives the rtsp pattern itself, not a match, together with the
                            // media port that was found and the address from params.
                            val rtspPort = findRtspPort(it, cameraRtspPort, devicePort, params.ipAddress)

                            // Web Port
                            val deviceWebPort = Regex("<webPort>([0-9]+)</webPort>")
                                    .find(it)?.groups?.get(1)?.value
                                    ?: camera.port

                            // Check for an https port
                            val deviceHttpsPort = Regex("<httpsPort>([0-9]+)</httpsPort>")
                                    .find(it)?.groups?.get(1)?.value


                            // A null result from the probe sets both the https port and the
                            // fingerprint to null in the copy below.
                            val (httpsPort, httpsFingerprint) = findHttpsCertificate(
                                    params.ipAddress,
                                    deviceHttpsPort,
                                    okHttp,
                                    secureConnectionManager)?: PortTestHttpsResult(null, null)

                            // The web and media ports fall back to the camera's current values
                            // when their tags are absent, but the https and rtsp values do not.
                            camera.copy(
                                    port = deviceWebPort,
                                    portMedia = devicePort,
                                    portHttps = httpsPort,
                                    httpsCertificateSha = httpsFingerprint,
                                    portRtsp = rtspPort)

                        }
                        else -> camera
                    }
                }
                .flatMap { updateCamera2(it) }
                .onErrorResumeNext {

                    // This fallback covers the registration as well, so CouldNotFindCameraScript
                    // from updateCamera2 also leads to base.refreshParams.
                    when (it) {
                        is CouldNotFindCameraScript ->
                            base.refreshParams(camera, params)
                        else -> Observable.error(it)
                    }
                }

    }

    companion object  PlayerCompanion: CameraPortProber{
        fun checkLoginResult(result: String) {
            // The pattern also matches an empty value or a lone "-", and toInt then throws
            // NumberFormatException instead of a script exception.
            val loginResult = Regex("<logInResult>([\\-0-9]*)</logInResult>").find(result)?.groups?.get(1)?.value
                    ?.toInt()

            // Only a result of 0 goes on to the privilege check; a missing tag (null) or any other
            // number throws InvalidLoginDetails with that value as text, for example "null".
            when (loginResult) {
            0 -> {
                val privilege = Regex("<privilege>([\\-0-9]*)</privilege>").find(result)
                        ?: throw ScriptPlayerException.InvalidLoginPermissions("No Match")

                val value = privilege.groups[1]?.value
                        ?: throw ScriptPlayerException.InvalidLoginPermissions("No MatchGroup")

                // Any privilege other than 2 is rejected, with the found value as the message; an
                // empty value throws NumberFormatException first.
                if (value.toInt() != 2) {
                    throw ScriptPlayerException.InvalidLoginPermissions(value)
                }
            }
            else -> throw ScriptPlayerException.InvalidLoginDetails(loginResult.toString())
        }

    }
    }

}
