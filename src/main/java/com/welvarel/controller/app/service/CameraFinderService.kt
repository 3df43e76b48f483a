/*
 * Runs on an intent-service worker to compare cameras found on the current WiFi network with the
 * cameras stored for that network, and stores a new IP address for each match whose address
 * differs. onHandleIntent reads the network state and passes it to refreshCameras. refreshCameras
 * first rules out a missing or non-WiFi state, then loads the stored cameras and counts them. If
 * there are any, it matches them by camera id (matchCurrentCameras), writes the changed addresses
 * (updateCameras) and reduces the per-camera results to one success flag.
 */
package com.welvarel.controller.app.service

import android.app.IntentService
import android.content.Intent
import app.res.AppUtils
import app.controller.di.controllerPresenter
import app.discovery.CameraSource
import app.res.StringUtils.notEqualsIgnoreCase
import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.NetworkState
import com.welvarel.io.managers.CameraServiceManager
import rx.Observable
import rx.functions.Func1
import timber.log.Timber

/**
 * Intent Service that matches the cameras found on the current WiFi network
 * against the stored ones and updates their IP addresses.
 */
class CameraFinderService : IntentService("CameraFinderService") {

    /**
     * Resolved lazily on first use, so nothing is looked up until an intent is handled.
     */
    private val cameraManager: CameraServiceManager by lazy { AppUtils.getSettings().cameraServiceManager }
    private val cameraDiscovery: CameraSource by lazy { controllerPresenter.cameraSource }

    override fun onHandleIntent(intent: Intent?) {

        // Null when there is no intent or no such extra, and refreshCameras then reports failure.
        val networkState : NetworkState? = intent?.getSerializableExtra("com.welvarel.controller.NETWORK_STATE") as NetworkState?

        when(intent?.action) {
            "com.welvarel.controller.REFRESH_CAMERAS" -> {
                 refreshCameras(networkState).subscribe({
                     Timber.w("Finder Result ${it.success}: ${it.reason}" )
                 }, {
                     Timber.v(it, "Finder: Failed")

                 })
            }
            else -> Timber.w("Finder: Not asked to do anything, aborting.")
        }
    }


    /**
     * Always emits exactly one Result, including for the early rejections.
     */
    fun refreshCameras(networkState: NetworkState?) : Observable<Result> {
        if(networkState == null)
            return Observable.just(Result(false, "No NetworkState passed through, aborting."))

        if(networkState !is NetworkState.Connected.Wifi) {
            return Observable.just(Result(false,"NetworkState is not WiFi, aborting."))
        }

        // cache() lets count() and matchCurrentCameras share a single stored-camera query instead
        // of running it twice.
        val cameras = cameraManager
                .getDiscoveredCameraForUser(networkState.bssid, networkState.gatewayMac).cache()

        return cameras
                .count()
                .flatMap {
                    // With no stored cameras for this BSSID and gateway, discovery is skipped.
                    if(it <= 0)
                        Observable.just(Result(false,"No cameras to check on this network"))
                    else {
                        // Success only when every emitted count is above zero. Counts 1 and 0 give
                        // false, and no updates at all default to 0, which also gives false.
                        matchCurrentCameras(cameras)
                                .compose { updateCameras(it as Observable<CameraMatchResult>) }
                                .defaultIfEmpty(0)
                                .all(Func1<Int, Boolean> { cameraCount -> cameraCount > 0 })
                                .map { updated -> Result(updated, "Updated: ${updated} cameras")}
                    }
                }

    }

    // Stores the newly found IP address of every camera whose address has changed
    fun updateCameras(cameraMatchResults: Observable<CameraMatchResult>) : Observable<Int> {
        // Keeps only pairs whose addresses differ, ignoring case, so unchanged cameras are not
        // rewritten.
        return cameraMatchResults
                .filter { cameraUpdated -> notEqualsIgnoreCase(cameraUpdated.discoveredCamera.ipAddress,
                        cameraUpdated.currentCamera.ipAddress,
                        true) }
                .flatMap { cameraUpdated ->
                    Timber.v("Finder: Updating: ${cameraUpdated.discoveredCamera.cameraId} to ${cameraUpdated.discoveredCamera.ipAddress}" )
                    // Each remaining pair contributes the Int this call emits for the stored
                    // camera's id and the newly found address.
                    cameraManager.countCamerasForUser(cameraUpdated.currentCamera.cameraId, cameraUpdated.discoveredCamera.ipAddress)
                }
    }

    fun matchCurrentCameras(currentCameras: Observable<DiscoveredCamera>) : Observable<CameraMatchResult> {
        // Keyed by cameraId. When ids repeat, the later camera replaces the earlier one.
        val currentCamerasMapped = currentCameras.toMap  { discoveredCamera -> discoveredCamera.cameraId }


         // Both sides are keyed by id, and only discovered ids that are also stored are kept.
         // Discovered {A, B} and stored {B, C} yield one pair, for B.
         return cameraDiscovery
                 .findCameras( )
                 .toMap { discoveredCamera -> discoveredCamera.cameraId }
                 .flatMap( { currentCamerasMapped }, { discoveredCameras, iCurrentCamerad ->

                     discoveredCameras.filter {
                         iCurrentCamerad.containsKey(it.key)
                     }
                      .map {
                          CameraMatchResult(it.value, (iCurrentCamerad[it.key] as DiscoveredCamera))
                      }
                 } )
                 .flatMap {
                     // Turns the list of pairs into one emission per pair.
                     Observable.from(it)
                 }


    }

    /**
     * Pairs a camera seen on the network with its stored record that has the same id.
     */
    data class CameraMatchResult (val discoveredCamera: DiscoveredCamera, val currentCamera: DiscoveredCamera)
    data class Result(val success:Boolean, val reason: String)


}
