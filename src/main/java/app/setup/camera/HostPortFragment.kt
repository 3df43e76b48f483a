/*
 * Collects an external host, port and optional streaming port for a camera, validates them and
 * saves them on the discovered camera before advancing setup. onAttach fills empty fields from the
 * stored camera, enables the streaming port field only when the camera's port and media port
 * differ, and wires the connect button, the skip button and the keyboard action on the port field.
 * onConnectClicked validates through validateInput, disables the button while the update runs on
 * the io scheduler, and re-enables it when the chain ends either way. onDetach cancels pending and
 * attach-time work and hides the keyboard.
 */
package app.setup.camera

import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import app.navigation.ToolbarController
import app.progress.KeyboardUtils
import app.res.StringUtils
import app.res.StringUtils.isValidHost
import app.res.StringUtils.isValidPort
import b.g.o0.events.TextViewEditorActionObservables
import butterknife.findView
import com.google.android.material.textfield.TextInputLayout
import com.welvarel.controller.R
import com.welvarel.controller.ui.activities.setup.CameraIdCallbacks
import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback
import com.welvarel.io.managers.CameraServiceManager
import com.welvarel.ui.views.FocusViews
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import timber.log.Timber

/**
 * Setup step that lets the user enter the remote host address and port.
 */
class HostPortFragment(
        cameraDataManager: CameraServiceManager,
        cameraIdCallbacks: CameraIdCallbacks,
        private val cameraSetupNextCallback: CameraSetupNextCallback,
        private val toolbarController: ToolbarController
) : CameraListenerBase(cameraDataManager, cameraIdCallbacks) {

    @Transient
    private val subscriptions = CompositeSubscription()

    @Transient
    private var pendingSubscription: Subscription? = null

    /**
     * Holds validated input; streamPort is null when the stream field is empty or disabled.
     */
    private data class ExternalHostPort(
            val host: String,
            val port: String,
            val streamPort: String?)

    internal val hostInputLayout: TextInputLayout by findView(R.id.camera_setup_ip_host_input_layout)

    internal val hostEditText: EditText by findView(R.id.camera_setup_ip_host_edit_text)

    internal val portInputLayout: TextInputLayout by findView(R.id.camera_setup_port_input_layout)

    internal val streamPortInputLayout: TextInputLayout by findView(R.id.camera_setup_streaming_port_input_layout)

    internal val portEditText: EditText by findView(R.id.camera_setup_port_edit_text)

    internal val streamPortEditText: EditText by findView(R.id.camera_setup_streaming_port_edit_text)

    internal val remoteSkipButton: Button by findView(R.id.camera_setup_address_remote_skip_button)

    internal val connectButton: Button by findView(R.id.camera_setup_address_button)

    /**
     * Clears all three errors first so corrected fields lose stale messages, then runs every check
     * before returning, so each invalid field shows its own error at once; returns null if any
     * check failed.
     */
    private fun validateInput(): ExternalHostPort? {
        portInputLayout.error = null
        hostInputLayout.error = null
        streamPortInputLayout.error = null
        val host = hostEditText.editableText.toString()
        val port = portEditText.editableText.toString()
        /**
         * An empty stream port becomes null before validation.
         */
        val streamPort = streamPortEditText.editableText.toString().let {
            if (TextUtils.isEmpty(it)) {
                null
            } else {
                it
            }
        }
        var isError = false
        if (!isValidHost(host)) {
            hostInputLayout.error = "Please enter a valid host address."
            isError = true
        }
        if (!isValidPort(port)) {
            portInputLayout.error = "Please enter a port between 0 - 65535"
            isError = true
        }
        /**
         * The stream port is checked only when its field is enabled, which onAttach does only for
         * cameras whose port and media port differ.
         */
        if (streamPortEditText.isEnabled && !isValidPort(streamPort)) {
            streamPortInputLayout.error = "Please enter a port between 0 - 65535"
            isError = true
        }
        if (isError) {
            return null
        }
        /**
         * A disabled stream field yields null even when it holds text, such as the portMedia value
         * onAttach writes into it.
         */
        return ExternalHostPort(host, port, if (streamPortEditText.isEnabled) streamPort else null)
    }

    /**
     * Only hides the keyboard for each field; the field contents are kept.
     */
    private fun resetFields() {
        KeyboardUtils.hideKeyboard(hostEditText)
        KeyboardUtils.hideKeyboard(portEditText)
        KeyboardUtils.hideKeyboard(streamPortEditText)
    }

    fun onConnectClicked(button: View) {
        // Cancels any earlier connect chain so two updates never overlap.
        pendingSubscription?.unsubscribe()
        val external = validateInput()
        if (external != null) {
            resetFields()
            // The button stays disabled until EnableViewAction re-enables it on completion or
            // error.
            button.isEnabled = false
            // With no stream port, the external port is also saved as the media port; for example,
            // port 8080 with an empty stream field gives portMediaExternal 8080.
            pendingSubscription = getDiscoveredCamera()
                    .flatMap { camera ->
                        cameraDataManager.updateDiscoveredCamera(camera.copy(
                                ipAddressExternal = external.host,
                                portExternal = external.port,
                                portMediaExternal = external.streamPort ?: external.port))
                    }
                    .toCompletable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(EnableViewAction(button))
                    .subscribe(Action0 {
                        // Runs on the main thread only after the update completes, then advances
                        // setup.
                        Timber.i("Script Player finished")
                        cameraSetupNextCallback.navigateNext()
                    }, ConnectErrorHandler)
        }
    }

    override fun onAttach() {
        toolbarController.setTitleRes(R.string.camera_setup_address_remote_title)
        FocusViews.setup(hostEditText)
        FocusViews.setup(portEditText)
        FocusViews.setup(streamPortEditText)
        // Submit when the keyboard's go, send or done action is pressed on the port field
        TextViewEditorActionObservables.editorActions(portEditText, { actionId ->
            actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE
        })
                .subscribe { onConnectClicked(connectButton) }
        // Skipping passes 0 to navigateNext and saves nothing.
        remoteSkipButton.setOnClickListener { cameraSetupNextCallback.navigateNext(0) }
        connectButton.setOnClickListener { onConnectClicked(connectButton) }
        // Fields are filled only when empty, so text already in them before this subscription
        // delivers is kept.
        subscriptions.add(getDiscoveredCamera()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val hostEditable = hostEditText.editableText
                    val portEditable = portEditText.editableText
                    val streamEditable = streamPortEditText.editableText
                    val camera = it
                    // Only this line enables the stream field, and nothing here disables it again.
                    if (StringUtils.notEqualsIgnoreCase(camera.port, camera.portMedia, false)) {
                        streamPortInputLayout.visibility = View.VISIBLE
                        streamPortEditText.isEnabled = true
                    }
                    if (TextUtils.isEmpty(hostEditable.toString())) {
                        // Host is prefilled from the stored external address, while port is
                        // prefilled from camera.port rather than portExternal.
                        hostEditText.setText(camera.ipAddressExternal)
                    }
                    if (TextUtils.isEmpty(portEditable.toString())) {
                        portEditText.setText(camera.port)
                    }
                    if (TextUtils.isEmpty(streamEditable.toString())) {
                        // Replaces the whole editable contents with portMedia, even while the
                        // field stays hidden and disabled.
                        streamEditable.replace(0, streamEditable.length, camera.portMedia)
                    }
                })
    }

    override fun onDetach() {
        pendingSubscription?.unsubscribe()
        subscriptions.clear()
        resetFields()
    }

    /**
     * Used by doOnTerminate to re-enable the connect button after the chain completes or fails.
     */
    private class EnableViewAction(private val view: View) : Action0 {

        override fun call() {
            view.isEnabled = true
        }

    }

    /**
     * Failures are only logged; the user stays on this step with the button enabled again.
     */
    private object ConnectErrorHandler : Action1<Throwable> {

        override fun call(e: Throwable) {
            Timber.d(e, "Failed to set external address: %s", e.message)
        }

    }

}
