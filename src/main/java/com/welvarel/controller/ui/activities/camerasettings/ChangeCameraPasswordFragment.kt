/*
 * Screen presenter that lets the user give a camera a new password. On save it checks the typed
 * password against the camera's current one and against its confirmation. It then sends the change
 * to the camera, stores the updated camera, records it with analytics and finishes. The toolbar
 * save action is the entry point: onAttach registers this presenter as the menu listener and
 * onDetach removes it, so clicks reach submitPassword only while attached. Validation failures and
 * other errors both end in onPasswordUpdateError, which tells them apart by type.
 */
package com.welvarel.controller.ui.activities.camerasettings

import android.view.MenuItem
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import butterknife.bindView
import com.google.android.material.textfield.TextInputLayout
import com.welvarel.controller.R
import com.welvarel.data.DiscoveredCamera
import com.welvarel.io.cameras.CameraScriptPlayer
import com.welvarel.io.managers.CameraServiceManager
import app.analytics.AnalyticsTracker
import app.progress.liftProgressDialog
import app.navigation.Navigator
import app.navigation.ToolbarController
import app.navigation.ViewPresenter
import timber.log.Timber
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ChangeCameraPasswordFragment(
    private val toolbarController: ToolbarController,
    private val navigationController: Navigator,
    private val cameraObservable: Observable<DiscoveredCamera>,
    private val cameraDataManager: CameraServiceManager,
    private val cameraScriptPlayer: CameraScriptPlayer,
    private val analyticsManager: AnalyticsTracker)
    : ViewPresenter(), Toolbar.OnMenuItemClickListener {

    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val newPasswordInputLayout: TextInputLayout by bindView(R.id.change_default_password_input_layout)
    private val newPasswordEditText: EditText by bindView(R.id.change_default_password_edit_text)
    private val newPasswordConfirmationEditText: EditText by bindView(R.id.change_default_password_confirmation_edit_text)

    override fun onAttach() {
        toolbarController.attachToolbar(toolbar)
        toolbarController.showBackButton()
        toolbarController.setTitleRes(R.string.setup_camera_change_password_title)
        toolbarController.inflateMenu(R.menu.alert_camera_change_password_menu)
        toolbarController.addMenuItemListener(this)
    }

    override fun onDetach() {
        toolbarController.removeMenuItemListener(this)
    }

    fun submitPassword() {
        // Clears any earlier validation message so that a successful retry does not leave a stale
        // error under the field.
        newPasswordInputLayout.error = null
        // take(1) uses only the first camera emitted, so one tap sends at most one change even if
        // the source keeps emitting.
        cameraObservable
            .take(1)
            .flatMap { camera ->
                val newPassword = newPasswordEditText.text.toString()
                val confirmationPassword = newPasswordConfirmationEditText.text.toString()
                // The checks run in order, so a password equal to the current one is rejected
                // before the confirmation is compared. With current "abc" and new "abc", the
                // same-password error appears even when the confirmation differs.
                when {
                    newPassword == camera.password ->
                        Observable.error(PasswordValidationException(R.string.setup_camera_change_password_validation_same_password))
                    newPassword != confirmationPassword ->
                        Observable.error(PasswordValidationException(R.string.setup_camera_change_password_validation_confirmation_dont_match))
                    else -> {
                        val updatedCamera = camera.copy(password = newPassword)
                        // The camera gets the new password first, and the stored copy is updated
                        // only after that request completes; analytics runs last. A failed request
                        // therefore leaves the saved camera unchanged.
                        cameraScriptPlayer.sendRequest(camera, newPassword)
                            .andThen(cameraDataManager.updateDiscoveredCamera(updatedCamera))
                            .flatMapCompletable(analyticsManager::addCamera)
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .liftProgressDialog(view, R.string.setup_camera_default_password_change_progress, 0L, false)
            .toCompletable()
            .subscribe(navigationController::finishOk, this::onPasswordUpdateError)
    }

    override fun onMenuItemClick(menuItem: MenuItem) =
        when (menuItem.itemId) {
            // Returning true marks the save action as handled; every other item returns false.
            R.id.action_save -> {
                submitPassword()
                true
            }
            else -> false
        }

    private fun onPasswordUpdateError(e: Throwable) {
        // Validation errors show inline on the input layout, which also takes focus. Anything else
        // is logged and reported with a generic toast.
        when (e) {
            is PasswordValidationException -> {
                newPasswordInputLayout.error = e.message
                newPasswordInputLayout.requestFocus()
            }
            else -> {
                Timber.e(e, "Unable to update password")
                Toast.makeText(view?.context, R.string.setup_camera_change_password_update_unknown_error, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * It is inner so that its secondary constructor can turn a string resource id into the message
     * through the enclosing presenter's getString.
     */
    private inner class PasswordValidationException(message: String?) : Exception(message) {
        constructor(resId: Int) : this(getString(resId))
    }
}
