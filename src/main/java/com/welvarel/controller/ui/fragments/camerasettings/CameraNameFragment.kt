/*
 * Lets the user rename one camera, identified by cameraId. On attach it loads the camera through
 * cameraDataManager on an I/O thread and hands the result to CameraNameUpdater. Both the Next
 * button and detaching start a save. A save re-reads the camera and writes a copy with the trimmed
 * new name; when the camera has an owlrCameraId, it also sends the camera through
 * owlrServiceManager.discoverCamera. A toast then appears on the main thread. The camera load is
 * kept in subscriptions, which detach clears, while the current save is kept separately in
 * saveSubscription.
 */
package com.welvarel.controller.ui.fragments.camerasettings

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import app.progress.KeyboardUtils
import app.progress.liftProgressDialogCompletable
import app.navigation.ToolbarController
import app.navigation.ViewPresenter
import butterknife.findView
import com.welvarel.controller.R
import com.welvarel.data.DiscoveredCamera
import com.welvarel.io.managers.CameraServiceManager
import com.welvarel.io.managers.OwlrServiceManager
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import timber.log.Timber

class CameraNameFragment(
        private val cameraId: String,
        private val cameraDataManager: CameraServiceManager,
        private val toolbarController: ToolbarController,
        private val owlrServiceManager: OwlrServiceManager) : ViewPresenter() {

    val subscriptions = CompositeSubscription()

    val nameEditText: EditText by findView(R.id.setup_camera_name_text)

    internal val nextButton: Button by findView(R.id.setup_camera_name_button)

    private var saveSubscription: Subscription? = null

    /**
     * Cameras without an owlrCameraId pass straight through as a one-item stream; otherwise a
     * missing location or name is sent as an empty string.
     */
    private fun buildSaveObservable(camera: DiscoveredCamera) = if (camera.owlrCameraId == null) {
        Observable.just(camera)
    } else {
        owlrServiceManager.discoverCamera(cameraId, camera.location ?: "", camera.name ?: "",
                camera.cameraModel, camera.cameraManufacturer)
    }

    override fun onAttach() {
        toolbarController.setTitleRes(R.string.camera_settings_camera_name)

        // Hidden here, and nothing in this class makes it visible again, though its click listener
        // is still set below.
        nextButton.visibility = View.GONE

        val cameraSubscription = cameraDataManager.getDiscoveredCamera(cameraId, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CameraNameUpdater<Any>(this), CameraLoadErrorAction.instance)
        subscriptions.add(cameraSubscription)

        nextButton.setOnClickListener {
            saveCameraName()
        }
    }

    override fun onDetach() {
        subscriptions.clear()
        // The save is held in saveSubscription rather than subscriptions, so the clear above does
        // not cancel it.
        saveCameraName()
        KeyboardUtils.hideKeyboard(nameEditText)
    }

    fun saveCameraName() {
        // Cancels any earlier save still running, so only the newest name is written.
        saveSubscription?.unsubscribe()

        // isBlank also rejects whitespace-only input such as three spaces, which leaves the stored
        // name unchanged.
        if (nameEditText.editableText.isBlank()) {
            Toast.makeText(view?.context, R.string.setup_camera_name_error, Toast.LENGTH_LONG).show()
            return
        }

        // Trimmed, so "  Porch " is saved as "Porch".
        val cameraName = nameEditText.editableText?.toString()?.trim() ?: ""

        // The camera is fetched again rather than reused from onAttach, so the copy carries
        // whatever else was stored most recently.
        val saveObservable = cameraDataManager.getDiscoveredCamera(cameraId, false)
                .flatMap { camera -> cameraDataManager.updateDiscoveredCamera(camera.copy(name = cameraName)) }
                .flatMap { camera -> buildSaveObservable(camera) }
                .toCompletable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        saveSubscription = saveObservable.liftProgressDialogCompletable(view, R.string.setup_camera_location_saving_dialog)
                .subscribe({
                    // The success toast is skipped if the view is already gone when the save
                    // completes, as after onDetach.
                    view?.let {
                        Toast.makeText(it.context, R.string.camera_settings_camera_name_saved_toast, Toast.LENGTH_SHORT).show()
                    }
                }, ErrorLogger)
    }

    private object ErrorLogger : Action1<Throwable> {
        override fun call(throwable: Throwable?) {
            Timber.d(throwable, "Error updating the camera name")
        }
    }
}
