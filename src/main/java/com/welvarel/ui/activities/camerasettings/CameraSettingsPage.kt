/*
 * Presents the settings for one WorldCamera as a main summary page plus name, location and URL
 * sub-pages in a ViewFlipper, whose child index is the PageType ordinal. onAttach sets the click
 * listeners, attaches each sub-page controller to its root view, makes this page their presenter
 * and fills every field from the camera. saveCamera merges the new values into a copy, shows it,
 * stores it through WorldCameraManager on an IO thread and returns to the main page. Delete asks
 * for confirmation, then removes the camera and finishes navigation. Moving between pages starts
 * the URL preview only on the URL page and stops it on every other page.
 */
package com.welvarel.ui.activities.camerasettings

import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import com.welvarel.controller.R
import app.progress.showDialog
import app.progress.ProgressDialogs
import app.navigation.Navigator
import app.navigation.ToolbarController
import app.navigation.ViewPresenter
import butterknife.findOptionalView
import butterknife.findView
import com.google.android.material.snackbar.Snackbar
import com.welvarel.data.WorldCamera
import com.welvarel.io.managers.WorldCameraManager

/**
 * worldCamera is a var because saveCamera replaces it with the edited copy.
 */
class CameraSettingsPage(private var worldCamera: WorldCamera,
                         private val navigationController: Navigator,
                         private val toolbarController: ToolbarController,
                         private val cameraDataManager: WorldCameraManager,
                         private val nameController: CameraNameController,
                         private val urlController: CameraPreviewPage,
                         private val locationController: CameraLocationInputView
) : ViewPresenter(), View.OnClickListener {


    /**
     * Optional views are null when the layout lacks them, and their listeners are then skipped.
     */
    private val deleteButton: View? by findOptionalView(R.id.camera_settings_delete)
    private val locationLayout: View? by findOptionalView(R.id.camera_location_layout)
    private val nameLayout: View? by findOptionalView(R.id.camera_name_layout)
    private val urlLayout: View? by findOptionalView(R.id.camera_url_layout)
    private val viewFlipper: ViewFlipper by findView(R.id.camera_settings_view_flipper)

    private val namePreviewText: TextView? by findOptionalView(R.id.camera_name_preview)
    private val locationPreviewText: TextView? by findOptionalView(R.id.camera_location_preview)
    private val urlPreviewText: TextView? by findOptionalView(R.id.camera_url_preview)

    /**
     * The order must match the ViewFlipper children, because switchPage uses the ordinal as
     * displayedChild: MAIN is 0, NAME 1, LOCATION 2 and URL 3.
     */
    enum class PageType {
        MAIN, NAME, LOCATION, URL
    }

    /**
     * Requires an attached view, since view!! is dereferenced. On confirmation, removal runs on IO
     * behind a progress dialog; success finishes navigation and failure shows a snackbar.
     */
    private fun confirmDelete() {
        val context = view!!.context

        showDialog(context,
                R.string.camera_settings_delete,
                R.string.camera_settings_delete_sure,
                R.string.camera_settings_delete, {
            ProgressDialogs.liftProgressDialogCompletable(cameraDataManager.removeWorldCamera(worldCamera.key)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()), view, R.string.camera_settings_deleting)
                    .subscribe(rx.functions.Action0 {
                        navigationController.finish()
                    }, rx.functions.Action1<Throwable> {
                        showError(it, R.string.camera_settings_delete_error)
                    })
        }, null, {}, android.R.string.cancel)
    }

    override fun onAttach() {
        deleteButton?.setOnClickListener(this)
        nameLayout?.setOnClickListener(this)
        urlLayout?.setOnClickListener(this)
        locationLayout?.setOnClickListener(this)

        // The page1, page2 and page3 roots pair with the name, location and URL controllers, in
        // that order.
        nameController.attach(view?.findViewById<View>(R.id.add_camera_root_page1 ))
        locationController.attach(view?.findViewById<View>(R.id.add_camera_root_page2))
        urlController.attach(view?.findViewById<View>(R.id.add_camera_root_page3))

        nameController.setPresenter(this)
        locationController.setPresenter(this)
        urlController.setPresenter(this)

        // Fills the preview texts and all three inputs from the current camera.
        bindCamera(worldCamera)
    }

    override fun onDetach() {
        nameController.detach()
        locationController.detach()
        urlController.detach()
    }

    /**
     * Returns false on the main page (child 0) so the caller handles back; on any sub-page it
     * returns to the main page and consumes the event.
     */
    fun handleBack(): Boolean {
        if (viewFlipper.displayedChild == 0) {
            return false
        }
        switchPage(PageType.MAIN)
        return true
    }

    override fun onClick(v: View) {
        if (v == deleteButton) {
            confirmDelete()
        } else if (v == nameLayout) {
            switchPage(PageType.NAME)
        } else if (v == locationLayout) {
            switchPage(PageType.LOCATION)
        } else if (v == urlLayout) {
            switchPage(PageType.URL)
        }

    }

    /**
     * Going back to MAIN slides in from the left, and opening any sub-page slides in from the
     * right.
     */
    private fun switchPage(pageType: PageType) {
        val context = view?.context
        if (pageType == PageType.MAIN) {
            viewFlipper.setInAnimation(context, R.anim.in_from_left)
            viewFlipper.setOutAnimation(context, R.anim.out_to_right)
        } else {
            viewFlipper.setInAnimation(context, R.anim.in_from_right)
            viewFlipper.setOutAnimation(context, R.anim.out_to_left)
        }
        toolbarController.setTitleRes(titleResourceFor(pageType))
        viewFlipper.displayedChild = pageType.ordinal
        // startVideo uses the saved streamUri rather than the typed text, and leaving the URL page
        // stops the stream.
        if (pageType == PageType.URL) {
            urlController.startVideo(worldCamera.streamUri)
        } else {
            urlController.stopVideo()
        }
    }

    private fun titleResourceFor(pageType: PageType): Int {
        return when(pageType) {
            PageType.MAIN -> R.string.camera_settings_title
            PageType.NAME -> R.string.camera_settings_camera_name
            PageType.LOCATION -> R.string.camera_settings_location
            PageType.URL -> R.string.camera_settings_url
        }
    }

    private fun bindCamera(camera: WorldCamera) {
        showCameraDetails(camera)
        nameController.setInputText(camera.name)
        locationController.setInputText(camera.location)
        urlController.setInputText(camera.streamUri)
    }

    private fun showCameraDetails(camera: WorldCamera) {
        namePreviewText?.text = camera.name
        locationPreviewText?.text = camera.location
        urlPreviewText?.text = camera.streamUri
    }

    /**
     * A null argument keeps the current value, and location becomes "" when both it and the stored
     * location are null. For example, saveCamera("Porch", null, null) changes only the name.
     */
    fun saveCamera(name: String?, location: String?, streamUri: String?) {
        val newCamera = worldCamera.copy(
            name = name ?: worldCamera.name,
            location = location ?: worldCamera.location ?: "",
            streamUri = streamUri ?: worldCamera.streamUri)

        // The copy is shown and stored in worldCamera before the update finishes, so the page
        // keeps the new values even if storing fails.
        bindCamera(newCamera)
        worldCamera = newCamera

        ProgressDialogs.liftProgressDialogCompletable(cameraDataManager.updateWorldCamera(
                newCamera.key, newCamera.name, newCamera.location, newCamera.streamUri)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()), view, R.string.camera_settings_updating)
                .subscribe(rx.functions.Action0 {
                    // Only a successful update returns to the main page; a failure stays on the
                    // sub-page and shows a snackbar.
                    switchPage(PageType.MAIN)
                }, rx.functions.Action1<Throwable> {
                    showError(it, R.string.camera_settings_updating_error)
                })
    }

    /**
     * Shows the message as a long snackbar on the page's view, and shows nothing when the page is
     * detached.
     */
    private fun showError(throwable: Throwable, messageResource: Int) {
        view?.let { Snackbar.make(it, messageResource, Snackbar.LENGTH_LONG).show() }
    }

}
