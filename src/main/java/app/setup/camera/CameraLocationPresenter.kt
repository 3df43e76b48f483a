/*
 * Runs the camera-location step of camera setup. On attach it sets the toolbar title, loads the
 * discovered camera off the main thread to prefill the location field, and wires the save button,
 * nine preset buttons and a text watcher. Saving trims the typed text and copies the discovered
 * camera with that location into the manager's update. While the update runs it shows a progress
 * dialog, reports camera status to analytics for each emitted camera, and moves to the next step
 * once the update completes. Every subscription goes into one CompositeSubscription, which
 * onDetach clears after hiding the keyboard.
 */
package app.setup.camera

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.analytics.AnalyticsTracker
import app.navigation.ToolbarController
import app.progress.KeyboardUtils
import app.progress.liftProgressDialog
import butterknife.findOptionalView
import com.welvarel.controller.R
import com.welvarel.controller.ui.activities.setup.CameraIdCallbacks
import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback
import com.welvarel.data.Type
import com.welvarel.io.managers.CameraServiceManager
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import timber.log.Timber

class CameraLocationPresenter : CameraListenerBase {
    private val setupCallback : CameraSetupNextCallback
    private val analyticsTracker : AnalyticsTracker
    /**
     * Holds every Rx subscription from onAttach and saveCameraLocation. clear() unsubscribes and
     * drops them but leaves the composite usable, so a later onAttach can add to it again.
     */
    private val subscriptions : CompositeSubscription
    private val toolbarController : ToolbarController

    constructor(
        callback : CameraSetupNextCallback,
        cameraDataManager : CameraServiceManager,
        analyticsManager : AnalyticsTracker,
        toolbarController : ToolbarController,
        cameraIdCallbacks: CameraIdCallbacks
        ) : super(cameraDataManager, cameraIdCallbacks) {
        this.subscriptions = CompositeSubscription()
        this.setupCallback = callback
        this.analyticsTracker = analyticsManager
        this.toolbarController = toolbarController
    }

    /**
     * Declared nullable, so every use below goes through ?. and quietly does nothing when the view
     * is null.
     */
    internal val locationEdit : EditText? by findOptionalView(R.id.setup_camera_location_name_text)

    internal val button : Button? by findOptionalView(R.id.setup_camera_location_button)

    private val presetButtonSetupBedroom : Button? by findOptionalView(R.id.setup_camera_location_presets_bedroom)

    private val presetButtonSetupLiving_room : Button? by findOptionalView(R.id.setup_camera_location_presets_living_room)

    private val presetButtonSetupKitchen : Button? by findOptionalView(R.id.setup_camera_location_presets_kitchen)

    private val presetButtonSetupOffice : Button? by findOptionalView(R.id.setup_camera_location_presets_office)

    private val presetButtonSetupHallway : Button? by findOptionalView(R.id.setup_camera_location_presets_hallway)

    private val presetButtonSetupFront_door : Button? by findOptionalView(R.id.setup_camera_location_presets_front_door)

    private val presetButtonSetupBaby_room : Button? by findOptionalView(R.id.setup_camera_location_presets_baby_room)

    private val presetButtonSetupStorage : Button? by findOptionalView(R.id.setup_camera_location_presets_storage)

    private val presetButtonSetupLounge : Button? by findOptionalView(R.id.setup_camera_location_presets_lounge)

    override fun onAttach() {
        toolbarController.setTitleRes(R.string.setup_camera_location_title)

        // The camera is fetched on the io scheduler and applied on the main thread because setText
        // touches the view. Errors are only logged, leaving the field unchanged.
        val andThen = getDiscoveredCamera()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({ camera ->
                this.locationEdit?.setText(camera.location)
            }, PrePopulateErrorHandler)

        // Tracking the fetch lets onDetach cancel it, so a late result cannot write into a
        // detached view.
        subscriptions.add(andThen)

        // Register listeners
        this.button?.setOnClickListener {
            saveCameraLocation()
        }

        // All nine presets share one handler, which uses the tapped button's own label rather than
        // a fixed value per button.
        presetButtonSetupBedroom?.setOnClickListener(::onPresetLocationClick)

        presetButtonSetupLiving_room?.setOnClickListener(::onPresetLocationClick)

        presetButtonSetupKitchen?.setOnClickListener(::onPresetLocationClick)

        presetButtonSetupOffice?.setOnClickListener(::onPresetLocationClick)

        presetButtonSetupHallway?.setOnClickListener(::onPresetLocationClick)

        presetButtonSetupFront_door?.setOnClickListener(::onPresetLocationClick)

        presetButtonSetupBaby_room?.setOnClickListener(::onPresetLocationClick)

        presetButtonSetupStorage?.setOnClickListener(::onPresetLocationClick)

        presetButtonSetupLounge?.setOnClickListener(::onPresetLocationClick)


        this.locationEdit?.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // A blank text disables saving, so "   " turns the button off while " a " turns it
                // on.
                button?.isEnabled = !(editable.isBlank())
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                // no op
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // no op
            }

        })
    }

    override fun onDetach() {
        KeyboardUtils.hideKeyboard(this.locationEdit)
        // Cancels any pending prefill or in-flight save, so their callbacks, including
        // navigateNext, no longer run.
        subscriptions.clear()
    }

    fun saveCameraLocation() {
        // This is null when the field is absent. Otherwise the text is trimmed, so "  Kitchen " is
        // stored as "Kitchen".
        val location = locationEdit?.editableText?.toString()?.trim()

        // flatMap chains the update onto the lookup, so nothing is updated unless a discovered
        // camera is emitted first.
        val updateCamera = getDiscoveredCamera().flatMap {
            camera ->
                cameraDataManager.updateDiscoveredCamera(
                    camera.copy(location = location))
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        // Add a loading view
        val andThen = updateCamera.liftProgressDialog(
            this.view,
            R.string.setup_camera_location_saving_dialog,
            0L,
            false).doOnSubscribe {
                // The button is disabled for the whole round trip so repeated taps cannot start
                // overlapping saves.
                this.button?.isEnabled = false
            }.doOnTerminate {
                // doOnTerminate runs on both completion and error, so the button comes back either
                // way.
                this.button?.isEnabled = true
            }.subscribe ({ camera ->
                analyticsTracker.trackCameraStatus(
                    camera.cameraManufacturer,
                    camera.cameraModel,
                    camera.cameraVersion ?: "",
                    camera.portRtsp != null, // If we have a port number then RTSP is enabled
                    camera.isUPnPEnabled,
                    camera.location ?: "",
                    camera.type == Type.MANUAL
                )
            }, UpdateErrorHandler, {
                // Navigation happens only in onCompleted. On an error, UpdateErrorHandler logs it
                // and the user stays on this step.
                this.setupCallback.navigateNext(0)
            })
        subscriptions.add(andThen)
    }

    /**
     * Prefill failures are logged at debug level and otherwise swallowed.
     */
    private object PrePopulateErrorHandler : Action1<Throwable> {
        override fun call(t: Throwable) {
            Timber.d(t,"Error when pre-populating camera location")
        }
    }

    private object UpdateErrorHandler: Action1<Throwable> {
        override fun call(t: Throwable) {
            Timber.d(t,"Error updating the camera location")
        }
    }

    fun onPresetLocationClick(view: View) {
        // The handler needs the button's text, so clicks from any other kind of view are ignored.
        if (view !is Button) {
            return
        }


        locationEdit?.let { editText ->
            editText.editableText.clear()
            // Appending the label triggers the text watcher, which re-enables the save button for
            // any non-blank preset label.
            editText.editableText.append(view.text)
            // Moves the caret to the end so any further typing extends the preset text.
            Selection.setSelection(editText.editableText, editText.editableText.length)
            // A preset tap saves right away, taking the same progress, analytics and navigation
            // path as the save button.
            saveCameraLocation()
        }

    }
}
