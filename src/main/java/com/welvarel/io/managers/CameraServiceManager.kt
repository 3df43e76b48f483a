/*
 * Declares the local camera store that DiscoveredCameraRepository implements over SQLite and that
 * ServiceManagerImpl reads and writes around its backend calls. Most lookups choose between a live
 * form and a one-shot form through isLive. Many methods are aliases whose default bodies forward
 * to one canonical method, so an implementation overrides only the canonical ones and every alias
 * follows it. CameraAndFeaturesResult and ScriptFeatures carry a camera together with the feature
 * codes and stream address read for its model. CameraServiceManagerDefaults lets Java callers pass
 * a bit mask to fall back to the Kotlin default of isLive.
 */
package com.welvarel.io.managers

import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.NotificationChannel
import rx.Completable
import rx.Observable
import rx.Single

/**
 * The local store of the cameras found or added by hand (table discovered_camera), of the features
 * their scripts declare (table camera_feature) and of their alert notification channels (table
 * notification).
 *
 * A query taken with isLive = true stays open and emits again on every change of its table; with
 * isLive = false it emits what is stored now and completes. A camera looked up by an id that is not
 * stored emits nothing.
 */
interface CameraServiceManager {

    /**
     * The camera stored under the camera id (column camera_id).
     */
    fun getDiscoveredCamera(id: String, isLive: Boolean = false): Observable<DiscoveredCamera>

    /** Same as [getDiscoveredCamera], under the name its Java callers use. */
    fun getDiscoveredCamera2(id: String, isLive: Boolean): Observable<DiscoveredCamera> =
        getDiscoveredCamera(id, isLive)

    /** Same as [getDiscoveredCamera], under the name its callers use. */
    fun getDiscoveredCameraWithDefaults(cameraId: String, isLive: Boolean = false): Observable<DiscoveredCamera> =
        getDiscoveredCamera(cameraId, isLive)

    /** Same as [getDiscoveredCamera], under the name its callers use. */
    fun observeCamera(cameraId: String, isLive: Boolean): Observable<DiscoveredCamera> =
        getDiscoveredCamera(cameraId, isLive)

    /** Same as [getDiscoveredCamera], under the name its callers use. */
    fun observeDiscoveredCamera(cameraId: String, isLive: Boolean): Observable<DiscoveredCamera> =
        getDiscoveredCamera(cameraId, isLive)

    /**
     * The camera registered with the backend under owlrCameraId (column owlr_camera_id).
     */
    fun observeDiscoveredCameraById(owlrCameraId: Long, isLive: Boolean): Observable<DiscoveredCamera>

    /**
     * The camera registered with the backend under owlrCameraId; fails when none is stored.
     */
    fun findDiscoveredCameraById(owlrCameraId: Long): Single<DiscoveredCamera>

    /**
     * Every stored camera, one emission per camera.
     */
    fun getDiscoveredCameras(isLive: Boolean): Observable<DiscoveredCamera>

    /** Same as [getDiscoveredCameras], under the name its callers use. */
    fun getCameras(isLive: Boolean): Observable<DiscoveredCamera> = getDiscoveredCameras(isLive)

    /**
     * Every stored camera, as one list per emission.
     */
    fun getCurrentDiscoveredCamera(isLive: Boolean): Observable<List<DiscoveredCamera>>

    /**
     * The live list of stored cameras, in the order the user gave them (sort = true) or in the
     * order they were stored (sort = false).
     */
    fun getDiscoveredCameraList(sort: Boolean): Observable<List<DiscoveredCamera>>

    /**
     * The stored cameras that were set up on the Wi-Fi network with this BSSID and gateway MAC
     * (case ignored), one emission per camera.
     */
    fun getDiscoveredCameraForUser(bssid: String, gatewayMac: String): Observable<DiscoveredCamera>

    /**
     * The camera stored under the camera id, with the features its script declares.
     */
    fun getDiscoveredCameraWithFeatures(cameraId: String, isLive: Boolean = false): Observable<CameraAndFeaturesResult>

    /** Same as [getDiscoveredCameraWithFeatures], under the name its callers use. */
    fun observeCameraWithFeatures(cameraId: String, isLive: Boolean): Observable<CameraAndFeaturesResult> =
        getDiscoveredCameraWithFeatures(cameraId, isLive)

    /**
     * The camera registered with the backend under owlrCameraId, with its features.
     */
    fun observeCameraWithFeaturesById(owlrCameraId: Long, isLive: Boolean): Observable<CameraAndFeaturesResult>

    /**
     * Stores a camera, updating the row of the same camera id when there is one, and emits the
     * stored camera.
     */
    fun saveDiscoveredCamera(camera: DiscoveredCamera): Observable<DiscoveredCamera>

    /**
     * Stores every camera of the list, each with its place in the list as the user order.
     */
    fun saveDiscoveredCameras(cameras: List<DiscoveredCamera>): Completable

    /**
     * Writes the camera over the stored row of the same camera id and emits the stored camera;
     * emits nothing when that camera is not stored.
     */
    fun updateDiscoveredCamera(camera: DiscoveredCamera): Observable<DiscoveredCamera>

    /** Same as [updateDiscoveredCamera], under the name its callers use. */
    fun updateCamera(camera: DiscoveredCamera): Observable<DiscoveredCamera> = updateDiscoveredCamera(camera)

    /**
     * Deletes the camera stored under the camera id, and with it its notification channels.
     */
    fun removeDiscoveredCamera(cameraId: String): Completable

    /** Same as [removeDiscoveredCamera], under the name its callers use. */
    fun removeCamera(cameraId: String): Completable = removeDiscoveredCamera(cameraId)

    /**
     * Stores with the camera the snapshot address that its script declares (feature key
     * "snapshotUri", "" when the model has none), which the camera cards of the list load.
     */
    fun saveSnapshotUri(cameraId: String): Completable

    /**
     * Records whether the camera is reached through UPnP, with the ports to forward that the next
     * configuration of the camera puts in place (null: the port stays as it is).
     */
    fun saveUPnPEnabledToDiscoveredCamera(
        cameraId: String,
        enabled: Boolean,
        port: String?,
        portRtsp: String?,
        portHttps: String?
    ): Completable

    /**
     * Records the mirror and flip state of the picture; emits the number of rows changed.
     */
    fun setMirrorFlip(cameraId: String, mirror: Boolean, flip: Boolean): Observable<Int>

    /**
     * Records the address at which the camera was found again; emits the number of rows changed.
     */
    fun countCamerasForUser(cameraId: String, ipAddress: String): Observable<Int>

    /**
     * The notification channels stored for the camera registered under owlrCameraId, of one type
     * (NotificationChannel.EMAIL or PUSH) or of every type (type = null).
     */
    fun findNotificationChannelsWithDefaults(
        owlrCameraId: Long,
        type: String? = null,
        isLive: Boolean = false
    ): Observable<List<NotificationChannel>>

    /**
     * Stores the channels as the backend returned them, replacing the rows of the same ids.
     */
    fun saveNotificationChannels(channels: List<NotificationChannel>): Completable

    /**
     * A camera with the features that its script declares.
     */
    data class CameraAndFeaturesResult(
        val camera: DiscoveredCamera,
        val camerasFeatures: ScriptFeatures
    ) {
        /** The camera, under the name some callers use. */
        val discoveredCamera: DiscoveredCamera get() = camera

        /** The features, under the names some callers use. */
        val camerasFeaturesAlias: ScriptFeatures get() = camerasFeatures
        /**
         * All three feature properties return the same camerasFeatures object, and both camera
         * properties return the same camera. None of these aliases takes part in equals, hashCode
         * or copy, which use only the constructor properties.
         */
        val availableCameraFeatures: ScriptFeatures get() = camerasFeatures
    }

    /**
     * The features declared for a camera model in table camera_feature: value is the
     * comma-separated list of feature codes (key "features", e.g. "IR,IRAuto,IROff,SMTP,MD,PWD") and
     * streamUri the address of the video stream (key "streamUri"), with the placeholders that
     * CameraUrlParams.rewriteUrl fills in. Both are empty when the model declares none.
     */
    data class ScriptFeatures(
        val value: String,
        val streamUri: String
    ) {
        /** The feature codes one by one. */
        val featureCodes: List<String> get() = value.split(',').map { it.trim() }.filter { it.isNotEmpty() }

        /** The stream address, under the name some callers use. */
        val streamUrl: String get() = streamUri

        /** The comma-separated feature codes, under the name some callers use. */
        val camerasFeaturesAlias: String get() = value

        /**
         * These are the keys of the camera_feature lookups.
         * DiscoveredCameraRepository.withFeatures fetches KEY_FEATURES into value and
         * KEY_STREAM_URI into streamUri for the camera's manufacturer, model and version.
         * featureCodes then splits value on commas, trims the parts and drops blanks, so "IR,
         * MD,,SMTP" gives [IR, MD, SMTP] and an empty value gives an empty list.
         */
        companion object {
            const val KEY_FEATURES = "features"
            const val KEY_STREAM_URI = "streamUri"
        }
    }

    /**
     * Java helpers that fill in the default arguments, as the compiler does for Kotlin callers:
     * bit n of mask set replaces the n-th argument after the manager (counting from 0) with its
     * default. A non-null handler marks a super call, which is not supported.
     */
    object CameraServiceManagerDefaults {

        /**
         * Counting from 0 after the manager, cameraId is argument 0 and isLive is argument 1, so
         * only bit value 2 matters. With that bit set, isLive is forced to false, its Kotlin
         * default, whatever was passed; with mask 0 the given isLive is kept. cameraId has no
         * default, so bit value 1 is ignored.
         */
        @JvmStatic
        fun getDiscoveredCameraWithDefaults(
            manager: CameraServiceManager,
            cameraId: String,
            isLive: Boolean,
            mask: Int,
            handler: Any?
        ): Observable<DiscoveredCamera> {
            // The check runs before the lookup, so a non-null handler throws at once without
            // querying the store.
            checkNoSuperCall(handler, "getDiscoveredCameraWithDefaults")
            // Example: isLive = true with mask 3 yields a one-shot query, because 3 and 2 is 2;
            // with mask 1 the live query is kept.
            return manager.getDiscoveredCameraWithDefaults(cameraId, if (mask and 2 != 0) false else isLive)
        }

        /**
         * Exposes the same behaviour under the JVM name getDiscoveredCameraWithDefaults$default.
         * It only forwards, so the mask and handler rules above apply unchanged.
         */
        @JvmStatic
        @JvmName("getDiscoveredCameraWithDefaults\$default")
        fun getDiscoveredCameraWithDefaultsDefault(
            manager: CameraServiceManager,
            cameraId: String,
            isLive: Boolean,
            mask: Int,
            handler: Any?
        ): Observable<DiscoveredCamera> = getDiscoveredCameraWithDefaults(manager, cameraId, isLive, mask, handler)

        /**
         * Applies the same mask rule to the feature lookup, where bit value 2 replaces isLive with
         * false. It forwards to getDiscoveredCameraWithFeatures, so the result is the camera
         * paired with its features, not the plain camera.
         */
        @JvmStatic
        @JvmName("getDiscoveredCameraWithFeaturesWithDefaults\$default")
        fun getDiscoveredCameraWithFeaturesWithDefaultsDefault(
            manager: CameraServiceManager,
            cameraId: String,
            isLive: Boolean,
            mask: Int,
            handler: Any?
        ): Observable<CameraAndFeaturesResult> {
            checkNoSuperCall(handler, "getDiscoveredCameraWithFeatures")
            // With mask 2 and isLive true, the features are read once and the stream completes.
            // With mask 0 the stream stays live, and the camera and its features are emitted again
            // whenever the camera row changes.
            return manager.getDiscoveredCameraWithFeatures(cameraId, if (mask and 2 != 0) false else isLive)
        }

        /**
         * This guard is shared by the helpers above. A null handler passes silently; any other
         * value throws UnsupportedOperationException naming the function, before any query runs.
         */
        private fun checkNoSuperCall(handler: Any?, function: String) {
            if (handler != null) {
                throw UnsupportedOperationException(
                    "Super calls with default arguments not supported in this target, function: $function")
            }
        }
    }
}
