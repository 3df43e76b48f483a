/*
 * Wraps a base CameraScriptPlayer and, for a few operations, first tries vendor scripts looked up
 * through CameraScriptFinder, using the base player only when the script is reported missing; most
 * other calls go straight to the base. Version probing in findVersion must finish before
 * applyParams hands the camera to the base, and refreshParams turns script responses into a port
 * map that the companion parser applies to a camera copy. Updated cameras are persisted through
 * updateCamera before they are emitted. The companion object holds stateless regex parsers for
 * mirror, flip and port values found in camera responses.
 */
package com.welvarel.io.cameras

import app.auth.SslConfig
import com.welvarel.data.CameraCommand
import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.IRState
import com.welvarel.data.params
import com.welvarel.io.managers.CameraServiceManager
import com.welvarel.io.models.DeviceSmtp
import okhttp3.OkHttpClient
import rx.Completable
import rx.Observable
import rx.Single

class FallbackCameraScriptPlayer(
    override val cameraDataManager: CameraServiceManager,
    private val cameraScriptFinder: CameraScriptFinder,
    private val okHttpClient: OkHttpClient,
    private val secureConnectionManager: SslConfig,
    private val base: CameraScriptPlayer
) : CameraScriptPlayer,
    CameraCreator {

    fun getManager(): CameraServiceManager {
        return cameraDataManager
    }

    /**
     * Runs the camera's getPortInfo script, merges every response into one port map, applies it to
     * a camera copy for DLINK_V2 and DLINK_V3, then saves and emits the result.
     */
    override fun refreshParams(
        camera: DiscoveredCamera,
        params: CameraUrlParams
    ): Observable<DiscoveredCamera> {
        // collect emits one map only after all command responses arrive, and later responses
        // overwrite keys set by earlier ones; DLINK_V2 responses are read for the UPnP port only.
        return cameraScriptFinder.findCameraCommands(
            "getPortInfo",
            camera.cameraManufacturer,
            camera.cameraModel,
            camera.cameraVersion
        )
            .flatMap { commands ->
                executeCommands(commands, params)
            }
            .collect({ mutableMapOf<String, String>() }, { ports, result ->
                when (camera.cameraVersion) {
                    "DLINK_V2" -> CameraResponseParser.extractUpnpPort(ports, result)
                    else -> CameraResponseParser.extractPorts(ports, result)
                }
            })
            .map {
                // Only DLINK_V2 and DLINK_V3 get port settings and a certificate lookup applied;
                // any other version, or a null one, is passed on unchanged and still saved by
                // updateCamera.
                if (camera.cameraVersion != null) {
                    when (camera.cameraVersion) {
                        "DLINK_V2" -> CameraResponseParser.applyPortSettings(
                            camera,
                            it,
                            okHttpClient,
                            secureConnectionManager
                        )
                        "DLINK_V3" -> CameraResponseParser.applyPortSettings(
                            camera,
                            it,
                            okHttpClient,
                            secureConnectionManager
                        )
                        else -> camera
                    }
                } else {
                    camera
                }
            }
            .flatMap { updateCamera(newCamera = it) }
            .onErrorResumeNext {
                // Because this handler sits last, it also catches errors from command execution
                // and updateCamera, but only a missing-script error is retried through the base
                // player; every other error reaches the subscriber.
                when (it) {
                    is CameraScriptFinder.CouldNotFindCameraScript -> base.refreshParams(
                        camera,
                        params
                    )
                    else -> Observable.error(it)
                }
            }
    }

    fun findVersion(
        camera: DiscoveredCamera,
        params: CameraUrlParams
    ): Observable<DiscoveredCamera> {
        // isNullOrBlank treats both null and whitespace-only versions as unknown, so a camera with
        // version " " is probed again.
        return if (camera.cameraVersion.isNullOrBlank().not()) {
            Observable.just(camera)
        } else {
            // copy the params and clear the user and password for the version checks
            val copyParams = CameraUrlParams.Companion.copy(params)
            copyParams.clearUserAndPassword()

            // A probe counts as passing when executeCommands emits; each emission is turned into a
            // camera copy tagged with that version and saved, so the tag comes only from which
            // script responded.
            val v1Script = cameraScriptFinder.findCameraCommands(
                "checkDlinkVersion",
                camera.cameraManufacturer,
                camera.cameraModel,
                "DLINK_V1"
            )
                .flatMap { executeCommands(it, copyParams) }
                .map { camera.copy(cameraVersion = "DLINK_V1") }
                .flatMap { updateCamera(newCamera = it) }
            val dlinkV2 = cameraScriptFinder.findCameraCommands(
                "checkDlinkVersion",
                camera.cameraManufacturer,
                camera.cameraModel,
                "DLINK_V2"
            )
                .flatMap { executeCommands(it, copyParams) }
                .map { camera.copy(cameraVersion = "DLINK_V2") }
                .flatMap { updateCamera(newCamera = it) }
            val dlinkV3 = cameraScriptFinder.findCameraCommands(
                "checkDlinkVersion",
                camera.cameraManufacturer,
                camera.cameraModel,
                "DLINK_V3"
            )
                .flatMap { executeCommands(it, copyParams) }
                .map { camera.copy(cameraVersion = "DLINK_V3") }
                .flatMap { updateCamera(newCamera = it) }
            // fall back to the V2 and then the V3 check when the V1 check fails
            v1Script
                .onErrorResumeNext {
                    // Any error type triggers the next probe, not only a missing script; if the
                    // DLINK_V3 probe fails too, its error is the one the subscriber sees.
                    dlinkV2.onErrorResumeNext {
                        dlinkV3
                    }
                }
        }
    }

    override fun applyParams(
        camera: DiscoveredCamera,
        params: CameraUrlParams
    ): Observable<DiscoveredCamera> {
        // If every version probe fails, base.applyParams never runs and the probe error is emitted
        // instead.
        return findVersion(camera, params)
            .flatMap { base.applyParams(it, params) }
    }

    /**
     * From here on, methods without their own script logic hand the call to the base player
     * unchanged.
     */
    override fun fetchCameraResponse(camera: DiscoveredCamera, port: Int): Observable<String> {
        return base.fetchCameraResponse(camera, port)
    }

    override fun executeCommands(
        cameraCommands: List<CameraCommand>,
        params: CameraUrlParams
    ): Observable<String> {
        return base.executeCommands(cameraCommands, params)
    }

    override fun setIrState(camera: DiscoveredCamera, irState: IRState): Observable<String> {
        return base.setIrState(camera, irState)
    }

    override fun setCameraName(
        camera: DiscoveredCamera,
        newName: String?
    ): Single<DiscoveredCamera> {
        return base.setCameraName(camera, newName)
    }

    override fun setMotionDetection(
        camera: DiscoveredCamera,
        motionDetection: CameraScriptPlayer.MotionDetection
    ): Observable<DiscoveredCamera> {
        return base.setMotionDetection(camera, motionDetection)
    }

    override fun getMotionDetection(camera: DiscoveredCamera): Observable<CameraScriptPlayer.MotionDetection> {
        // Asks for the getMotionDetection script through the finder and parses each response for
        // this camera; only a missing script falls back to the base player.
        return cameraScriptFinder.doRequest(
            "getMotionDetection",
            camera
        )
            .map {
                parseMotionDetection(camera, it)
            }
            .onErrorResumeNext {
                when (it) {
                    is CameraScriptFinder.CouldNotFindCameraScript -> base.getMotionDetection(
                        camera
                    )
                    else -> Observable.error(it)
                }
            }
    }

    override fun setMirrorFlip(
        camera: DiscoveredCamera,
        mirrorFlip: CameraScriptPlayer.MirrorFlip
    ): Observable<Int> {
        return base.setMirrorFlip(camera, mirrorFlip)
    }

    override fun disconnect(camera: DiscoveredCamera): Observable<DiscoveredCamera> {
        // Runs the getCameraFlipAndMirror script with the camera's own params and emits a camera
        // copy carrying the parsed flip and mirror flags; unlike resetCamera, the copy is not
        // saved through updateCamera.
        return cameraScriptFinder.findCameraCommands(
            "getCameraFlipAndMirror",
            camera.cameraManufacturer,
            camera.cameraModel,
            camera.cameraVersion
        )
            .flatMap { commands ->
                return@flatMap executeCommands(commands, camera.params())
            }
            .map {
                CameraResponseParser.parseMirrorFlip(camera, it)
            }
            .onErrorResumeNext {
                when (it) {
                    is CameraScriptFinder.CouldNotFindCameraScript -> base.disconnect(
                        camera
                    )
                    else -> Observable.error(it)
                }
            }
    }

    override fun setSmtp(camera: DiscoveredCamera, smtp: DeviceSmtp): Observable<DiscoveredCamera> {
        return base.setSmtp(camera, smtp)
    }

    override fun getSmtp(camera: DiscoveredCamera): Observable<DeviceSmtp> {
        // Reads the getMailSetting script response and parses it into DeviceSmtp; only a missing
        // script falls back to the base player, so a failed request or parse is not retried there.
        return cameraScriptFinder.doRequest(
            "getMailSetting",
            camera
        )
            .map {
                parseSmtp(camera, it)
            }
            .onErrorResumeNext {
                when (it) {
                    is CameraScriptFinder.CouldNotFindCameraScript -> base.getSmtp(camera)
                    else -> Observable.error(it)
                }
            }
    }

    override fun getFirmwareVersion(camera: DiscoveredCamera): Observable<String> {
        return base.getFirmwareVersion(camera)
    }

    override fun sendRequest(camera: DiscoveredCamera, newPassword: String): Completable {
        return base.sendRequest(camera, newPassword)
    }

    override fun getCameraInfo(camera: DiscoveredCamera): Observable<String> {
        return base.getCameraInfo(camera)
    }

    override fun findPorts(camera: DiscoveredCamera): Single<CameraScriptPlayer.PortsResult> {
        return base.findPorts(camera)
    }

    override fun resetCamera(camera: DiscoveredCamera): Observable<DiscoveredCamera> {
        // The lookup passes an empty model, so the script is chosen by manufacturer and version
        // alone; each whole response string becomes the new cameraModel and is saved. There is no
        // base fallback here, so a missing script reaches the caller as an error.
        return cameraScriptFinder.findCameraCommands(
            "getProductModelName",
            camera.cameraManufacturer,
            "",
            camera.cameraVersion
        )
            .flatMap { commands ->
                return@flatMap executeCommands(commands, camera.params())
            }
            .map {
                camera.copy(cameraModel = it)
            }
            .flatMap { updateCamera(newCamera = it) }
    }

    override fun connect(camera: DiscoveredCamera): Observable<DiscoveredCamera> {
        return base.connect(camera)
    }

    /**
     * Comes from the base player, not from the okHttpClient passed to this class, which
     * refreshParams uses for certificate lookups.
     */
    override val okHttp: OkHttpClient get() {
        return base.okHttp
    }

    override fun CameraScriptFinder.doRequest(
        script: String,
        camera: DiscoveredCamera,
        params: CameraUrlParams,
        port: Int
    ): Observable<String> {
        // with(base) puts the base player's member extension in scope, and this@doRequest passes
        // the same finder on as its receiver, so the request runs entirely in the base
        // implementation.
        return with(base) {
            this@doRequest.doRequest(
                script,
                camera,
                params,
                port
            )
        }
    }


    /**
     * Named companion, so the class body refers to these parsers as CameraResponseParser; none of
     * them keep state between calls.
     */
    companion object CameraResponseParser : CameraPortProber {

        fun parseMirrorFlip(camera: DiscoveredCamera, result: String): DiscoveredCamera {
            // Example: "Mirror=on flip=0" gives mirror true and flip false; on or 1 means true and
            // any other value means false. With no match at all, both flags become false instead
            // of keeping the camera's old values.
            val regex: kotlin.text.Regex = "[Mm]irror=(off|on|\\d)\\s*?[Ff]lip=(off|on|\\d)".toRegex()
            val match = regex.find(result)
            // let is called on a nullable value without a safe call, so a missing group reaches
            // the when as null and lands in the false branch.
            val flip = match?.groups?.get(2)?.value.let {
                when (it) {
                    "on", "1" -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
            val mirror = match?.groups?.get(1)?.value.let {
                when (it) {
                    "on", "1" -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
            return camera.copy(cameraFlipped = flip, cameraMirrored = mirror)
        }

        fun parseMirrorIndex(
            camera: DiscoveredCamera,
            result: String
        ): DiscoveredCamera {
            val regex: kotlin.text.Regex = "[M|m]irror=(\\d)".toRegex()
            val match = regex.find(result)
            // The value is read as two bits: 1 sets flipped, 2 sets mirrored, and 3 sets both.
            // Example: "mirror=2" gives flipped false and mirrored true. Other digits or no match
            // return the camera unchanged; "mirror=12" captures only the first digit, 1.
            return when (match?.groups?.get(1)?.value?.toInt()) {
                0 -> {
                    camera.copy(cameraFlipped = false, cameraMirrored = false)
                }
                1 -> {
                    camera.copy(cameraFlipped = true, cameraMirrored = false)
                }
                2 -> {
                    camera.copy(cameraFlipped = false, cameraMirrored = true)
                }
                3 -> {
                    camera.copy(cameraFlipped = true, cameraMirrored = true)
                }
                else -> {
                    camera
                }
            }
        }

        /**
         * Uses the first match of each pattern and writes a key only when it is found, so entries
         * taken from earlier responses stay in the shared map. Example: "rtspport=554" stores
         * rtsp_port as "554". It does not match "rtspexternalport=", because "external" sits
         * between rtsp and port.
         */
        fun extractPorts(ports: MutableMap<String, String>, responseString: String) {
            val httpPortRegex: kotlin.text.Regex = "httpexternalport=(\\d{1,5})".toRegex()
            val httpPort = httpPortRegex.find(responseString)?.groups?.get(1)?.value
            if (httpPort != null) {
                ports["http_port_ext"] = httpPort
            }
            val rtspPortRegex: kotlin.text.Regex = "rtspport=(\\d{1,5})".toRegex()
            val rtspPort = rtspPortRegex.find(responseString)?.groups?.get(1)?.value
            if (rtspPort != null) {
                ports["rtsp_port"] = rtspPort
            }
            val rtspPortExtRegex: kotlin.text.Regex = "rtspexternalport=(\\d{1,5})".toRegex()
            val rtspPortExt = rtspPortExtRegex.find(responseString)?.groups?.get(1)?.value
            if (rtspPortExt != null) {
                ports["rtsp_port_ext"] = rtspPortExt
            }

            // Unlike the query-style keys above, the HTTPS ports are read from XML-like tags and
            // have no digit limit.
            val httpsPortRegex: kotlin.text.Regex = "<httpsPort>(\\d+)</httpsPort>".toRegex()
            val httpsPort = httpsPortRegex.find(responseString)?.groups?.get(1)?.value
            if (httpsPort != null) {
                ports["https_port"] = httpsPort
            }

            val httpsPortExtRegex: kotlin.text.Regex = "<httpsExtPort>(\\d+)</httpsExtPort>".toRegex()
            val httpsPortExt = httpsPortExtRegex.find(responseString)?.groups?.get(1)?.value
            if (httpsPortExt != null) {
                ports["https_port_ext"] = httpsPortExt
            }
        }

        fun extractUpnpPort(ports: MutableMap<String, String>, responseString: String) {
            // Example: var g_upnpport = "8080"; gives 8080, since [\D]+ skips the quote and .+
            // needs at least one character after the digits. Exactly one whitespace character must
            // follow the equals sign.
            val portRegex: kotlin.text.Regex = "var\\sg_upnpport\\s+?=\\s[\\D]+(\\d{1,5}).+".toRegex()
            val port = portRegex.find(responseString)?.groups?.get(1)?.value
            if (port != null) {
                // Stored under the same key as the HTTP external port, so applyPortSettings later
                // uses it for both portExternal and portMediaExternal.
                ports["http_port_ext"] = port
            }
        }


        fun applyPortSettings(
            camera: DiscoveredCamera,
            ports: Map<String, String>,
            okHttpClient: OkHttpClient,
            secureConnectionManager: SslConfig
        ): DiscoveredCamera {

            // The HTTPS port is worked out first because the certificate lookup needs it; if the
            // map has no https_port, the camera's existing value is used for both the lookup and
            // the copy.
            val httpsPort = ports["https_port"] ?: camera.portHttps
            val httpsCertificate =
                findHttpsCertificate(camera.ipAddress, httpsPort, okHttpClient, secureConnectionManager)
            // Each missing map key keeps the camera's current value, but httpsCertificateSha is
            // always replaced, so a null lookup result clears any earlier hash.
            return camera.copy(
                portExternal = ports["http_port_ext"] ?: camera.portExternal,
                portRtsp = ports["rtsp_port"] ?: camera.portRtsp,
                portRtspExternal = ports["rtsp_port_ext"] ?: camera.portRtspExternal,
                portHttps = httpsPort,
                portMediaExternal = ports["http_port_ext"] ?: camera.portMediaExternal,
                portHttpsExternal = ports["https_port_ext"] ?: camera.portHttpsExternal,
                httpsCertificateSha = httpsCertificate?.httpsCertSha
            )
        }
    }
}
