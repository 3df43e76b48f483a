/*
 * Wraps a base CameraScriptPlayer and replaces several of its operations with script-driven
 * versions. Each override asks cameraScriptFinder.doRequest to run a named script against the
 * camera, then parses the plain-text key=value response with regexes. The parsed values are copied
 * into a DiscoveredCamera or built into a DeviceSmtp or MotionDetection. Port, model and firmware
 * results are passed on to updateCamera. Smtp and motion reads fall back to the base player when
 * the finder reports CouldNotFindCameraScript, and every member not overridden here is forwarded
 * to base.
 */
package com.welvarel.io.cameras

import com.welvarel.data.CameraCommand
import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.IRState
import com.welvarel.io.cameras.CameraScriptPlayer.MirrorFlip
import com.welvarel.io.cameras.CameraScriptPlayer.MotionDetection
import com.welvarel.io.cameras.CameraScriptPlayer.ScriptPlayerException
import com.welvarel.io.managers.CameraServiceManager
import com.welvarel.io.models.DeviceSmtp
import okhttp3.OkHttpClient
import rx.Observable
import rx.Single
import rx.functions.Func1
import timber.log.Timber

/**
 * Kotlin's `by base` delegation supplies any CameraScriptPlayer member not overridden below, while
 * the explicit overrides at the end forward to base by hand.
 */
internal class DefaultCameraScriptPlayer(
        override val cameraDataManager: CameraServiceManager,
        private val okHttpClient: OkHttpClient,
        private val secureConnectionManager: app.auth.SslConfig,
        private val cameraScriptFinder: CameraScriptFinder,
        private val base: CameraScriptPlayer) : CameraScriptPlayer by base,
        CameraPortProber,
        DiscoveredCameraRegistry, CameraCreator {

    companion object {
        /**
         * The patterns are nullable vars compiled into a Regex on every use; a null pattern makes
         * its field take the default that the reading method supplies.
         */
        private var emailAddressPattern: String? = "table\\.Email\\.Address=(\\S*)"
        private var emailPortPattern: String? = "table\\.Email\\.Port=(\\S*)"
        private var emailTlsEnablePattern: String? = "table\\.Email\\.TlsEnable=(\\S*)"
        private var emailSendAddressPattern: String? = "table\\.Email\\.SendAddress=(\\S*)"
        private var emailUserNamePattern: String? = "table\\.Email\\.UserName=(\\S*)"
        private var emailPasswordPattern: String? = "table\\.Email\\.Password=(\\S*)"
        private var emailReceiversPattern: String? = "table\\.Email\\.Receivers\\[0\\]=(\\S*)"
        private var motionEnablePattern: String? = "table\\.MotionDetect\\[0\\]\\.Enable=(\\S*)"
        private var motionMailEnablePattern: String? = "table\\.MotionDetect\\[0\\]\\.EventHandler\\.MailEnable=(\\S*)"
        private var motionSnapshotEnablePattern: String? = "table\\.MotionDetect\\[0\\]\\.EventHandler\\.SnapshotEnable=(\\S*)"
        /**
         * The digit group is optional, so a line with the key but no digits leaves group 1 null
         * and the sensitivity falls back to 50 in getMotionDetection.
         */
        private var motionSensitivePattern: String? = "table\\.MotionDetect\\[0\\]\\.MotionDetectWindow\\[0\\]\\.Sensitive=(\\d{1,3})?"

        private val versionPattern = Regex("version=(\\S+)")

        // UPnP map table entries: group 1 is the entry index, group 2 the port or service name
        private val innerPortPattern = Regex("table.UPnP.MapTable\\[([0-9]{1,3})\\].InnerPort=([0-9]{1,5})")
        private val outerPortPattern = Regex("table.UPnP.MapTable\\[([0-9]{1,3})\\].OuterPort=([0-9]{1,5})")
        /**
         * The atomic group accepts either a ServiceName or a ServiceType key for the same table
         * index.
         */
        private val mapServicePattern = Regex("table.UPnP.MapTable\\[([0-9]{1,3})\\].Service(?>Name|Type)=(\\S+)")
    }

    /**
     * Builds service-name-to-index and index-to-port maps from the port table and resolves the
     * web, HTTPS and RTSP ports. For example, MapTable[2].ServiceName=WebService with InnerPort=80
     * and OuterPort=8080 gives services {WebService=2}, port "80" and portExternal "8080".
     */
    override fun refreshParams(camera: DiscoveredCamera, params: CameraUrlParams): Observable<DiscoveredCamera> {
        return cameraScriptFinder
                .doRequest("getPortInfo", camera, params)
                .last()
                .map(Func1 { responseInfo ->
                    val services: MutableMap<String, Int> = androidx.collection.ArrayMap(5)
                    val internalPorts: MutableMap<Int, String> = androidx.collection.ArrayMap(5)
                    val externalPorts: MutableMap<Int, String> = androidx.collection.ArrayMap(5)

                    // When two entries carry the same service name, the later match overwrites the
                    // earlier index.
                    with(mapServicePattern.findAll(responseInfo)) {
                        forEach {
                            // Group 1 is limited to one to three digits, so toInt cannot fail
                            // here.
                            it.groupValues.getOrNull(1)?.toInt()?.let { id ->
                                it.groupValues.getOrNull(2)?.let { service ->
                                    services[service] = id
                                }
                            }
                        }
                    }

                    // If the response lists no mapped services, UnsupportedCameraException is
                    // thrown inside map and reaches subscribers as onError.
                    if (services.size > 0) {
                        with(innerPortPattern.findAll(responseInfo)) {
                            forEach {
                                it.groupValues.getOrNull(1)?.toInt()?.let { id ->
                                    it.groupValues.getOrNull(2)?.let { port ->
                                        internalPorts[id] = port
                                    }
                                }
                            }
                        }

                        with(outerPortPattern.findAll(responseInfo)) {
                            forEach {
                                it.groupValues.getOrNull(1)?.toInt()?.let { id ->
                                    it.groupValues.getOrNull(2)?.let { port ->
                                        externalPorts[id] = port
                                    }
                                }
                            }
                        }

                        // A service missing from the table gives a null index, which finds no
                        // port, so the camera's stored value is kept.
                        var port = internalPorts[services.get("WebService")] ?: camera.port
                        var portExternal = externalPorts[services["WebService"]] ?: camera.portExternal
                        var portHttps = internalPorts[services["HTTPSService"]] ?: camera.portHttps
                        var portHttpsExternal = externalPorts[services["HTTPSService"]] ?: camera.portHttpsExternal
                        var portRtsp = internalPorts[services["RTSPService"]] ?: camera.portRtsp
                        var portRtspExternal = externalPorts[services["RTSPService"]] ?: camera.portRtspExternal

                        // The certificate is looked up on the camera's address at the resolved
                        // HTTPS port; if the lookup yields null, httpsCertificateSha becomes null.
                        val sslHostCertUrl = findHttpsCertificate(camera.ipAddress, portHttps, okHttpClient, secureConnectionManager)?.httpsCertSha

                        // The media ports are set to the resolved web ports.
                        val mapped = camera.copy(port = port,
                                portExternal = portExternal,
                                portHttps = portHttps,
                                portHttpsExternal = portHttpsExternal,
                                portMedia = port,
                                portMediaExternal = portExternal,
                                httpsCertificateSha = sslHostCertUrl,
                                portRtsp = portRtsp,
                                portRtspExternal = portRtspExternal
                        )

                        Timber.v("Ports Mapped: $mapped")

                        mapped
                    } else
                        throw ScriptPlayerException.UnsupportedCameraException()
                })
                .flatMap {
                    // The mapped camera only reaches the caller through updateCamera's emissions.
                    updateCamera(it)
                }
    }

    /**
     * Everything after "type=" up to the line end becomes cameraModel. With no match the camera is
     * kept unchanged, and either way it goes to updateCamera.
     */
    override fun resetCamera(camera: DiscoveredCamera): Observable<DiscoveredCamera> {
        return cameraScriptFinder
                .doRequest("getProductModelName", camera)
                .map { Regex("type=(.+)").find(it)?.groups?.get(1)?.value?.let { camera.copy(cameraModel = it) } ?: camera }.flatMap {
                    updateCamera(it)
                }
    }

    override fun getSmtp(camera: DiscoveredCamera): Observable<DeviceSmtp> {
        // A missing key yields an empty string, or 0 for the port. A non-numeric port makes toInt
        // throw, and that error is not caught by the fallback below. useSSL is true only for the
        // exact text "true".
        return cameraScriptFinder.doRequest("getMailSetting", camera).map { response ->
            val smtpServer = emailAddressPattern?.let { Regex(it).find(response)?.groups?.get(1)?.value }
                    ?: ""
            val smtpServerPort = emailPortPattern?.let { Regex(it).find(response)?.groups?.get(1)?.value }?.toInt()
                    ?: 0
            val useSSL = emailTlsEnablePattern?.let { Regex(it).find(response)?.groups?.get(1)?.value } == "true"
            val smtpAccount = emailUserNamePattern?.let { Regex(it).find(response)?.groups?.get(1)?.value }
                    ?: ""
            val smtpPassword = emailPasswordPattern?.let { Regex(it).find(response)?.groups?.get(1)?.value }
                    ?: ""
            val smtpSender = emailSendAddressPattern?.let { Regex(it).find(response)?.groups?.get(1)?.value }
                    ?: ""
            val smtpReceiver = emailReceiversPattern?.let { Regex(it).find(response)?.groups?.get(1)?.value }
                    ?: ""

            // DeviceSmtp takes its arguments by position, so sender and receiver come before
            // useSSL, and account and password come last.
            DeviceSmtp(smtpServer, smtpServerPort, smtpSender, smtpReceiver, useSSL, smtpAccount, smtpPassword)
        }.onErrorResumeNext { error ->
            when (error) {
                is CameraScriptFinder.CouldNotFindCameraScript -> base.getSmtp(camera)
                else -> Observable.error(error)
            }
        }
    }


    /**
     * Reads the mirror and flip flags, treating a missing value or "false" as false. The copy is
     * emitted directly and is not passed to updateCamera.
     */
    override fun disconnect(camera: DiscoveredCamera): Observable<DiscoveredCamera> {
        return cameraScriptFinder.doRequest("getCameraFlipAndMirror", camera).map {
            val mirror = Regex("VideoInOptions\\[0\\].Mirror=(true|false)").find(it)?.groupValues?.get(1) == "true"
            val flip = Regex("VideoInOptions\\[0\\].Flip=(true|false)").find(it)?.groupValues?.get(1) == "true"

            camera.copy(cameraMirrored = mirror, cameraFlipped = flip)
        }
    }

    override fun connect(camera: DiscoveredCamera): Observable<DiscoveredCamera> = base.connect(camera)

    override fun getManager(): CameraServiceManager = cameraDataManager

    /**
     * Reads the trimmed firmware version, keeping the stored one if none is found. upgradeFirmware
     * is set only when name and version are both non-blank and the version differs from the
     * trimmed name. Name "2.2" with firmware "2.1" gives true, while name " 2.1 " with firmware
     * "2.1" gives false.
     */
    override fun setCameraName(camera: DiscoveredCamera, name: String?): Single<DiscoveredCamera> {
        return cameraScriptFinder.doRequest("getFirmware", camera).flatMap { firmwareResponse ->
            val firmwareVersion = versionPattern.find(firmwareResponse)?.groupValues?.get(1)?.trim()
                    ?: camera.firmwareVersion

            val useSmallDeviceInfo = name?.let { !it.isNullOrBlank() && firmwareVersion?.let { fVer -> !fVer.isNullOrBlank() && (fVer != it.trim() && fVer != it.trim()) } ?: false } ?: false

            updateCamera(camera.copy(firmwareVersion = firmwareVersion, upgradeFirmware = useSmallDeviceInfo))
        }.last().toSingle()
    }

    override fun getMotionDetection(camera: DiscoveredCamera): Observable<MotionDetection> {
        // The reported enable flag is true only when motion detection, mail and snapshot are all
        // "true". If any is off or absent, the result is false.
        fun getMotionDetection(result: String): MotionDetection {
            val enable = motionEnablePattern?.let {
                Regex(it).find(result)
            }?.groups?.get(1)?.value == "true"

            val mail = motionMailEnablePattern?.let {
                Regex(it).find(result)
            }?.groups?.get(1)?.value == "true"

            val snapshot = motionSnapshotEnablePattern?.let {
                Regex(it).find(result)
            }?.groups?.get(1)?.value == "true"

            val sensitive = motionSensitivePattern?.let {
                Regex(it).find(result)?.groups?.get(1)?.value
            }?.toInt() ?: 50

            return MotionDetection(
                    enable && mail && snapshot,
                    sensitive
            )
        }

        // Only CouldNotFindCameraScript switches to the base implementation; parse and network
        // errors propagate unchanged.
        return cameraScriptFinder.doRequest("getMotionDetection", camera)
                .map(::getMotionDetection)
                .onErrorResumeNext { error ->
                    when (error) {
                        is CameraScriptFinder.CouldNotFindCameraScript -> base.getMotionDetection(camera)
                        else -> Observable.error(error)
                    }
                }
    }

    override fun setMirrorFlip(camera: DiscoveredCamera, mirrorFlip: MirrorFlip) = base.setMirrorFlip(camera, mirrorFlip)

    override fun setMotionDetection(camera: DiscoveredCamera, motionDetection: MotionDetection): Observable<DiscoveredCamera> =
            base.setMotionDetection(camera, motionDetection)

    /**
     * doRequest is a member extension, so `with(base)` makes base the innermost receiver and the
     * call dispatches to base's implementation. Calling it without that wrapper would resolve back
     * to this override.
     */
    override fun CameraScriptFinder.doRequest(script: String, camera: DiscoveredCamera, params: CameraUrlParams, maxRetryCount: Int): Observable<String> =
            with(base) { this@doRequest.doRequest(script, camera, params, maxRetryCount) }
    override fun executeCommands(cameraCommands: List<CameraCommand>, params: CameraUrlParams) = base.executeCommands(cameraCommands, params)
    override fun applyParams(camera: DiscoveredCamera, params: CameraUrlParams) = base.applyParams(camera, params)
    /**
     * okHttp comes from base; the constructor's okHttpClient is used only for the certificate
     * lookup in refreshParams.
     */
    override val okHttp get() = base.okHttp
    override fun sendRequest(camera: DiscoveredCamera, newPassword: String) = base.sendRequest(camera, newPassword)
    override fun findPorts(camera: DiscoveredCamera) = base.findPorts(camera)
    override fun getFirmwareVersion(camera: DiscoveredCamera) = base.getFirmwareVersion(camera)
    override fun setSmtp(camera: DiscoveredCamera, smtp: DeviceSmtp) = base.setSmtp(camera, smtp)
    override fun setIrState(camera: DiscoveredCamera, irState: IRState) = base.setIrState(camera, irState)
    override fun getCameraInfo(camera: DiscoveredCamera) = base.getCameraInfo(camera)
    override fun fetchCameraResponse(camera: DiscoveredCamera, channel: Int) = base.fetchCameraResponse(camera, channel)
}
