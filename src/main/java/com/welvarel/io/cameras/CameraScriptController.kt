/*
 * Configures cameras by running named scripts that CameraScriptFinder looks up, and turns each
 * operation into an Rx stream. Operations that change state run the script, then save an updated
 * copy of the camera through updateCamera. Port handling is split across the companion helpers.
 * findPorts gathers the effective ports of stored cameras with collectPorts, and findFreePorts
 * decides whether the camera clashes and picks a random free block. assignNewPorts later folds any
 * pending new ports into the record. Several overrides return their input or an empty value
 * without contacting the device.
 */
package com.welvarel.io.cameras

import app.res.ViewUtils
import app.net.owlr.interceptors.PublicIpFetcher
import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.IRState
import com.welvarel.data.MDState
import com.welvarel.data.getMotionEnabledForRequestString
import com.welvarel.data.params
import com.welvarel.io.managers.CameraServiceManager
import com.welvarel.io.managers.OwlrServiceManager
import com.welvarel.io.models.DeviceSmtp
import com.welvarel.io.models.toJson
import dagger.Lazy
import okhttp3.OkHttpClient
import rx.Completable
import rx.Observable
import rx.Single
import timber.log.Timber

/**
 * okHttp and cameraDataManager are overridden properties, so the CameraScriptPlayer and
 * CameraCreator interfaces read them from here. The public IP fetcher is a dagger Lazy and is
 * obtained only when connect runs.
 */
class CameraScriptController(
    override val okHttp: OkHttpClient,
    override val cameraDataManager: CameraServiceManager,
    private val publicIpAddressService: Lazy<PublicIpFetcher>,
    private val cameraScriptFinder: CameraScriptFinder,
    owlrServiceManager: Lazy<OwlrServiceManager>
) : CameraScriptPlayer, CameraCreator {
    /**
     * This reloads the stored camera with defaults and configures it. flatMapCompletable yields no
     * items, so the cast only fixes the type, and the stream ends with completion or with the
     * configuration error.
     */
    override fun getCameraInfo(camera: DiscoveredCamera): Observable<String> =
        cameraDataManager.getDiscoveredCameraWithDefaults(camera.cameraId)
            .flatMapCompletable { configureCamera(it) }
            .cast(String::class.java)

    /**
     * Pending port values are applied only after the configuration script's last response, so a
     * failed script leaves the stored ports unchanged. last() also turns a script that emits
     * nothing into an error.
     */
    fun configureCamera(camera: DiscoveredCamera): Completable {
        return camera.params()
            .apply { applyDiscoveredCamera(camera) }
            .apply {
                // Network fields are sent only for static-IP cameras; other cameras get no address
                // settings in the request.
                if (camera.hasStaticIP) {
                    val ipAddress = camera.ipAddress
                    setNetwork(ipAddress, camera.gatewayIp, camera.subnetMask, camera.dns)
                }
            }.let {
                cameraScriptFinder.doRequest(
                    "configurationScript",
                    camera = camera,
                    params = it
                )
            }
            .last()
            .map { assignNewPorts(camera) }
            .flatMap { updateCamera(it) }
            .toCompletable()
    }

    /**
     * If the camera has a privileged effective port, its own record is kept in the list, matched
     * case-sensitively. When that record is present, its ports land in the set, so findFreePorts
     * sees a clash and picks new ports. Otherwise the camera is excluded, matched ignoring case,
     * and only other UPnP-active cameras count.
     */
    override fun findPorts(camera: DiscoveredCamera): Single<CameraScriptPlayer.PortsResult> {
        val cameras = cameraDataManager.getDiscoveredCameras(false)
        return (if (hasExternalPort(camera)) {
            cameras.filter { isUPnPActive(it) || camera.cameraId == it.cameraId }
        } else {
            cameras.filter { !camera.cameraId.equals(it.cameraId, true) && isUPnPActive(it) }
        })
            .collect({ mutableSetOf<String>() }, { ports, dbCam -> collectPorts(ports, dbCam) })
            .map { ports -> findFreePorts(camera, ports) }
            .toSingle()
    }

    companion object {
        /**
         * A camera reserves ports only when its state is active and UPnP is enabled on it.
         */
        fun isUPnPActive(camera: DiscoveredCamera) = camera.state.activeState() && camera.isUPnPEnabled

        /**
         * Each pending value goes to the external port when one is set, else to the local port,
         * and all pending fields are then cleared. The single portNew feeds both the main and the
         * media slot. Example: port "80", portExternal "8080" and portNew "40000" give
         * portExternal "40000", with port still "80". Pending HTTPS and RTSP values are dropped
         * unless a local port of that kind already exists.
         */
        fun assignNewPorts(camera: DiscoveredCamera): DiscoveredCamera {
            var port = camera.port
            var portMedia = camera.portMedia
            var portExternal = camera.portExternal
            var portMediaExternal = camera.portMediaExternal
            val hasNewPort = !camera.portNew.isNullOrBlank()
            if (hasNewPort) {
                val portNew = camera.portNew as String
                if (!camera.portExternal.isNullOrBlank()) {
                    portExternal = portNew
                } else {
                    port = portNew
                }
                if (!camera.portMediaExternal.isNullOrBlank()) {
                    portMediaExternal = portNew
                } else {
                    portMedia = portNew
                }
            }
            var portHttps = camera.portHttps
            var portHttpsExternal = camera.portHttpsExternal
            val hasHttpsNewPort = !camera.portHttpsNew.isNullOrBlank()
            if (hasHttpsNewPort) {
                if (!camera.portHttps.isNullOrBlank()) {
                    val portHttpsNew = camera.portHttpsNew as String
                    if (!camera.portHttpsExternal.isNullOrBlank()) {
                        portHttpsExternal = portHttpsNew
                    } else {
                        portHttps = portHttpsNew
                    }
                }
            }
            var portRtsp = camera.portRtsp
            var portRtspExternal = camera.portRtspExternal
            val hasRtspNewPort = !camera.portRtspNew.isNullOrBlank()
            if (hasRtspNewPort) {
                if (!camera.portRtsp.isNullOrBlank()) {
                    val portRtspNew = camera.portRtspNew as String
                    if (!camera.portRtspExternal.isNullOrBlank()) {
                        portRtspExternal = portRtspNew
                    } else {
                        portRtsp = portRtspNew
                    }
                }
            }

            return camera.copy(port = port,
                portMedia = portMedia,
                portExternal = portExternal,
                portMediaExternal = portMediaExternal,
                portHttps = portHttps,
                portHttpsExternal = portHttpsExternal,
                portRtsp = portRtsp,
                portRtspExternal = portRtspExternal,
                portNew = null,
                portHttpsNew = null,
                portRtspNew = null)
        }

        /**
         * Returns true when any of the four services has a privileged effective port, meaning the
         * external value if set, else the local one. Example: port "80" with no external value
         * gives true. With portExternal "8080" and port "80", only 8080 is checked for that
         * service.
         */
        fun hasExternalPort(self: DiscoveredCamera): Boolean {

            // Ports that are missing count as unprivileged, unparsable ones as port 0
            fun isPrivilegedPort(value: String?): Boolean {
                if (value == null) {
                    return false
                }
                val port = try {
                    value.toInt()
                } catch (e: NumberFormatException) {
                    0
                }
                // Port 1024 itself counts as privileged here.
                return port <= 1024
            }

            val hasPrivilegedExternalPort =
                if (self.portExternal.isNullOrBlank()) {
                    isPrivilegedPort(self.port)
                } else {
                    isPrivilegedPort(self.portExternal)
                }
            if (hasPrivilegedExternalPort) {
                return true
            }
            val hasPrivilegedExternalMediaPort =
                if (self.portMediaExternal.isNullOrBlank()) {
                    isPrivilegedPort(self.portMedia)
                } else {
                    isPrivilegedPort(self.portMediaExternal)
                }
            if (hasPrivilegedExternalMediaPort) {
                return true
            }
            val hasPrivilegedExternalHttps =
                if (self.portHttpsExternal.isNullOrBlank()) {
                    isPrivilegedPort(self.portHttps)
                } else {
                    isPrivilegedPort(self.portHttpsExternal)
                }
            if (hasPrivilegedExternalHttps) {
                return true
            }
            val hasPrivilegedExternalRtsp =
                if (self.portRtspExternal.isNullOrBlank()) {
                    isPrivilegedPort(self.portRtsp)
                } else {
                    isPrivilegedPort(self.portRtspExternal)
                }
            if (hasPrivilegedExternalRtsp) {
                return true
            }
            return false
        }

        /**
         * Adds each service's effective port to the set, using the external value when set, else
         * the local one; the set drops duplicates across cameras. Main and media ports are always
         * added, while HTTPS and RTSP are skipped when both of their values are blank.
         */
        fun collectPorts(ports: MutableSet<String>, dbCam: DiscoveredCamera) {

            fun addPort(port: String) = ports.add(port)

            Timber.d("Check Camera For ports: $dbCam")
            if (!dbCam.portExternal.isNullOrBlank()) {
                addPort(dbCam.portExternal!!)
            } else {
                addPort(dbCam.port)
            }
            if (!dbCam.portMediaExternal.isNullOrBlank()) {
                addPort(dbCam.portMediaExternal!!)
            } else {
                addPort(dbCam.portMedia)
            }
            if (!dbCam.portHttpsExternal.isNullOrBlank()) {
                addPort(dbCam.portHttpsExternal!!)
            } else if (!dbCam.portHttps.isNullOrBlank()) {
                addPort(dbCam.portHttps!!)
            }
            if (!dbCam.portRtspExternal.isNullOrBlank()) {
                addPort(dbCam.portRtspExternal!!)
            } else if (!dbCam.portRtsp.isNullOrBlank()) {
                addPort(dbCam.portRtsp!!)
            }
        }

        /**
         * Checks the camera's effective ports against the collected set and returns an empty
         * result when none clash. Example: with the set {"80","554"}, a port "80" with no external
         * value clashes. A draw of 40000, with 39999 and 40001 also free, then returns port 40000,
         * RTSP 40001 and HTTPS 39999.
         */
        fun findFreePorts(camera: DiscoveredCamera, ports: Set<String>): CameraScriptPlayer.PortsResult {
            var isConflict = false
            val markConflict = { isConflict = true }

            fun checkPort(port: String?) {
                if (ports.contains(port)) {
                    markConflict()
                }
            }

            Timber.d("Found ports: %s", ports)
            if (!camera.portExternal.isNullOrBlank()) {
                checkPort(camera.portExternal)
            } else if (ports.contains(camera.port)) {
                markConflict()
            }
            if (!camera.portMediaExternal.isNullOrBlank()) {
                checkPort(camera.portMediaExternal)
            } else if (ports.contains(camera.portMedia)) {
                markConflict()
            }
            if (!camera.portHttpsExternal.isNullOrBlank()) {
                checkPort(camera.portHttpsExternal)
            } else if (ports.contains(camera.portHttps)) {
                markConflict()
            }
            if (!camera.portRtspExternal.isNullOrBlank()) {
                checkPort(camera.portRtspExternal)
            } else if (ports.contains(camera.portRtsp)) {
                markConflict()
            }
            if (!isConflict) {
                return CameraScriptPlayer.PortsResult()
            }
            // Pick a random port whose neighbours are unused as well
            var port: Int
            var rtspPort: Int
            var httpsPort: Int
            do {
                // Draws start at 32768, well above the 1024 boundary used by hasExternalPort. The
                // loop repeats until all three neighbouring values are unused, so a crowded set
                // can take many draws.
                port = ViewUtils.randomInt(32768, 65535)
                rtspPort = port + 1
                httpsPort = port - 1
            } while (ports.contains(port.toString()) ||
                    ports.contains(rtspPort.toString()) ||
                    ports.contains(httpsPort.toString())
            )
            return CameraScriptPlayer.PortsResult(port, rtspPort, httpsPort)
        }
    }

    override fun resetCamera(camera: DiscoveredCamera): Observable<DiscoveredCamera> =
        Observable.just(camera)

    override fun getSmtp(camera: DiscoveredCamera): Observable<DeviceSmtp> =
        Observable.just(DeviceSmtp())

    override fun getFirmwareVersion(camera: DiscoveredCamera): Observable<String> =
        cameraScriptFinder.doRequest("ptzStop", camera)

    override fun refreshParams(camera: DiscoveredCamera, params: CameraUrlParams): Observable<DiscoveredCamera> =
        Observable.just(camera)

    override fun setCameraName(camera: DiscoveredCamera, cameraName: String?): Single<DiscoveredCamera> =
        Single.just(camera)

    override fun getMotionDetection(camera: DiscoveredCamera): Observable<CameraScriptPlayer.MotionDetection> =
        Observable.just(CameraScriptPlayer.MotionDetection())

    /**
     * Any script-level failure of the admin check is reported as invalid login details, while
     * other errors pass through unchanged. The new user name and password are saved once for each
     * value the script emits.
     */
    override fun applyParams(camera: DiscoveredCamera, params: CameraUrlParams): Observable<DiscoveredCamera> =
        cameraScriptFinder.doRequest("checkAdminUserScript", camera, params)
            .onErrorResumeNext { error ->
                if (error is CameraScriptPlayer.ScriptPlayerException) {
                    Observable.error<String>(CameraScriptPlayer.ScriptPlayerException.InvalidLoginDetails())
                } else {
                    Observable.error<String>(error)
                }
            }
            .flatMap {
                updateCamera(camera.copy(
                    username = params.user,
                    password = params.password
                ))
            }

    /**
     * Sends the password change to the device only; the stored camera record is not updated by
     * this method.
     */
    override fun sendRequest(camera: DiscoveredCamera, newPassword: String): Completable =
        camera.params()
            .apply { setNewPassword(newPassword) }
            .let { cameraScriptFinder.doRequest("changePassword", camera, it) }
            .toCompletable()

    override fun setMirrorFlip(camera: DiscoveredCamera, mirrorFlip: CameraScriptPlayer.MirrorFlip): Observable<Int> {
        val mirror = mirrorFlip.mirror
        val flip = mirrorFlip.flip
        // Each combination of the two flags selects its own script, and both false falls through
        // to the off-off script.
        val script = when {
            !flip && mirror -> "flipOffMirrorOnVideoScript"
            flip && !mirror -> "flipOnMirrorOffVideoScript"
            flip && mirror -> "flipOnMirrorOnVideoScript"
            else -> "flipOffMirrorOffVideoScript"
        }
        // After the script responds, the flags are stored through cameraDataManager, and the Int
        // it emits becomes the result.
        return cameraScriptFinder.doRequest(script, camera)
            .map { true }
            .flatMap { cameraDataManager.setMirrorFlip(camera.cameraId, mirror, flip) }
    }

    /**
     * Direction codes map 0 to left, 1 to up, 2 to right and 3 to down; any other value stops
     * movement.
     */
    override fun fetchCameraResponse(camera: DiscoveredCamera, direction: Int): Observable<String> {
        // The version match ignores case, so "foscam_v1" also counts.
        val isFoscamV1 = "FOSCAM_V1".equals(camera.cameraVersion, true)
        // A mirrored or flipped Foscam V1 image swaps the matching directions
        val script = when (direction) {
            // For example, a mirrored Foscam V1 camera sends ptzRightCont for code 0.
            0 -> if (camera.cameraMirrored and isFoscamV1) "ptzRightCont" else "ptzLeftCont"
            1 -> if (camera.cameraFlipped and isFoscamV1) "ptzDownCont" else "ptzUpCont"
            2 -> if (camera.cameraMirrored and isFoscamV1) "ptzLeftCont" else "ptzRightCont"
            3 -> if (camera.cameraFlipped and isFoscamV1) "ptzUpCont" else "ptzDownCont"
            else -> "ptzStop"
        }
        return cameraScriptFinder.doRequest(script, camera)
    }

    override fun setIrState(camera: DiscoveredCamera, irState: IRState): Observable<String> =
        cameraScriptFinder.doRequest(IrStateMapper.toCommand(irState), camera)

    /**
     * The SMTP settings are saved as JSON on the camera only after the script's last response.
     */
    override fun setSmtp(camera: DiscoveredCamera, smtp: DeviceSmtp): Observable<DiscoveredCamera> =
        camera.params()
            .apply { applySmtp(smtp) }
            .let { cameraScriptFinder.doRequest("setMailSetting", camera, it) }
            .last()
            .flatMap { updateCamera(camera.copy(deviceSmtp = smtp.toJson())) }

    override fun setMotionDetection(
        camera: DiscoveredCamera,
        motionDetection: CameraScriptPlayer.MotionDetection
    ): Observable<DiscoveredCamera> {
        // The request's enabled value comes from the camera-specific helper. The stored state is
        // ON or OFF from isEnabled, and the sensitivity is saved as text.
        val motionEnabledForRequestString = camera.getMotionEnabledForRequestString(motionDetection)
        return camera.params()
            .apply { setMotion(motionEnabledForRequestString, motionDetection.sensitivity.toString()) }
            .let { cameraScriptFinder.doRequest("setMotionDetection", camera, it) }
            .last()
            .flatMap {
                updateCamera(camera.copy(
                    motionDetectionState = if (motionDetection.isEnabled) MDState.ON else MDState.OFF,
                    motionDetectionSensitivity = motionDetection.sensitivity.toString()
                ))
            }
    }

    /**
     * Only the returned copy has its mirror and flip flags cleared; nothing is saved or sent to
     * the device.
     */
    override fun disconnect(camera: DiscoveredCamera): Observable<DiscoveredCamera> =
        Observable.just(camera.copy(cameraMirrored = false, cameraFlipped = false))

    /**
     * Saves the fetched public IP as the camera's external address. If the fetch emits nothing, or
     * any step fails, including the save, the unchanged camera is emitted instead.
     */
    override fun connect(camera: DiscoveredCamera): Observable<DiscoveredCamera> =
        publicIpAddressService.get().fetchPublicIp()
            .flatMap {
                updateCamera(camera.copy(ipAddressExternal = it))
            }
            .switchIfEmpty(Observable.just(camera))
            .onErrorResumeNext(Observable.just(camera))
}
