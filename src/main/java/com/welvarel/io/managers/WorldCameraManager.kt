/*
 * Passes every call straight to FirebaseCameraRepository and returns its Observable or
 * Completable, so scheduling and errors are left to the repository. Only two methods add work.
 * setFavorite reports the choice to AnalyticsTracker after the write succeeds. updateWorldCamera
 * turns a null location into an empty string before passing it on.
 */
package com.welvarel.io.managers

import app.analytics.AnalyticsTracker
import app.cameras.data.FirebaseCameraRepository
import com.welvarel.data.WorldCamera
import rx.Completable
import rx.Observable

/**
 * The public cameras that users share and the user's favourites among them, kept in the Firebase
 * database.
 */
class WorldCameraManager(
    private val firebase: FirebaseCameraRepository,
    private val analyticsTracker: AnalyticsTracker
) {

    /**
     * The shared cameras, each marked as favourite or owned for the user.
     */
    fun getWorldCameras(): Observable<List<WorldCamera>> = firebase.getWorldCameras()

    /**
     * The user's favourite cameras.
     */
    fun getFavoriteCameras(): Observable<List<WorldCamera>> = firebase.getFavoriteCameras()

    /**
     * Adds the camera to the user's favourites, or takes it out, and reports the choice.
     */
    fun setFavorite(camera: WorldCamera, favourite: Boolean): Completable =
        firebase.setCameraFavourite(camera, favourite)
            .doOnCompleted {
                // doOnCompleted runs only when the repository write completes, so a failed or
                // unsubscribed write is never reported; the camera's key, name, location and
                // stream URI go along with the new favourite state.
                analyticsTracker.trackCameraSelected(camera.key, camera.name, camera.location, favourite, camera.streamUri)
            }

    /**
     * Publishes a camera of the user's (shared: shown to every user), and adds it to the user's
     * favourites.
     */
    fun addWorldCamera(name: String, location: String, streamUri: String, shared: Boolean): Completable =
        firebase.addCamera(name, location, streamUri, shared)

    /**
     * Changes a published camera (a camera without location gets an empty one).
     */
    fun updateWorldCamera(key: String, name: String, location: String?, streamUri: String): Completable =
        firebase.updateCamera(key, name, location ?: "", streamUri)

    /**
     * Takes a published camera down, and out of the user's favourites.
     */
    fun removeWorldCamera(key: String): Completable = firebase.deleteCamera(key)
}
