/*
 * Collects a camera name from a text field and, on submit, saves it, then records analytics,
 * advances the camera's state and queues its configuration before moving to the next setup step.
 * onAttach sets the toolbar title, subscribes to the discovered camera through CameraNameCallback,
 * and wires the button to submitName. onDetach cancels both the attach-time subscription and any
 * pending submit chain. The submit chain does its work on the io scheduler and navigates on the
 * main thread, while errors are only logged, so the user stays on this step.
 */
package app.setup.camera

import android.widget.Toast
import app.analytics.AnalyticsTracker
import app.camera.db.schema.DatabaseManager
import app.navigation.ToolbarController
import app.progress.KeyboardUtils
import android.widget.Button
import android.widget.EditText
import butterknife.findView
import dagger.Lazy
import com.welvarel.controller.R
import com.welvarel.controller.ui.activities.setup.CameraIdCallbacks
import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback
import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.Type
import com.welvarel.io.cameras.CameraConfigQueue
import com.welvarel.io.managers.CameraServiceManager
import rx.Completable
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import timber.log.Timber

/**
 * Setup step that lets the user enter a name for a camera.
 */
class CameraNameFragment(
        cameraDataManager: CameraServiceManager,
        private val cameraIdCallbacks: CameraIdCallbacks,
        private val nextCallback: CameraSetupNextCallback,
        val databaseManager: DatabaseManager,
        private val toolbarController: ToolbarController,
        private val configureQueue: Lazy<CameraConfigQueue>,
        private val analyticsManager: AnalyticsTracker
) : CameraListenerBase(cameraDataManager, cameraIdCallbacks) {

    /**
     * Holds the attach-time subscription; onDetach clears it rather than unsubscribing it, so the
     * same composite accepts new subscriptions on the next attach.
     */
    val subscriptions = CompositeSubscription()

    /**
     * Only one submit chain lives at a time, because each submit cancels the previous one before
     * starting.
     */
    private var pendingSubscription: Subscription? = null

    override fun onAttach() {
        toolbarController.setTitleRes(R.string.setup_camera_name_title)
        subscriptions.add(getDiscoveredCamera()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CameraNameCallback(this)))
        nextButton.setOnClickListener { submitName() }
    }

    override fun onDetach() {
        subscriptions.clear()
        pendingSubscription?.unsubscribe()
        KeyboardUtils.hideKeyboard(nameEditText)
    }

    val nameEditText: EditText by findView(R.id.setup_camera_name_text)

    internal val nextButton: Button by findView(R.id.setup_camera_name_button)

    fun submitName() {
        pendingSubscription?.unsubscribe()
        if (nameEditText.editableText.isBlank()) {
            Toast.makeText(view?.context, R.string.setup_camera_name_error, Toast.LENGTH_LONG).show();
            return;
        }

        // The !! throws if the callbacks have no camera id set.
        val discoveredCameraId = cameraIdCallbacks.cameraId!!
        val name = nameEditText.editableText?.toString() ?: ""
        val nameObs = if (name.isBlank()) {
            getDiscoveredCamera().map { camera -> camera.name }
        } else {
            Observable.fromCallable { name }
        }
        // The name update must complete before buildConfigurationCompletable runs, and
        // navigateNext fires only after both succeed; an error in either goes to
        // NameUpdateErrorHandler and no navigation happens.
        pendingSubscription = nameObs
                .flatMapCompletable(CameraNameUpdater(this, discoveredCameraId))
                .toCompletable()
                .andThen(buildConfigurationCompletable())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action0 { nextCallback.navigateNext() }, NameUpdateErrorHandler)
    }

    /**
     * Logs at debug level only; no message is shown to the user.
     */
    private object NameUpdateErrorHandler : Action1<Throwable> {

        override fun call(e: Throwable) {
            Timber.d(e, "Error updating the camera name")
        }

    }

    /**
     * @return A [Completable] that logs the camera, advances its state and queues its configuration.
     */
    private fun buildConfigurationCompletable(): Completable {
        // Each emitted camera is reported to analytics before its state is advanced; toCompletable
        // drops the values and keeps only completion or error.
        return getDiscoveredCamera()
                .doOnNext { logCameraAnalytics(it) }
                .flatMap(this::initConfiguration)
                .toCompletable()
    }

    internal fun initConfiguration(camera: DiscoveredCamera): Observable<DiscoveredCamera> {
        // Saves a copy whose state is next() of the current one, and queues configuration only for
        // cameras the update emits, using the saved copy's id.
        return cameraDataManager.updateDiscoveredCamera(camera.copy(state = camera.state.next()))
                .doOnNext { queueCameraConfiguration(it) }
    }

    private fun queueCameraConfiguration(camera: DiscoveredCamera) {
        // The queue is obtained from the Lazy on first use here.
        configureQueue.get().enqueue(CameraConfigQueue.ConfigureCameraTask(camera.cameraId))
    }

    fun logCameraAnalytics(camera: DiscoveredCamera) {
        // RTSP support is reported as true whenever portRtsp is set, and manual entry whenever
        // type is Type.MANUAL.
        analyticsManager.trackCameraConnection(
                camera.cameraManufacturer,
                camera.cameraModel,
                camera.cameraVersion,
                camera.portRtsp != null,
                camera.isUPnPEnabled,
                camera.location,
                camera.name,
                Type.MANUAL == camera.type
        )
    }

}
