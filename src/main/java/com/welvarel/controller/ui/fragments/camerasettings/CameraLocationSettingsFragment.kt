/*
 * Lets the user view and change the location label of one camera. On attach it loads the camera
 * and puts its current location in the text field. It also wires nine preset buttons and a text
 * watcher. On detach it hides the keyboard and saves. Each save reads the camera again and stores
 * a copy with the trimmed text as its location, then passes that camera on to buildCameraUpdate.
 * Loads and saves run on the io scheduler, report on the main thread, and add their subscriptions
 * to one shared CompositeSubscription.
 */
package com.welvarel.controller.ui.fragments.camerasettings

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import app.progress.KeyboardUtils
import app.progress.liftProgressDialogCompletable
import app.navigation.ToolbarController
import app.navigation.ViewPresenter
import butterknife.findOptionalView
import com.welvarel.controller.R
import com.welvarel.data.DiscoveredCamera
import com.welvarel.io.managers.CameraServiceManager
import com.welvarel.io.managers.OwlrServiceManager
import timber.log.Timber
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.functions.Action1
import rx.functions.Func1
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * A ViewPresenter bound to a single camera id, which every load and save call in this class passes
 * on.
 */
class CameraLocationSettingsFragment(
        private val cameraId: String,
        private val cameraDataManager: CameraServiceManager,
        private val toolbarController: ToolbarController,
        private val owlrServiceManager: OwlrServiceManager) : ViewPresenter() {

    /**
     * Holds the prefill subscription plus one entry for each saveLocation call.
     */
    private var subscriptions = CompositeSubscription()
    /**
     * Views are optional lookups, so each use goes through ?. and a missing view simply skips that
     * step.
     */
    internal val locationEdit: EditText? by findOptionalView(R.id.setup_camera_location_name_text)
    internal val button: Button? by findOptionalView(R.id.setup_camera_location_button)
    private val presetButtonSetupBedroom: Button? by findOptionalView(R.id.setup_camera_location_presets_bedroom)
    private val presetButtonSetupLiving_room: Button? by findOptionalView(R.id.setup_camera_location_presets_living_room)
    private val presetButtonSetupKitchen: Button? by findOptionalView(R.id.setup_camera_location_presets_kitchen)
    private val presetButtonSetupOffice: Button? by findOptionalView(R.id.setup_camera_location_presets_office)
    private val presetButtonSetupHallway: Button? by findOptionalView(R.id.setup_camera_location_presets_hallway)
    private val presetButtonSetupFront_door: Button? by findOptionalView(R.id.setup_camera_location_presets_front_door)
    private val presetButtonSetupBaby_room: Button? by findOptionalView(R.id.setup_camera_location_presets_baby_room)
    private val presetButtonSetupStorage: Button? by findOptionalView(R.id.setup_camera_location_presets_storage)
    private val presetButtonSetupLounge: Button? by findOptionalView(R.id.setup_camera_location_presets_lounge)

    override fun onAttach() {
        toolbarController.setTitleRes(R.string.camera_settings_location_title)
        // The button stays hidden; saves happen on preset clicks and on detach, while the text
        // watcher still toggles its enabled state.
        button?.visibility = View.GONE
        // A load error is only logged, so the field keeps whatever it already held.
        val s = cameraDataManager.getDiscoveredCamera(cameraId, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1 { camera -> locationEdit?.setText(camera.location) }, PrepopulateErrorHandler)
        subscriptions.add(s)
        // All presets share one handler, which saves the button's own text, so the label shown is
        // the value stored.
        presetButtonSetupBedroom?.setOnClickListener(ClickCallbackListener { this.onPresetLocationClick(it) })
        presetButtonSetupLiving_room?.setOnClickListener(ClickCallbackListener { this.onPresetLocationClick(it) })
        presetButtonSetupKitchen?.setOnClickListener(ClickCallbackListener { this.onPresetLocationClick(it) })
        presetButtonSetupOffice?.setOnClickListener(ClickCallbackListener { this.onPresetLocationClick(it) })
        presetButtonSetupHallway?.setOnClickListener(ClickCallbackListener { this.onPresetLocationClick(it) })
        presetButtonSetupFront_door?.setOnClickListener(ClickCallbackListener { this.onPresetLocationClick(it) })
        presetButtonSetupBaby_room?.setOnClickListener(ClickCallbackListener { this.onPresetLocationClick(it) })
        presetButtonSetupStorage?.setOnClickListener(ClickCallbackListener { this.onPresetLocationClick(it) })
        presetButtonSetupLounge?.setOnClickListener(ClickCallbackListener { this.onPresetLocationClick(it) })

        locationEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Enabled only if the text has a non-whitespace character: "  " disables it, " a "
                // enables it.
                button?.isEnabled = !s.isBlank()
            }
        })
    }

    override fun onDetach() {
        // Saves whatever text the field holds as the screen goes away, so typed edits are kept
        // without a button press.
        KeyboardUtils.hideKeyboard(locationEdit)
        saveLocation()
    }

    fun onPresetLocationClick(view: View) {
        // Clicks from views that are not Buttons are ignored.
        if (view is Button) {
            locationEdit?.let {
                // Editing the existing Editable fires the text watcher, and the cursor is then
                // moved to the end; the immediate save means a preset is saved again on detach.
                it.editableText.clear()
                it.editableText.append(view.text)
                Selection.setSelection(it.editableText, it.editableText.length)
                saveLocation()
            }

        }
    }

    fun saveLocation() {
        // Trims the text, so "  Kitchen " is stored as "Kitchen"; a missing field gives "", and an
        // empty location is still saved.
        val location = locationEdit?.editableText?.toString()?.trim() ?: ""
        // Fetches the camera, stores the updated copy, then runs buildCameraUpdate; toCompletable
        // drops the camera, so only completion or error reaches the subscriber, with a progress
        // dialog on the view meanwhile.
        val s = cameraDataManager.getDiscoveredCamera(cameraId)
                .flatMap { cameraDataManager.updateDiscoveredCamera(it.copy(location = location)) }
                .flatMap(Func1 { this.buildCameraUpdate(it) })
                .toCompletable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .liftProgressDialogCompletable(view, R.string.setup_camera_location_saving_dialog)
                .subscribe(Action0 {
                    // The view may be gone by the time the save finishes, so the toast appears
                    // only if it still exists.
                    view?.let { v ->
                        Toast.makeText(v.context,
                                R.string.camera_settings_camera_location_saved_toast,
                                Toast.LENGTH_SHORT).show()
                    }

                }, SaveErrorHandler)
        subscriptions.add(s)
    }

    // Cameras registered with the Owlr service also get their details pushed there.
    private fun buildCameraUpdate(camera: DiscoveredCamera): Observable<DiscoveredCamera> {
        // Sends the fragment's cameraId rather than owlrCameraId, with a null location or name
        // sent as an empty string; otherwise the camera passes through unchanged so the chain
        // still completes.
        return if (camera.owlrCameraId != null)
            owlrServiceManager.discoverCamera(
                    cameraId,
                    camera.location ?: "",
                    camera.name ?: "",
                    camera.cameraModel,
                    camera.cameraManufacturer)
        else Observable.just(camera)
    }

    /**
     * Only logs at debug level; the user sees nothing.
     */
    private object PrepopulateErrorHandler : Action1<Throwable> {
        override fun call(throwable: Throwable) {
            Timber.d(throwable, "Error when pre-populating camera location")
        }
    }

    /**
     * A failed save is only logged at debug level, and no toast is shown.
     */
    private object SaveErrorHandler : Action1<Throwable> {
        override fun call(throwable: Throwable) {
            Timber.d(throwable, "Error updating the camera location")
        }
    }
}
