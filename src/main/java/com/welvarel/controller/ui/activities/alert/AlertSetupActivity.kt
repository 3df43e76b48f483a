/*
 * Runs a step-by-step motion alert setup for one camera, then sends the chosen values to the
 * device and saves them as camera settings. createComponent reads the camera id and an
 * AlertSetupBuilder from the intent and passes both into the component. next moves through the
 * injected screen classes in order, using the progress bar to track the position. When no screen
 * is left, it calls inflateLayout. inflateLayout configures the alert, stores the settings, and
 * shows a success or failure dialog. Its subscriptions are kept together and cleared in onDestroy.
 */
package com.welvarel.controller.ui.activities.alert

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.res.ActivityUtils
import app.di.ServiceComponent
import ui.fragment.BaseFragment
import app.progress.liftProgressDialogCompletable
import app.navigation.BaseActivity
import app.navigation.Navigator
import app.navigation.ToolbarController
import app.progress.showDialog
import butterknife.bindView
import com.welvarel.controller.R
import com.welvarel.data.AlertSetupBuilder
import com.welvarel.data.CameraSettings
import com.welvarel.data.MotionAlertsSettings
import com.welvarel.io.managers.CameraServiceManager
import com.welvarel.io.managers.CameraSettingsRepository
import dagger.Lazy
import rx.Completable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import timber.log.Timber
import javax.inject.Inject

class AlertSetupActivity : BaseActivity<AlertSetupComponent>(), Advanceable {

    private val contentView: View? by bindView(android.R.id.content)
    private val progressBar: ProgressBar by bindView(R.id.alert_setup_progress)

    @Inject lateinit var navigationController: Lazy<Navigator>
    @Inject lateinit var toolbarController: ToolbarController
    @Inject lateinit var alertController: AlertProvider
    @Inject lateinit var cameraDataManager: CameraServiceManager
    @Inject lateinit var cameraSettingsDataManager: CameraSettingsRepository

    /**
     * Ordered screen classes. Their count sets progressBar.max, and the class at index i is shown
     * as step i + 1.
     */
    @Inject lateinit var screens: List<@JvmSuppressWildcards Class<BaseFragment<*, AlertSetupComponent>>>
    @Inject lateinit var alertSetupBuilder: AlertSetupBuilder
    /**
     * Assigned in createComponent. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cameraId: String

    private val subscriptions = CompositeSubscription()

    override fun getLayoutId() = R.layout.alert_setup_activity

    override fun createComponent(component: ServiceComponent): AlertSetupComponent {
        // A missing camera id aborts with IllegalStateException. A missing builder extra instead
        // falls back to a new AlertSetupBuilder.
        cameraId = intent.getStringExtra("extra_camera_id") ?: throw IllegalStateException("Camera Id was not provided")

        return AlertSetupComponentImpl.builder()
                .setComponent(component)
                .setModule(AlertSetupParams(this, cameraId,
                        intent.getParcelableExtra<AlertSetupBuilder>("extra_alert_setup_builder") ?: AlertSetupBuilder()))
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        toolbarController.attachToolbar(findViewById<View>(R.id.toolbar) as Toolbar)
        toolbarController.setTitleRes(R.string.alert_setup_title)
        toolbarController.showBackButton()

        // Progress N means screen N out of screens.size.
        progressBar.max = screens.size

        // Runs only on first creation. After recreation, the fragment manager restores the shown
        // screen, so starting the flow again would add a second one.
        if (savedInstanceState == null) {
            startSetupFlow()
        }
    }

    private fun startSetupFlow() {
        // Reusing previous settings skips every earlier screen.
        if (alertSetupBuilder.usingPreviousSettings) {
            showLastScreen()
        } else {
            next()
        }
    }

    // Jumps straight to the final screen and applies the existing settings once the layout is ready.
    private fun showLastScreen() {
        // Work is deferred until layout completes. Any error is only logged.
        ActivityUtils.waitForLayout(this).subscribe({
            progressBar.progress = screens.size

            // With three screens, this is index 2, the last class.
            val fragment = createScreen(screens.size - 1)
            if (fragment != null) {
                supportFragmentManager.beginTransaction().apply {
                    add(R.id.container, fragment)
                    commit()
                }
            }

            // Settings are submitted as soon as the last screen is added, without waiting for
            // next.
            inflateLayout()
        }, { Timber.e(it, "Could not wait for layout") })
    }

    override fun onDestroy() {
        // Unsubscribing here stops pending work from showing dialogs after the activity is gone.
        subscriptions.clear()
        super.onDestroy()
    }

    override fun next() {
        val manager = supportFragmentManager

        val transaction = manager.beginTransaction()

        // Example with three screens: while the second is shown, currentStepNumber is 2, so the
        // step is 3 and index 2 opens the third screen. On the third screen the step is 4, which
        // exceeds max, so progress stays at 3. createScreen(3) then returns null and inflateLayout
        // runs.
        val nextProgressStep = currentStepNumber() + 1

        if (nextProgressStep <= progressBar.max) {
            progressBar.progress = nextProgressStep
        }

        val fragment = createScreen(nextProgressStep - 1)

        if (fragment == null) {
            inflateLayout()
        } else {
            // The first screen is added without a back stack entry, so Back never leaves the
            // container empty. Later screens go on the back stack, so Back returns to the previous
            // one.
            if (manager.findFragmentById(R.id.container) == null) {
                transaction.add(R.id.container, fragment)
                transaction.commit()
            } else {
                transaction.addToBackStack(null)
                transaction.replace(R.id.container, fragment)
                transaction.commit()
            }
        }
    }

    // 1-based position of the screen currently shown, 0 when none is shown yet.
    private fun currentStepNumber(): Int {
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        // indexOf returns -1 for a null or unknown class, which gives 0 and makes next start at
        // the first screen.
        return screens.indexOf<Any?>(fragment?.javaClass) + 1
    }

    fun inflateLayout() {
        // configureAlert runs first, then the settings update, both on the computation scheduler.
        // Results arrive on the main thread, where the dialogs are shown.
        val deviceId = alertController.configureAlert(alertSetupBuilder.isPushEnabled, alertSetupBuilder.isEmailEnabled,
                alertSetupBuilder.seekBarMotionSensitivity, alertSetupBuilder.emailAddress)
                .toCompletable()
                .andThen(buildSettingsUpdate())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())

        // A progress dialog covers the content view while the chain runs.
        val result = deviceId.liftProgressDialogCompletable(contentView, R.string.alert_setup_loading_configuring_dialog)
                .subscribe({
                    showDialog(contentView!!.context,
                            R.string.alert_setup_success_title,
                            R.string.alert_setup_success_description,
                            android.R.string.ok, {
                        // OK opens this camera's alert settings and closes the flow. Dismissing
                        // the dialog also finishes.
                        val navigator = navigationController.get()
                        navigator.openAlertSettings(cameraId)
                        navigator.finish()
                    }, negativeButtonId = R.string.onboarding_later_btn,
                            cancelDialogListener = DialogInterface.OnDismissListener { navigationController.get().finish() })
                }, {
                    Timber.e(it, "Failed setting up motion alerts.")
                    showDialog(contentView!!.context,
                            R.string.alert_setup_failed_title,
                            R.string.alert_setup_failed_description,
                            R.string.alert_setup_failed_try_again_button,
                            { inflateLayout() },
                            R.string.alert_setup_failed_contact_us_button,
                            { navigationController.get().sendFeedback() },
                            R.string.alert_setup_failed_cancel_button)
                })

        subscriptions.add(result)
    }

    // Stores the chosen motion alert settings; falls back to fresh settings when none exist yet.
    private fun buildSettingsUpdate(): Completable {
        // The builder values become the new motion alert section, whether the base settings are
        // loaded or created.
        val updatedMotionAlerts = MotionAlertsSettings(alertSetupBuilder.isPushEnabled,
                alertSetupBuilder.isEmailEnabled, alertSetupBuilder.emailAddress,
                alertSetupBuilder.seekBarMotionSensitivity)

        // If stored settings can't be read, new CameraSettings are built from the discovered
        // camera. onErrorComplete swallows every error here, so a failed lookup or save completes
        // normally and never reaches inflateLayout's failure dialog.
        return cameraDataManager.getDiscoveredCamera(cameraId)
                .flatMapSingle { discoveredCamera ->
                    cameraSettingsDataManager[cameraId]
                            .map { it.copy(motionAlertsSetting = updatedMotionAlerts) }
                            .onErrorReturn { CameraSettings(discoveredCamera.cameraId, discoveredCamera.cameraManufacturer, discoveredCamera.cameraVersion, motionAlertsSetting = updatedMotionAlerts) }
                }
                .flatMapCompletable { cameraSettingsDataManager.update(it) }
                .toCompletable()
                .onErrorComplete()
    }

    private fun createScreen(index: Int): Fragment? {
        val screenClass = screens.getOrNull(index)

        // An out-of-range index yields null, which next treats as the end of the screens.
        // newInstance calls the class's no-argument constructor reflectively.
        return screenClass?.newInstance()
    }
}
