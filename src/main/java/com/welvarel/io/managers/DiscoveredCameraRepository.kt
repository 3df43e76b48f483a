/*
 * Implements the camera store over the discovered_camera and notification tables. Every camera
 * read goes through queryCameras, which maps cursor rows to DiscoveredCamera lists and, for a
 * one-shot read, keeps only the first emission; by-id reads then reduce each list to its first row
 * through firstOf. Writes address rows by camera_id and strip _id through rowValues. withFeatures
 * joins a camera with the two values featureValue reads for its model, and each of those lookups
 * turns a missing or failed result into "".
 */
package com.welvarel.io.managers

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.camera.db.schema.CursorMappers
import app.camera.db.schema.DatabaseManager
import com.squareup.sqlbrite.SqlBrite
import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.NotificationChannel
import com.welvarel.io.cameras.CameraScriptFinder
import com.welvarel.io.managers.CameraServiceManager.CameraAndFeaturesResult
import com.welvarel.io.managers.CameraServiceManager.ScriptFeatures
import rx.Completable
import rx.Observable
import rx.Single
import rx.functions.Func1

/**
 * The camera store over the app's SQLite tables, through the sqlbrite wrapper [DatabaseManager]:
 * writes trigger the live queries of the same table. Feature values are read through
 * [CameraScriptFinder], which falls back from the exact model to any model and any version.
 */
class DiscoveredCameraRepository(
    private val databaseManager: DatabaseManager,
    private val cameraScriptFinder: CameraScriptFinder
) : CameraServiceManager {

    /**
     * Each query emission yields the first row with this camera_id, or nothing when none matches.
     * In live mode the stream stays open, so a later insert of that id is emitted when it happens.
     */
    override fun getDiscoveredCamera(id: String, isLive: Boolean): Observable<DiscoveredCamera> =
        queryCameras("SELECT * FROM $CAMERA_TABLE WHERE camera_id = ?", isLive, id).concatMap(firstOf())

    override fun observeDiscoveredCameraById(owlrCameraId: Long, isLive: Boolean): Observable<DiscoveredCamera> =
        queryCameras("SELECT * FROM $CAMERA_TABLE WHERE owlr_camera_id = ?", isLive, owlrCameraId.toString())
            .concatMap(firstOf())

    /**
     * The one-shot lookup emits at most one camera and completes. toSingle therefore gets either
     * that camera or, through switchIfEmpty, a NoSuchElementException naming the id.
     */
    override fun findDiscoveredCameraById(owlrCameraId: Long): Single<DiscoveredCamera> =
        observeDiscoveredCameraById(owlrCameraId, false)
            .switchIfEmpty(Observable.error(NoSuchElementException("No camera with owlr id $owlrCameraId")))
            .toSingle()

    /**
     * Each list is flattened into single cameras. In live mode every table change re-emits all
     * stored cameras, so a subscriber sees the same camera again after each write.
     */
    override fun getDiscoveredCameras(isLive: Boolean): Observable<DiscoveredCamera> =
        getCurrentDiscoveredCamera(isLive).concatMap { Observable.from(it) }

    /**
     * Rows come in ascending _id order. rowValues never writes _id, so only the database sets
     * those values.
     */
    override fun getCurrentDiscoveredCamera(isLive: Boolean): Observable<List<DiscoveredCamera>> =
        queryCameras("SELECT * FROM $CAMERA_TABLE ORDER BY _id", isLive)

    /**
     * This query is always live, whatever sort is. With sort true, cameras that share a user_order
     * keep their _id order as a tie-break, and in SQLite a NULL user_order sorts ahead of every
     * number.
     */
    override fun getDiscoveredCameraList(sort: Boolean): Observable<List<DiscoveredCamera>> =
        queryCameras(
            if (sort) "SELECT * FROM $CAMERA_TABLE ORDER BY user_order, _id"
            else "SELECT * FROM $CAMERA_TABLE ORDER BY _id",
            true
        )

    /**
     * The read is one-shot and flattened: each match is emitted once, then the stream completes.
     * COLLATE NOCASE folds ASCII letters, so upper-case and lower-case hex digits of a BSSID or
     * MAC compare equal.
     */
    override fun getDiscoveredCameraForUser(bssid: String, gatewayMac: String): Observable<DiscoveredCamera> =
        queryCameras(
            "SELECT * FROM $CAMERA_TABLE WHERE network_bssid = ? COLLATE NOCASE AND gateway_mac = ? COLLATE NOCASE ORDER BY _id",
            false, bssid, gatewayMac
        ).concatMap { Observable.from(it) }

    /**
     * switchMap drops the feature lookup of an older camera emission once a newer one arrives. In
     * live mode the result therefore pairs the latest row with the features read for its own
     * manufacturer, model and version.
     */
    override fun getDiscoveredCameraWithFeatures(cameraId: String, isLive: Boolean): Observable<CameraAndFeaturesResult> =
        getDiscoveredCamera(cameraId, isLive).switchMap { camera -> withFeatures(camera) }

    /**
     * Makes the same pairing as above, but keyed by the backend id instead of camera_id.
     */
    override fun observeCameraWithFeaturesById(owlrCameraId: Long, isLive: Boolean): Observable<CameraAndFeaturesResult> =
        observeDiscoveredCameraById(owlrCameraId, isLive).switchMap { camera -> withFeatures(camera) }

    /**
     * Saves by updating first and inserting only when no row has this camera_id. When the update
     * touches a row the insert is skipped, so this method never gives one camera id a second row.
     * Example: the first save of a new id updates 0 rows, inserts, then reads the row back; a
     * second save updates 1 row and reads it back. The read-back is one-shot and returns the row
     * as stored, including its database _id.
     */
    override fun saveDiscoveredCamera(camera: DiscoveredCamera): Observable<DiscoveredCamera> =
        databaseManager.update(CAMERA_TABLE, rowValues(camera), "camera_id = ?", camera.cameraId)
            .concatMap { updated ->
                if (updated > 0) Observable.just(updated.toLong())
                else databaseManager.insert(CAMERA_TABLE, rowValues(camera), SQLiteDatabase.CONFLICT_ABORT)
            }
            .concatMap { getDiscoveredCamera(camera.cameraId, false) }

    /**
     * Each camera gets its list index as userOrder, so [a, b, c] stores 0, 1 and 2, and the
     * updates run one after another in list order. Rows are only updated by camera_id, so a camera
     * with no stored row is not inserted and changes nothing.
     */
    override fun saveDiscoveredCameras(cameras: List<DiscoveredCamera>): Completable =
        Observable.from(cameras.mapIndexed { index, camera -> camera.copy(userOrder = index) })
            .concatMap { camera -> databaseManager.update(CAMERA_TABLE, rowValues(camera), "camera_id = ?", camera.cameraId) }
            .toCompletable()

    /**
     * Emits nothing when no row has this camera_id. Otherwise the row is read back once, non-live.
     */
    override fun updateDiscoveredCamera(camera: DiscoveredCamera): Observable<DiscoveredCamera> =
        databaseManager.update(CAMERA_TABLE, rowValues(camera), "camera_id = ?", camera.cameraId)
            .concatMap { updated ->
                if (updated > 0) getDiscoveredCamera(camera.cameraId, false) else Observable.empty()
            }

    /**
     * The count of deleted rows is discarded, so deleting an id that is not stored still completes
     * without error.
     */
    override fun removeDiscoveredCamera(cameraId: String): Completable =
        databaseManager.delete(CAMERA_TABLE, "camera_id = ?", cameraId).toCompletable()

    /**
     * A camera that is not stored emits nothing, and the Completable then completes without
     * writing. A model without the "snapshotUri" key stores "", because featureValue defaults to
     * it.
     */
    override fun saveSnapshotUri(cameraId: String): Completable =
        getDiscoveredCamera(cameraId, false)
            .concatMap { camera -> featureValue(camera, "snapshotUri") }
            .concatMap { uri ->
                val values = ContentValues(1).apply { put("camera_snapshot_uri", uri) }
                databaseManager.update(CAMERA_TABLE, values, "camera_id = ?", cameraId)
            }
            .toCompletable()

    override fun saveUPnPEnabledToDiscoveredCamera(
        cameraId: String,
        enabled: Boolean,
        port: String?,
        portRtsp: String?,
        portHttps: String?
    ): Completable {
        // SQLite stores these booleans as 1 or 0. A null port puts SQL NULL into its _new column
        // instead of leaving the column out. Only these four columns are written.
        val values = ContentValues(4).apply {
            put("is_upnp_enabled", enabled)
            put("port_new", port)
            put("port_rtsp_new", portRtsp)
            put("port_https_new", portHttps)
        }
        return databaseManager.update(CAMERA_TABLE, values, "camera_id = ?", cameraId).toCompletable()
    }

    /**
     * Emits the number of rows with this camera_id that were changed; 0 means no such camera is
     * stored.
     */
    override fun setMirrorFlip(cameraId: String, mirror: Boolean, flip: Boolean): Observable<Int> {
        val values = ContentValues(2).apply {
            put("camera_mirrored", mirror)
            put("camera_flipped", flip)
        }
        return databaseManager.update(CAMERA_TABLE, values, "camera_id = ?", cameraId)
    }

    /**
     * Only camera_ip_address is written. As in setMirrorFlip, the emitted count is 0 when no row
     * has this camera_id.
     */
    override fun countCamerasForUser(cameraId: String, ipAddress: String): Observable<Int> {
        val values = ContentValues(1).apply { put("camera_ip_address", ipAddress) }
        return databaseManager.update(CAMERA_TABLE, values, "camera_id = ?", cameraId)
    }

    /**
     * Two query shapes are needed because SQL never matches NULL with =, so binding a null type
     * into "type = ?" would return no rows. A one-shot read emits exactly one list, possibly
     * empty, and completes.
     */
    override fun findNotificationChannelsWithDefaults(
        owlrCameraId: Long,
        type: String?,
        isLive: Boolean
    ): Observable<List<NotificationChannel>> {
        val mapper = CursorMappers.instance.notificationChannelMapper
        val query = if (type == null) {
            databaseManager.query(isLive, NOTIFICATION_TABLE,
                "SELECT * FROM $NOTIFICATION_TABLE WHERE owlr_camera_id = ? ORDER BY _id", owlrCameraId.toString())
        } else {
            databaseManager.query(isLive, NOTIFICATION_TABLE,
                "SELECT * FROM $NOTIFICATION_TABLE WHERE owlr_camera_id = ? AND type = ? ORDER BY _id",
                owlrCameraId.toString(), type)
        }
        // mapToList converts every row of each query emission into a NotificationChannel through
        // the shared cursor mapper.
        val channels = query.lift(SqlBrite.Query.mapToList(Func1<Cursor, NotificationChannel> { mapper.invoke(it) }))
        return if (isLive) channels else channels.first()
    }

    /**
     * Channels are inserted one at a time in list order. CONFLICT_REPLACE deletes any row that
     * clashes on a unique or primary key before inserting, so a channel the backend returns again
     * overwrites its old row. An empty list completes at once.
     */
    override fun saveNotificationChannels(channels: List<NotificationChannel>): Completable =
        Observable.from(channels)
            .concatMap { channel ->
                databaseManager.insert(NOTIFICATION_TABLE, channel.contentValues(), SQLiteDatabase.CONFLICT_REPLACE)
            }
            .toCompletable()

    /**
     * The rows of the camera query as a list per emission; a query that is not live emits once.
     */
    private fun queryCameras(sql: String, isLive: Boolean, vararg args: String): Observable<List<DiscoveredCamera>> {
        val mapper = CursorMappers.instance.discoveredCameraMapper
        val cameras = databaseManager.query(isLive, CAMERA_TABLE, sql, *args)
            .lift(SqlBrite.Query.mapToList(Func1<Cursor, DiscoveredCamera> { mapper.invoke(it) }))
        // first() keeps only the current result of a one-shot read and then completes, so callers
        // such as findDiscoveredCameraById get a finite stream.
        return if (isLive) cameras else cameras.first()
    }

    /**
     * Reduces a result list to its first element. An empty list gives an empty Observable, with no
     * error, and when several rows share the key only the first row returned is emitted.
     */
    private fun <T> firstOf(): Func1<List<T>, Observable<T>> =
        Func1 { list -> if (list.isEmpty()) Observable.empty() else Observable.just(list[0]) }

    /**
     * The stored row of a camera without its _id, which the database keeps.
     */
    private fun rowValues(camera: DiscoveredCamera): ContentValues =
        camera.contentValues().apply { remove("_id") }

    /**
     * featureValue yields exactly one string for each key, "" when the lookup finds nothing or
     * fails, so zip emits one result and completes. Example: a model whose script declares
     * features "IR,MD" but no streamUri gives ScriptFeatures("IR,MD", "").
     */
    private fun withFeatures(camera: DiscoveredCamera): Observable<CameraAndFeaturesResult> =
        Observable.zip(
            featureValue(camera, ScriptFeatures.KEY_FEATURES),
            featureValue(camera, ScriptFeatures.KEY_STREAM_URI)
        ) { features, streamUri -> CameraAndFeaturesResult(camera, ScriptFeatures(features, streamUri)) }

    /**
     * The value stored for the key and the camera's model, or "" when the model has none.
     */
    private fun featureValue(camera: DiscoveredCamera, key: String): Observable<String> =
        cameraScriptFinder.findCameraScript(key, camera.cameraManufacturer, camera.cameraModel, camera.cameraVersion)
            .onErrorResumeNext(Observable.empty())
            .firstOrDefault("")

    /**
     * These names are also passed to every query as the table to watch. A live camera query
     * therefore reacts to writes on discovered_camera but not to writes on notification, and the
     * reverse holds for channel queries.
     */
    companion object {
        const val CAMERA_TABLE = "discovered_camera"
        const val NOTIFICATION_TABLE = "notification"
    }
}
