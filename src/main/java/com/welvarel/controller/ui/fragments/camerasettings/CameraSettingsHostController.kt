/*
 * Edits the host and ports of one stored camera, writing either its internal or its external
 * address fields depending on isInternal. onAttach loads the stored camera to prefill the four
 * inputs and sets listeners that clear field errors. A save click validates the inputs, then runs
 * a chain that reads the network state once, checks the host and reports the outcome to callback
 * objects that receive this controller and the entered values. saveHost writes values without
 * testing them, and testHost tests before it writes. Rx work is held in hostSubscription and
 * subscriptions, and onDetach releases both.
 */
package com.welvarel.controller.ui.fragments.camerasettings

import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import app.res.StringUtils
import app.res.AppUtils
import app.discovery.NetworkStateManager
import app.progress.liftProgressDialog
import app.navigation.Navigator
import app.navigation.ViewPresenter
import app.progress.showDialog
import butterknife.findView
import com.google.android.material.textfield.TextInputLayout
import com.welvarel.controller.R
import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.State
import com.welvarel.io.cameras.CameraScriptPlayer
import com.welvarel.io.cameras.CameraUrlParams
import com.welvarel.io.managers.CameraServiceManager
import com.welvarel.ui.views.focusListChangeBorderColor
import timber.log.Timber
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * Subclasses supply the layout; the constructor values are private and reach Java callbacks only
 * through the companion object.
 */
abstract class CameraSettingsHostController(
        private val cameraId: String,
        private val isInternal: Boolean,
        private val networkStateManager: NetworkStateManager,
        private val navigationController: Navigator,
        private val dataManager: CameraServiceManager,
        private val cameraScriptPlayer: CameraScriptPlayer
) : ViewPresenter() {
    /**
     * Each layout shows the error set by validateInputs; clicking or focusing its edit text clears
     * that error.
     */
    internal val hostInputLayout: TextInputLayout by findView(R.id.camera_settings_ip_host_input_layout)
    val hostEditText: EditText by findView(R.id.camera_settings_ip_host_edit_text)
    internal val portInputLayout: TextInputLayout by findView(R.id.camera_settings_port_input_layout)
    val portEditText: EditText by findView(R.id.camera_settings_port_edit_text)
    /**
     * When this layout is not VISIBLE, validateInputs skips the HTTPS port, so a hidden field
     * never blocks saving.
     */
    val httpsPortInputLayout: TextInputLayout by findView(R.id.camera_settings_https_port_input_layout)
    val httpsPortEditText: EditText by findView(R.id.camera_settings_https_port_edit_text)
    /**
     * The streaming port gets the same visibility rule as the HTTPS port in validateInputs.
     */
    val streamingPortInputLayout: TextInputLayout by findView(R.id.camera_settings_streaming_port_input_layout)
    val streamingPortEditText: EditText by findView(R.id.camera_settings_streaming_port_edit_text)

    internal val saveButton: Button by findView(R.id.camera_settings_save_button)

    /**
     * Holds the chain from the latest save click so onDetach can unsubscribe it; each click
     * replaces the reference.
     */
    @Transient
    private var hostSubscription: Subscription? = null
    /**
     * Collects the prefill load from onAttach and every saveHost write; clear() in onDetach
     * unsubscribes them and leaves the composite usable for the next attach.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * Runs every check without stopping at the first failure, so all invalid fields show their
     * errors at once. The host check uses the extracted domain, not the raw text.
     */
    protected fun validateInputs(): Boolean {
        var isOk = true
        val host = extractHost()
        if (!StringUtils.isValidHost(host)) {
            isOk = false
            hostInputLayout.error = getString(R.string.address_error_not_valid_host)
        }
        if (!StringUtils.isValidPort(portText)) {
            isOk = false
            portInputLayout.error = getString(R.string.address_error_not_valid_port)
        }
        if (httpsPortInputLayout.visibility == View.VISIBLE) {
            if (!StringUtils.isValidPort(httpsPortText)) {
                isOk = false
                httpsPortInputLayout.error = getString(R.string.address_error_not_valid_port)
            }
        }
        if (streamingPortInputLayout.visibility == View.VISIBLE) {
            if (!StringUtils.isValidPort(streamingPortText)) {
                isOk = false
                streamingPortInputLayout.error = getString(R.string.address_error_not_valid_port)
            }
        }
        return isOk
    }

    /**
     * Returns the first substring that matches Android's DOMAIN_NAME pattern. Text around the
     * address is dropped, so a scheme or path the user typed is not saved. Returns an empty string
     * when the field is blank or nothing matches.
     */
    protected fun extractHost(): String {
        val address = hostEditText.editableText?.toString()
        return if (address.isNullOrBlank()) {
            ""
        } else {
            val regex = Patterns.DOMAIN_NAME.toRegex()
            regex.find(address)?.value ?: ""
        }
    }

    /**
     * The main port is required, so missing text becomes an empty string that isValidPort can
     * reject.
     */
    protected val portText: String
        get() = portEditText.editableText?.toString() ?: ""

    /**
     * Blank text becomes null; saveHost and testHost read null or blank as "keep the stored HTTPS
     * port".
     */
    protected val httpsPortText: String?
        get() = httpsPortEditText.editableText?.toString().let {
            if (it.isNullOrBlank())
                null
            else
                it
        }
    /**
     * Blank text becomes null; saveHost and testHost then keep the stored RTSP port.
     */
    protected val streamingPortText: String?
        get() = streamingPortEditText.editableText?.toString().let {
            if (it.isNullOrBlank())
                null
            else
                it
        }

    /**
     * Only the negative button has a callback, which opens the system Wi-Fi settings. rootView!!
     * requires the view to be attached.
     */
    protected fun showNoWifiDialog() =
        showDialog(
                context = rootView!!.context,
                titleId = R.string.camera_settings_internal_no_wifi_title,
                messageId = R.string.camera_settings_internal_no_wifi_message,
                positiveButtonId = R.string.camera_settings_internal_no_wifi_undo_btn,
                negativeButtonId = R.string.find_cameras_dialog_no_wifi_settings,
                negativeCallback = {
                    navigationController.openWifiSettings()
                }
        )

    /**
     * The negative button, labelled as save, passes the entered values to saveHost, so the
     * internal address is stored without running testHost again.
     */
    protected fun showInternalHostErrorDialog(
            newHost: String,
            newPort: String,
            newRtspPort: String?,
            newHttpsPort: String?) =
            showDialog(
                    context = rootView!!.context,
                    titleId = R.string.camera_settings_internal_host_error_dialog_title,
                    messageId = R.string.camera_settings_internal_host_error_dialog_message,
                    positiveButtonId = R.string.camera_settings_internal_host_error_dialog_undo_btn,
                    negativeButtonId = R.string.camera_settings_internal_host_error_dialog_save_btn,
                    negativeCallback = {
                        saveHost(
                                newHost,
                                newPort,
                                newRtspPort,
                                newHttpsPort
                        )
                    }
            )

    /**
     * Mirrors the internal dialog with external strings; the negative button calls saveHost with
     * the untested values.
     */
    protected fun showExternalHostErrorDialog(
            newHost: String,
            newPort: String,
            newRtspPort: String?,
            newHttpsPort: String?) =
            showDialog(
                    context = rootView!!.context,
                    titleId = R.string.camera_settings_external_host_error_dialog_title,
                    messageId = R.string.camera_settings_external_host_error_dialog_message,
                    positiveButtonId = R.string.camera_settings_external_host_error_dialog_undo_btn,
                    negativeButtonId = R.string.camera_settings_external_host_error_dialog_save_btn,
                    negativeCallback = {
                        saveHost(
                                newHost,
                                newPort,
                                newRtspPort,
                                newHttpsPort
                        )
                    }
            )

    /**
     * Re-reads the stored camera, copies the new values into either the internal or the external
     * fields, and writes the copy with updateDiscoveredCamera. The port goes into both the manual
     * field and the active port field. A null or blank RTSP or HTTPS port keeps the stored one:
     * with newRtspPort null and a stored portRtsp of "554", the copy still holds "554". Only the
     * external branch sets validatedExternal and state COMPLETE. On success the user sees a toast
     * and the screen goes back; errors are only logged.
     */
    protected fun saveHost(
            newHost: String,
            newPort: String,
            newRtspPort: String?,
            newHttpsPort: String?
    ) {
        // isLive = false matches the read in onAttach. toCompletable discards the written camera,
        // so only completion triggers the toast and navigation.
        val subscription = dataManager.getDiscoveredCamera(id = cameraId, isLive = false)
                .flatMap { discoveredCamera ->
                    val updatedCamera =
                        if (isInternal)
                            discoveredCamera.copy(
                                    hostInternal = newHost,
                                    manualPortInternal = newPort,
                                    portRtsp = if (newRtspPort.isNullOrBlank()) {
                                        discoveredCamera.portRtsp
                                    } else {
                                        newRtspPort
                                    },
                                    portHttps = if (newHttpsPort.isNullOrBlank()) {
                                        discoveredCamera.portHttps
                                    } else {
                                        newHttpsPort
                                    },
                                    portInternal = newPort

                            )
                        else
                            discoveredCamera.copy(
                                    hostExternal = newHost,
                                    manualPortExternal = newPort,
                                    portRtspExternal = if (newRtspPort.isNullOrBlank()) {
                                        discoveredCamera.portRtspExternal
                                    } else {
                                        newRtspPort
                                    },
                                    portHttpsExternal = if (newHttpsPort.isNullOrBlank()) {
                                        discoveredCamera.portHttpsExternal
                                    } else {
                                        newHttpsPort
                                    },
                                    portExternal = newPort,
                                    validatedExternal = true,
                                    state = State.COMPLETE
                            )
                    dataManager.updateDiscoveredCamera(updatedCamera)
                }
                .toCompletable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // The toast is skipped when no view context is available, but goBack
                            // below still runs.
                            rootView?.context?.also {
                                Toast.makeText(
                                        it,
                                        if (isInternal)
                                            R.string.camera_settings_internal_host_updated_toast
                                        else
                                            R.string.camera_settings_external_host_updated_toast,
                                        Toast.LENGTH_SHORT
                                ).show()
                            }
                            navigationController.goBack()
                        },
                        SaveErrorLogger
                )
        // Tracked so that onDetach unsubscribes it and its toast and navigation do not run on a
        // detached controller.
        subscriptions.add(subscription)
    }

    /**
     * Starts the prefill load and wires each field's listeners and the save button. These steps
     * need the views, so they run here and not in the constructor.
     */
    override fun onAttach() {
        subscriptions.add(
                dataManager.getDiscoveredCamera(id = cameraId, isLive = false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { discoveredCamera ->
                            // Prefill the inputs with the camera's current address
                            if (isInternal) {
                                // Internal mode reads portInternal, not manualPortInternal, and
                                // the HTTPS and RTSP ports come from the unsuffixed fields that
                                // saveHost writes in this mode.
                                hostEditText.setText(discoveredCamera.hostInternal)
                                portEditText.setText(discoveredCamera.portInternal)
                                httpsPortEditText.setText(discoveredCamera.portHttps)
                                streamingPortEditText.setText(discoveredCamera.portRtsp)
                            } else {
                                hostEditText.setText(discoveredCamera.hostExternal)
                                portEditText.setText(discoveredCamera.portExternal)
                                httpsPortEditText.setText(discoveredCamera.portHttpsExternal)
                                streamingPortEditText.setText(discoveredCamera.portRtspExternal)
                            }
                        }
        )
        // A click clears the error as well as a focus change, because a field that already has
        // focus gets no new focus event when it is tapped again.
        hostEditText.focusListChangeBorderColor()
        hostEditText.setOnClickListener {
            hostInputLayout.error = null
        }
        hostEditText.setOnFocusChangeListener { view, hasFocus -> onFocusChanged(view, hasFocus) }
        portEditText.focusListChangeBorderColor()
        portEditText.setOnClickListener {
            portInputLayout.error = null
        }
        portEditText.setOnFocusChangeListener { view, hasFocus -> onFocusChanged(view, hasFocus) }
        httpsPortEditText.focusListChangeBorderColor()
        httpsPortEditText.setOnClickListener {
            httpsPortInputLayout.error = null
        }
        httpsPortEditText.setOnFocusChangeListener { view, hasFocus -> onFocusChanged(view, hasFocus) }

        streamingPortEditText.focusListChangeBorderColor()
        streamingPortEditText.setOnClickListener {
            streamingPortInputLayout.error = null
        }
        streamingPortEditText.setOnFocusChangeListener { view, hasFocus -> onFocusChanged(view, hasFocus) }

        // The values are captured before the asynchronous chain starts, so edits made while the
        // test runs do not change what is tested or offered for saving.
        saveButton.setOnClickListener {
            if (validateInputs()) {
                val newHost = extractHost()
                val newPort = portText
                val newStreamingPort = streamingPortText
                val newHttpsPort = httpsPortText
                // first() takes one network-state emission, so later network changes do not
                // restart the check. The progress dialog wraps the chain on the main thread with a
                // title chosen by mode. The error handler receives the captured values, so any
                // save it offers uses exactly what was tested.
                hostSubscription = networkStateManager.observeNetworkState()
                        .first()
                        .doOnNext(WifiConnectionChecker<Any>(this))
                        .flatMap(NetworkStateCheck<Any, Any>(newHost))
                        .flatMap(HostCheckFunction<Any, Any>(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .liftProgressDialog(
                                rootView,
                                if (isInternal)
                                    R.string.camera_settings_internal_testing_progress_dialog_title
                                else
                                    R.string.camera_settings_external_testing_progress_dialog_title,
                                0L,
                                false
                        )
                        .subscribe(
                            EmptyCameraAction.INSTANCE,
                            CameraHostErrorHandler<Any>(
                                this,
                                newHost,
                                newPort,
                                newStreamingPort,
                                newHttpsPort
                            ),
                            HostUpdatedAction(this)
                        )
            }
        }
    }

    /**
     * Unsubscribes the latest save test and every tracked load or write, so no callback touches
     * views after detach.
     */
    override fun onDetach() {
        hostSubscription?.unsubscribe()
        subscriptions.clear()
    }

    /**
     * Acts only when a field gains focus, and compares views by identity against the four edit
     * texts; other views are ignored.
     */
    fun onFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            when (view) {
                hostEditText -> hostInputLayout.error = null
                portEditText -> portInputLayout.error = null
                httpsPortEditText -> httpsPortInputLayout.error = null
                streamingPortEditText -> streamingPortInputLayout.error = null
            }
        }
    }

    /**
     * Loads the camera without the isLive argument used elsewhere. Internal mode rebuilds the
     * script player's URL parameters from the stored credentials and the new host and port;
     * external mode runs a remote port check. The camera emitted by that step is then updated and
     * written.
     */
    protected fun testHost(
            newHost: String,
            port: String,
            newRtspPort: String?,
            newHttpsPort: String?
    ): Observable<DiscoveredCamera> =
        dataManager.getDiscoveredCamera(id = cameraId)
            .flatMap { discoveredCamera ->
                if (isInternal) {
                    // Logged at verbose level; the values are the same ones the error dialogs may
                    // later offer to save.
                    Timber.v("Testing new Host Port Rtsp Https $newHost $port $newRtspPort $newHttpsPort")
                    val params = CameraUrlParams.Companion.create(
                            discoveredCamera.username,
                            discoveredCamera.password,
                            newHost,
                            port, false
                    )
                    cameraScriptPlayer.refreshParams(discoveredCamera, params)
                } else {
                    verifyExternalPorts(
                            discoveredCamera,
                            newHost,
                            port,
                            newRtspPort
                    )
                }
            }
            .flatMap { o ->
                Timber.v("Updating camera: %s", o)
                // Internal mode writes only the host here; the ports stay as they are on the
                // camera from refreshParams. External mode also sets validatedExternal but, unlike
                // saveHost, leaves state unchanged.
                val updatedCamera = if(isInternal) {
                    o.copy(
                            hostInternal = newHost
                    )
                } else {
                    o.copy(
                            hostExternal = newHost,
                            manualPortExternal = port,
                            portExternal = port,
                            portRtspExternal = if (newRtspPort.isNullOrBlank()) {
                                o.portRtspExternal
                            } else {
                                newRtspPort
                            },
                            portHttpsExternal = if (newHttpsPort.isNullOrBlank()) {
                                o.portHttpsExternal
                            } else {
                                newHttpsPort
                            },
                            validatedExternal = true
                    )
                }
                dataManager.updateDiscoveredCamera(updatedCamera)
            }

    /**
     * Collects the ports into a set, so equal values are tested once: port "8080" with RTSP "8080"
     * sends [8080], while "8080" with "554" sends two ports. toInt throws on non-numeric text, so
     * this relies on validateInputs having passed.
     */
    private fun verifyExternalPorts(
            camera: DiscoveredCamera,
            newHost: String,
            newPort: String,
            newRtspPort: String?
    ): Observable<DiscoveredCamera> {
        val ports = mutableSetOf<Int>()
        ports += newPort.toInt()
        if(!newRtspPort.isNullOrBlank())
            ports += newRtspPort.toInt()
        // cameraVersion!! throws if the camera has no version. onErrorReturn rethrows, so a failed
        // request surfaces as ExternalTestFailedException instead of a value.
        return AppUtils.getSettings().owlrServiceManager.testExternalPorts(
                camera.cameraVersion!!,
                newHost,
                ports.toIntArray())
            .subscribeOn(Schedulers.io())
            .onErrorReturn { error ->
                throw ExternalTestFailedException(
                        error
                )
            }
            .flatMap { data ->
                if (!data.portCheckSuccess) {
                    // A response that reports a failed port check becomes an error whose cause is
                    // the response's own throwable.
                    Observable.error(
                            ExternalTestFailedException(
                                    data.errorThrowable
                            )
                    )
                } else {
                    // On success the unchanged stored camera is passed on; testHost applies the
                    // new values in its next step.
                    Observable.just(camera)
                }
            }
    }

    /**
     * A shared error callback for saveHost. Failures are logged only, so the user gets no toast
     * and stays on the screen.
     */
    private object SaveErrorLogger: Action1<Throwable> {
        override fun call(error: Throwable) {
            Timber.e(error, "Error saving camera")
        }
    }

    /**
     * These carry no message or cause. Being inner, each instance is tied to a controller
     * instance.
     */
    protected inner class NoWifiConnectionException: RuntimeException()
    protected inner class NotRemoteAddressException: RuntimeException()
    protected inner class NotLocalAddressException: RuntimeException()
    /**
     * Nested rather than inner, so it needs no controller; it always wraps the underlying failure
     * as its cause.
     */
    protected class ExternalTestFailedException(cause: Throwable) : RuntimeException(cause)

    /**
     * The controller's mode and navigator for the Java callbacks of its Rx chains.
     */
    companion object {
        @JvmStatic
        fun isInternalMode(controller: CameraSettingsHostController) = controller.isInternal

        @JvmStatic
        fun getNavigationController(controller: CameraSettingsHostController) = controller.navigationController
    }
}
