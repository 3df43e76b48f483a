/*
 * Shows an IR control section for one camera: a picker button that reveals or hides ON, OFF and
 * AUTO buttons, limited to the states the camera reports. On attach it subscribes to the injected
 * cameraObservable. Each emission decides from the feature aliases whether the section is shown,
 * records the supported states through updateIrStates, and rebinds the click listeners to the
 * emitted camera. A state button sends its state through cameraScriptPlayer off the main thread
 * and reports start, end, success and error to helper actions. Injection must set cameraObservable
 * before attach, and detach clears every subscription.
 */
package com.welvarel.controller.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.widget.ContentLoadingProgressBar
import app.res.AppUtils
import app.di.ViewInjector
import butterknife.bindView
import com.welvarel.controller.R
import com.welvarel.data.IRState
import com.welvarel.io.cameras.CameraScriptPlayer
import com.welvarel.io.cameras.IrStateMapper
import com.welvarel.io.managers.CameraServiceManager
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class IRLinearLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    interface Injector : ViewInjector<IRLinearLayout>

    val cameraScriptPlayer: CameraScriptPlayer by lazy { AppUtils.getSettings().cameraScriptPlayer }

    val irOnBtn: Button by bindView(R.id.player_controller_btn_ir_on)

    val irAutoBtn: Button by bindView(R.id.player_controller_btn_ir_auto)

    val irOffBtn: Button by bindView(R.id.player_controller_btn_ir_off)

    val irPickerBtn: Button by bindView(R.id.player_controller_btn_ir_picker)

    val irPickerProgress: ContentLoadingProgressBar by bindView(R.id.player_controller_btn_ir_picker_progress)

    /**
     * Holds both the camera stream and each click's request. Clearing it on detach cancels them
     * and keeps the container usable for a later attach.
     */
    private val subscriptions: CompositeSubscription by lazy { CompositeSubscription() }

    /**
     * lateinit, so it must be set by the injector in init; reading it in onAttachedToWindow before
     * that throws.
     */
    lateinit var cameraObservable: Observable<CameraServiceManager.CameraAndFeaturesResult>

    /**
     * States the picker may reveal. It stays empty until the first camera emission, so toggling
     * earlier changes no state button.
     */
    private var visibleStates: Set<IRState> = setOf()

    init {
        // Skipped in edit mode, where the activity injector is not looked up.
        if (!isInEditMode) {
            // The hosting activity exposes its injector as a system service
            (context.getSystemService("dagger_service_activity") as ViewInjector<IRLinearLayout>).injectView(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (isInEditMode) {
            return
        }

        val cameraSubscription = cameraObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    val availableFeatures = result.availableCameraFeatures.camerasFeaturesAlias
                    val camera = result.camera
                    // The section shows only when the aliases contain the exact string "IR"; the
                    // individual states come from IrStateMapper.
                    val irFeatureAvailable = availableFeatures.contains("IR")
                    val supportedIrStates = IrStateMapper.parseIrStates(availableFeatures)
                    updateIrStates(irFeatureAvailable, supportedIrStates)
                    // Listeners are replaced on each emission, so a click targets the camera from
                    // the latest result. The three state listeners differ only in the IRState they
                    // send.
                    irAutoBtn.setOnClickListener({
                        val state = IRState.AUTO
                        // setIrState runs on an I/O thread. The start and end actions wrap it, and
                        // on success the snackbar action receives the requested state.
                        val clickSubscription = cameraScriptPlayer
                                .setIrState(camera, state)
                                .toCompletable()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(IrChangeStartAction(this))
                                .doAfterTerminate(IrChangeEndAction(this))
                                .subscribe(IrStateSnackbarAction(this, state), IrChangeErrorAction(this))
                        subscriptions.add(clickSubscription)
                    })
                    irOffBtn.setOnClickListener({
                        val state = IRState.OFF
                        val clickSubscription = cameraScriptPlayer
                                .setIrState(camera, state)
                                .toCompletable()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(IrChangeStartAction(this))
                                .doAfterTerminate(IrChangeEndAction(this))
                                .subscribe(IrStateSnackbarAction(this, state), IrChangeErrorAction(this))
                        subscriptions.add(clickSubscription)
                    })
                    irOnBtn.setOnClickListener({
                        val state = IRState.ON
                        val clickSubscription = cameraScriptPlayer
                                .setIrState(camera, state)
                                .toCompletable()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(IrChangeStartAction(this))
                                .doAfterTerminate(IrChangeEndAction(this))
                                .subscribe(IrStateSnackbarAction(this, state), IrChangeErrorAction(this))
                        subscriptions.add(clickSubscription)
                    })
                    irPickerBtn.setOnClickListener({
                        toggleIrPicker()
                    })
                }
        subscriptions.add(cameraSubscription)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        subscriptions.clear()
    }

    fun updateIrStates(irFeatureAvailable: Boolean, supportedIrStates: Set<IRState>) {
        if (!irFeatureAvailable) {
            // Without IR the whole section is hidden and visibleStates is emptied, so a later
            // toggle reveals nothing.
            visibility = View.GONE
            visibleStates = setOf()
            return
        }

        visibleStates = supportedIrStates

        // hide stuff, then show based on supported IrState
        irPickerProgress.hide()
        // Every state button starts hidden and only toggleIrPicker reveals them; for example,
        // supported {ON, AUTO} keeps OFF hidden even when the picker is open.
        irOffBtn.visibility = View.GONE
        irOnBtn.visibility = View.GONE
        irAutoBtn.visibility = View.GONE

        // This will allow the section to show, but defer each button choice until user clicks on picker button
        visibility = View.VISIBLE
    }

    fun toggleIrPicker() {
        // isSelected marks the picker as open: when selected, the buttons are hidden, otherwise
        // shown. With visibleStates {ON, OFF} and the button unselected, ON and OFF appear, AUTO
        // is untouched and the button becomes selected; the next call hides both.
        var show = irPickerBtn.isSelected
        var visibility = if (show) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // The local visibility shadows the view's own property, so only state buttons change here;
        // states other than ON, OFF and AUTO are ignored.
        visibleStates.forEach {
            when (it) {
                IRState.ON -> irOnBtn.setVisibility(visibility)
                IRState.OFF -> irOffBtn.setVisibility(visibility)
                IRState.AUTO -> irAutoBtn.setVisibility(visibility)
                else -> {}
            }
        }

        irPickerBtn.isSelected = !show
    }
}
