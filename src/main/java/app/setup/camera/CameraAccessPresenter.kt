/*
 * Walks the user through entering a camera's login and password during setup and checks them
 * against the discovered camera. When attached, it looks up the camera's configuration in the
 * background and pre-fills any blank credential field with that configuration's defaults, keeping
 * the inputs disabled until the lookup finishes. A button press or an editor action from the
 * password field runs an access attempt that maps the discovered camera through CameraUrlParams
 * built from the typed credentials. On success it records analytics and navigates to the next
 * setup step, or first warns about a firmware update; on failure it picks an error dialog by
 * exception type. All work is tied to subscriptions that onDetach cancels.
 */
package app.setup.camera

import android.app.Dialog
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import app.res.PublicLogger
import app.analytics.*
import app.progress.AlertDialogs
import app.progress.KeyboardUtils
import app.progress.events.editorActions
import app.progress.liftProgressDialog
import app.navigation.ToolbarController
import butterknife.findView
import com.welvarel.controller.R
import com.welvarel.controller.ui.activities.setup.CameraIdCallbacks
import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback
import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.Type
import com.welvarel.data.getHostPortSecure
import com.welvarel.io.cameras.CameraScriptPlayer.ScriptPlayerException
import com.welvarel.io.cameras.CameraUrlParams
import com.welvarel.io.managers.CameraConfigSource
import com.welvarel.io.managers.CameraServiceManager
import com.welvarel.ui.views.FocusViews
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import timber.log.Timber

/**
 * The CameraTransformer behaviour is delegated to bootstrapDelegate; the camera lookups and id
 * callbacks pass to CameraListenerBase.
 */
class CameraAccessPresenter(
    cameraDataManager: CameraServiceManager,
    cameraIdCallbacks: CameraIdCallbacks,
    val cameraSetupNextCallback: CameraSetupNextCallback,
    private val toolbarController: ToolbarController,
    private val analyticsManager: AnalyticsTracker,
    private val cameraFinderManager: CameraConfigSource,
    bootstrapDelegate: CameraTransformer
) : CameraListenerBase(cameraDataManager, cameraIdCallbacks), CameraTransformer by bootstrapDelegate {
    internal val loginEditText: EditText by findView(R.id.setup_camera_access_login_edit_text)
    /**
     * Null when the field has no editable text; this null is passed straight into CameraUrlParams.
     */
    private val loginText: String?
        get() = loginEditText.editableText?.toString()
    internal val passwordEditText: EditText by findView(R.id.setup_camera_access_password_edit_text)
    private val passwordText: String?
        get() = passwordEditText.editableText?.toString()

    internal val button: Button by findView(R.id.setup_camera_access_button)

    /**
     * Kept separately from subscriptions so a new attempt can cancel only the previous attempt,
     * not the config prefill.
     */
    private var loginSubscription: Subscription? = null
    private val subscriptions: CompositeSubscription = CompositeSubscription()

    /**
     * rootView is dereferenced with !!, so this throws if called while no view is attached.
     */
    private fun showPasswordErrorDialog() {
        showDialog(rootView!!.context, R.string.setup_camera_access_error_password_title, R.string.setup_camera_access_error_password_message, android.R.string.ok)
    }

    override fun onAttach() {
        toolbarController.setTitleRes(R.string.setup_camera_access_camera_title)

        FocusViews.requestFocus(loginEditText)
        FocusViews.requestFocus(passwordEditText)
        button.setOnClickListener {
            accessCamera()
        }

        // Any of GO, SEND or DONE from the password keyboard runs an attempt with clearOnFailure
        // left false.
        subscriptions.add(
                passwordEditText.editorActions { it == EditorInfo.IME_ACTION_GO ||
                        it == EditorInfo.IME_ACTION_SEND || it == EditorInfo.IME_ACTION_DONE }.
                        subscribe { accessCamera() }
        )

        // Errors before onErrorResumeNext become an empty completion, so a failed config lookup
        // just closes the progress dialog and re-enables the inputs with no defaults filled in.
        subscriptions.add(
                getDiscoveredCamera()
                        .flatMapSingle { cameraFinderManager.getCameraConfig(it) }
                        .onErrorResumeNext(Observable.empty())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .liftProgressDialog(rootView, R.string.setup_camera_access_progress_title, 0L, false)
                        .doOnSubscribe {
                            // Inputs stay disabled while the lookup runs, so nothing the user
                            // types mixes with the defaults appended below.
                            passwordEditText.isEnabled = false
                            loginEditText.isEnabled = false
                            button.isEnabled = false
                        }
                        .doOnUnsubscribe {
                            // Runs on completion, on error and when onDetach clears subscriptions,
                            // so the inputs are re-enabled on every path.
                            passwordEditText.isEnabled = true
                            loginEditText.isEnabled = true
                            button.isEnabled = true
                        }
                        .subscribe({ item ->
                            if (passwordEditText.editableText.isBlank())
                                // Only blank fields get a default: a password of "abc" with a
                                // default of "admin" stays "abc".
                                passwordEditText.editableText.append(item.defPassword)
                            if (loginEditText.editableText.isBlank())
                                loginEditText.editableText.append(item.defUsername)
                        },
                        { Timber.e(it, "Error while getting camera config for access setup") })
        )
    }

    override fun onDetach() {
        // Cancelling this attempt first hides its progress dialog and its doOnUnsubscribe
        // re-enables the button before the views go away.
        loginSubscription?.unsubscribe()
        subscriptions.clear()
        KeyboardUtils.hideKeyboard(loginEditText)
        KeyboardUtils.hideKeyboard(passwordEditText)
    }

    /**
     * Adding it to the composite as well means onDetach's clear also cancels an attempt still
     * running.
     */
    private fun setLoginSubscription(loginSubscription: Subscription) {
        this.loginSubscription = loginSubscription
        subscriptions.add(loginSubscription)
    }

    fun accessCamera(clearOnFailure: Boolean = false) {
        // At most one attempt runs at a time; unsubscribing the old one triggers its
        // doOnUnsubscribe, so the new one's doOnSubscribe leaves the button disabled.
        loginSubscription?.unsubscribe()
        KeyboardUtils.hideKeyboard(loginEditText)
        KeyboardUtils.hideKeyboard(passwordEditText)
        setLoginSubscription(
                getDiscoveredCamera().flatMap { cam ->
                    mapDiscoveredCameras(Observable.just(cam)) {
                        // The camera's own host, port and secure flag are combined with the
                        // credentials read from the fields at this point.
                        val (host, port, https) = it.getHostPortSecure()
                        CameraUrlParams.Companion.create(loginText, passwordText, host, port, https)
                    }.doOnError {
                        // Failure analytics pass true and the error message, and send
                        // cameraVersion as it is, whereas the success path turns a null version
                        // into an empty string.
                        analyticsManager.trackSetupCameraAccess(cam.cameraManufacturer,
                                cam.cameraModel, cam.cameraVersion, cam.portRtsp != null,
                                cam.type == Type.MANUAL, true,
                                it.message)
                    }
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        liftProgressDialog(rootView, R.string.setup_camera_access_progress_title, 0L, false)
                        .doOnSubscribe { button.isEnabled = false }
                        .doOnUnsubscribe { button.isEnabled = true }
                        .subscribe(object : Subscriber<DiscoveredCamera>() {
                            // Holds the last camera emitted; onCompleted uses it as the result of
                            // the attempt.
                            private var camera: DiscoveredCamera? = null

                            override fun onNext(t: DiscoveredCamera) {
                                camera = t
                            }

                            override fun onCompleted() {
                                Timber.i("Access Camera: " + camera?.cameraId)
                                Timber.i("Access Camera Script Completed")
                                // A local copy of the mutable property lets the null checks below
                                // smart-cast.
                                val camera = camera
                                if (camera == null) {
                                    // Completion without any emitted camera logs a warning and
                                    // stays on this screen.
                                    PublicLogger.instance.logWarning("Completed prematurely")
                                } else if (camera.upgradeFirmware) {
                                    //we need firmware update
                                    showDialog(rootView!!.context,
                                            title = R.string.setup_camera_access_firmware_update_title,
                                            message = R.string.setup_camera_access_firmware_update_message,
                                            buttonPositive = R.string.setup_camera_access_firmware_update_ok_btn,
                                            buttonNeutral = R.string.setup_camera_access_firmware_update_continue_anyway_btn,
                                            neutralLambda = {
                                                it.dismiss()
                                                cameraSetupNextCallback.navigateNext()
                                            })
                                } else {
                                    val sharedCamera = camera
                                    if (sharedCamera != null) {
                                        // Success analytics use the five-argument form, with an
                                        // empty string for a missing version.
                                        analyticsManager.trackSetupCameraAccess(sharedCamera.cameraManufacturer,
                                                sharedCamera.cameraModel,
                                                sharedCamera.cameraVersion ?: "",
                                                sharedCamera.portRtsp != null,
                                                sharedCamera.type == Type.MANUAL)
                                    }
                                    cameraSetupNextCallback.navigateNext()
                                }
                            }

                            // Order matters: both login subtypes are tested before the general
                            // ScriptPlayerException, otherwise they would get the incompatibility
                            // message; any other throwable is shown as a network error.
                            override fun onError(e: Throwable) {
                                PublicLogger.instance.logError("Failed to play script: " + e.message)
                                if (e is ScriptPlayerException.InvalidLoginDetails) {
                                    if (!clearOnFailure) {
                                        showPasswordErrorDialog()
                                    } else {
                                        // With clearOnFailure true, bad credentials only empty the
                                        // password field and show no dialog.
                                        passwordEditText.editableText.clear()
                                    }
                                } else if (e is ScriptPlayerException.InvalidLoginPermissions) {
                                    // The try-again button only dismisses the dialog, leaving the
                                    // fields as typed for another attempt.
                                    showDialog(rootView!!.context,
                                            title = R.string.setup_camera_access_error_permissions_title,
                                            message = R.string.setup_camera_access_error_permissions_message,
                                            buttonPositive = android.R.string.ok,
                                            buttonNegative = R.string.setup_camera_access_error_try_again,
                                            negativeLambda = Dialog::dismiss)
                                } else if (e is ScriptPlayerException) {
                                    // Any other script failure is reported as an incompatible
                                    // camera.
                                    showDialog(rootView!!.context,
                                            title = R.string.setup_camera_access_error_title,
                                            message = R.string.setup_camera_access_error_incompatible_message,
                                            buttonPositive = android.R.string.ok,
                                            buttonNegative = R.string.setup_camera_access_error_try_again,
                                            negativeLambda = Dialog::dismiss)
                                } else {
                                    // Errors outside ScriptPlayerException, such as connection
                                    // failures, get the network message.
                                    showDialog(rootView!!.context,
                                            title = R.string.setup_camera_access_error_title,
                                            message = R.string.setup_camera_access_error_network_message,
                                            buttonPositive = android.R.string.ok,
                                            buttonNegative = R.string.setup_camera_access_error_try_again,
                                            negativeLambda = Dialog::dismiss)
                                }
                            }

                        }))
    }

}
