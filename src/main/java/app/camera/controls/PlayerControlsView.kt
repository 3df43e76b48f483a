/*
 * Drives the live-player control buttons for one camera. On attach it reads the first
 * camera-and-features result, shows the audio button when the stream URL is realtime, and turns on
 * push-to-talk, the pan/tilt pad or the motion-detection button for each matching token in the
 * comma-separated feature string. Pan/tilt presses and releases become one-shot camera requests
 * pushed into a serialized subject, which onAttach subscribes on the io scheduler. Push-to-talk
 * setup runs on a new thread, and its mic subscription gates every start and stop of recording.
 * onAttach must run before direction events are forwarded, and onDetach removes the direction, mic
 * and pad-listener wiring.
 */
package app.camera.controls

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import app.res.AppUtils
import app.res.PermissionUtils
import app.res.PermissionsRequestResult
import app.analytics.*
import app.alert.billing.BillingManager2
import app.camera.factory.LazyPushToTalk
import app.camera.factory.PushToTalkBase
import app.preferences.UserPreferences
import app.player.video.StreamUrls
import app.player.video.VideoViewProvider
import app.player.snapshot.BaseSnapshotController
import app.progress.liftProgressDialog
import app.navigation.Navigator
import app.progress.showDialog
import butterknife.findView
import com.welvarel.controller.R
import com.welvarel.controller.ui.views.DirectionListener
import com.welvarel.controller.ui.views.PtzFrameLayout
import com.welvarel.data.AlertSetupBuilder
import com.welvarel.data.CameraSettings
import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.MDState
import com.welvarel.data.MotionAlertsSettings
import com.welvarel.data.getHostPortSecure
import com.welvarel.data.getMotionSensitivityEquivalenceByManufacturer
import com.welvarel.data.hasExternalConfigured
import com.welvarel.io.cameras.CameraScriptPlayer
import com.welvarel.io.managers.CameraServiceManager
import com.welvarel.io.managers.CameraSettingsRepository
import com.welvarel.ui.activities.player.VideoPlayerOverlayController
import java.util.concurrent.TimeUnit

/**
 * The lazy wrappers put off creating push-to-talk, the navigator and billing until their first
 * get(). The last four constructor arguments go only to the base class, which supplies rootView,
 * subscriptions, overlayController, videoViewProvider, activity and permissionSubject.
 */
class PlayerControlsView(
    private val cameraObservable: rx.Observable<CameraServiceManager.CameraAndFeaturesResult>,
    private val cameraScriptPlayer: CameraScriptPlayer,
    private val pushToTalk: dagger.Lazy<LazyPushToTalk>,
    val navigationController: dagger.Lazy<Navigator>,
    private val prefsManager: UserPreferences,
    val billingProvider: dagger.Lazy<BillingManager2>,
    private val analyticsManager: AnalyticsTracker,
    private val cameraSettingsDataManager: CameraSettingsRepository,
    videoPlayerOverlayController: VideoPlayerOverlayController,
    videoViewProvider: VideoViewProvider,
    activity: Activity,
    permissionSubject: rx.subjects.PublishSubject<PermissionsRequestResult>
) : BaseSnapshotController(
    activity,
    permissionSubject,
    videoPlayerOverlayController,
    videoViewProvider
), View.OnClickListener, View.OnTouchListener, DirectionListener {

    /**
     * Each control is looked up by id through the findView delegate, the first time it is
     * accessed.
     */
    private val plusButton: Button by findView(R.id.player_controller_btn_plus)

    private val minusButton: Button by findView(R.id.player_controller_btn_minus)

    private val audioButton: Button by findView(R.id.player_controller_btn_audio)

    private val snapshotButton: Button by findView(R.id.player_controller_btn_snapshot)

    private val panTiltDpad: PtzFrameLayout by findView(R.id.player_controller_ptz_dpad)

    private val pushToTalkButton: Button by findView(R.id.player_controller_push_to_talk)

    private val motionDetectionButton: Button by findView(R.id.player_controller_btn_motion_detection)

    /**
     * Neither callback touches the button directly; each posts its change to AppUtils' shared
     * scheduler. onStarted clears the selection and onStopped sets it, and StopTalkingIfIdleAction
     * only starts recording while the button is not selected.
     */
    private val pttStateListener = object : PushToTalkBase.PushToTalkListener {
        override fun onStarted() {
            AppUtils.getSharedInstance().schedule {
                // Only onStarted checks that rootView is still present before it changes the
                // button.
                if (rootView != null) {
                    pushToTalkButton.apply {
                        isSelected = false
                    }
                }
            }
        }

        override fun onStopped() {
            AppUtils.getSharedInstance().schedule {
                pushToTalkButton.apply {
                    isSelected = true
                }
            }
        }
    }

    /**
     * When this is non-null and still subscribed, startPushToTalk has begun streaming setup. Both
     * recording calls use it as their guard.
     */
    private var micSubscription: rx.Subscription? = null
    /**
     * Keeps the direction pipeline built in onAttach subscribed until onDetach.
     */
    private var alertSubscription: rx.Subscription? = null

    /**
     * Stays null until onAttach, so the ?. calls drop any direction events that come in earlier.
     */
    private var directionSubject: rx.subjects.Subject<rx.Observable<String>, rx.Observable<String>>? = null

    /**
     * Taps are ignored while the overlay's system UI is hidden.
     */
    override fun onClick(v: View) {
        if (!overlayController.isSystemUiVisible()) {
            return
        }
        when (v) {
            plusButton -> {
                TODO()
            }
            minusButton -> {
                TODO()
            }
            // The selected state mirrors audioPlayingObservable (see bindAudioButton), so a
            // selected button means audio is playing and a click stops it.
            audioButton -> {
                if (!audioButton.isSelected) {
                    videoViewProvider.videoView.startAudio()
                } else {
                    videoViewProvider.videoView.stopAudio()
                }
            }
        }
    }

    /**
     * A press asks for the mic permission and may start recording; a release or cancel stops it.
     * Returning false leaves the event unconsumed, so the button still gets its normal touch
     * handling.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> requestMicPermission()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> stopPushToTalk()
        }
        return false
    }

    /**
     * Called from subscribeToCameraFeatures, and only for realtime stream URLs.
     */
    fun bindAudioButton() {
        audioButton.apply {
            setOnClickListener(this@PlayerControlsView)

            fadeInView(this)
        }

        // The button's selection follows the player's audio state on the main thread. Errors are
        // only logged, and the subscription joins the base class's subscriptions.
        val audioSubscription = videoViewProvider.videoView.audioPlayingObservable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe({
            audioButton.isSelected = it
        }, AudioErrorLogger)

        subscriptions.add(audioSubscription)
    }

    fun subscribeToCameraFeatures() {

        // take(1) means only the first camera result binds features. Later camera emissions reach
        // the motion button through the skip(1) subscription in setupMotionDetection.
        val cameraSubscription = cameraObservable.take(1).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe({ result ->

            val (camera, features) = result

            if (isCameraSupported(result)) {
                bindAudioButton()
            }

            val deviceFeatures = features.value

            // Tokens are not trimmed, so they must equal "MIC", "PTZ" or "MD" exactly. For
            // example, "MIC, PTZ" yields " PTZ", which matches no branch. Unknown tokens are
            // ignored.
            val deviceFeaturesList = deviceFeatures.split(",")

            for (deviceFeature in deviceFeaturesList) {
                when (deviceFeature) {
                    "MIC" -> startPushToTalk(camera)
                    "PTZ" ->
                        panTiltDpad.apply {
                            // Registering this class makes the pad call onDirectionPressed and
                            // onDirectionReleased.
                            setDirectionListener(this@PlayerControlsView)
                            fadeInView(this)
                        }
                    "MD" -> {
                        setupMotionDetection(camera)
                    }
                }
            }

        }, FeatureErrorLogger)

        subscriptions.add(cameraSubscription)
    }

    /**
     * Starts recording only when the mic subscription is live and the push-to-talk button is not
     * selected. pttStateListener sets that selection.
     */
    private inner class StopTalkingIfIdleAction : () -> Unit {
        override fun invoke() {
            if (micSubscription?.isUnsubscribed() == false && !pushToTalkButton.isSelected) {
                pushToTalk.get().startRecording()
            }
        }
    }

    /**
     * Wraps the idle check as the plain function type that PermissionUtils.checkPermission
     * receives.
     */
    private class StopTalkingDelegate(private val idleAction: StopTalkingIfIdleAction) : () -> Unit {
        override fun invoke() {
            idleAction.invoke()
        }

    }

    /**
     * Hands the delegate and a fallback block to PermissionUtils.checkPermission. The fallback
     * listens for results with request code 300 and then requests RECORD_AUDIO with that same
     * code, so a grant runs the same idle check as the delegate.
     */
    fun requestMicPermission() {

        val stopTalkingIfIdle = StopTalkingIfIdleAction()

        PermissionUtils.checkPermission(activity,
            Manifest.permission.RECORD_AUDIO,
            StopTalkingDelegate(stopTalkingIfIdle), {
                // The listener is subscribed before the request is made. permissionSubject is a
                // PublishSubject and does not replay, so a result sent earlier would be missed.
                PermissionUtils.permissionResults(permissionSubject, 300)
                    .subscribe {
                        // Only a grant of RECORD_AUDIO continues; a denial does nothing.
                        if (it.permission == Manifest.permission.RECORD_AUDIO) {
                            if (it.isGranted) {
                                stopTalkingIfIdle.invoke()
                            }
                        }
                    }
                PermissionUtils.requestPermissions(
                    activity, 300,
                    Manifest.permission.RECORD_AUDIO
                )
            })
    }

    /**
     * When no mic setup is live, a release does nothing.
     */
    fun stopPushToTalk() {

        if (micSubscription?.isUnsubscribed() == false) {
            pushToTalk.get().stopRecording()
        }
    }

    /**
     * OFF, ON and MUTED open the alert settings. UNKNOWN and AVAILABLE load this camera's settings
     * together with all saved settings and let PriorSettingsLoadedAction choose; if loading fails,
     * a blank alert setup opens.
     */
    fun handleMotionDetectionState(camera: DiscoveredCamera) {
        when (camera.motionDetectionState) {

            MDState.OFF, MDState.ON, MDState.MUTED -> {
                navigationController.get().openAlertSettings(camera.cameraId)
            }
            MDState.UNKNOWN, MDState.AVAILABLE -> {
                // zipWith pairs the first emission of each source into one Pair through
                // SettingsPairer.
                cameraSettingsDataManager.getCameraSettings(camera.cameraId)
                    .zipWith(
                        cameraSettingsDataManager.allCameraSettings,
                        SettingsPairer
                    )
                    .subscribe(
                        PriorSettingsLoadedAction(camera)
                    ) {
                        navigationController.get().openAlertSetup(camera.cameraId, null)
                    }
            }
        }
    }

    /**
     * Builds a cold request that reads the current camera and calls fetchCameraResponse with the
     * direction. Nothing runs until the pipeline in onAttach subscribes to it inside flatMap.
     * Errors become the exception message, so one failed request does not end that pipeline.
     */
    override fun onDirectionPressed(direction: Int) {
        timber.log.Timber.d("Start Direction")

        if (!overlayController.isSystemUiVisible()) {
            return
        }

        val observable = cameraObservable.take(1)
            .flatMap {
                cameraScriptPlayer.fetchCameraResponse(it.camera, direction)
            }
            .onErrorResumeNext(DirectionStartErrorMapper)

        directionSubject?.onNext(observable)
    }

    /**
     * On release, the request sent through the same channel is getFirmwareVersion for the current
     * camera.
     */
    override fun onDirectionReleased(direction: Int) {
        timber.log.Timber.d("Stop Direction")

        if (!overlayController.isSystemUiVisible()) {
            return
        }

        val observable = cameraObservable.take(1)
            .flatMap {
                cameraScriptPlayer.getFirmwareVersion(it.camera)
            }.onErrorResumeNext(DirectionStopErrorMapper)

        directionSubject?.onNext(observable)
    }

    /**
     * The button is selected only for ON; every other state clears it.
     */
    private inner class MotionButtonUpdater : (DiscoveredCamera) -> Unit {
        override fun invoke(camera: DiscoveredCamera) {
            when (camera.motionDetectionState) {
                MDState.ON -> motionDetectionButton.isSelected = true
                else -> motionDetectionButton.isSelected = false
            }
        }
    }

    /**
     * Adapts MotionButtonUpdater to Action1 so it can follow camera emissions after the first.
     */
    private class CameraUpdateAction(
        private val updater: MotionButtonUpdater
    ) : rx.functions.Action1<CameraServiceManager.CameraAndFeaturesResult> {
        override fun call(t: CameraServiceManager.CameraAndFeaturesResult) {
            updater(t.camera)
        }
    }

    fun setupMotionDetection(camera: DiscoveredCamera) {

        // The motion-detection button is shown only when the camera has an external configuration.
        if (!camera.hasExternalConfigured()) {
            return
        }

        fadeInView(motionDetectionButton)

        val updater = MotionButtonUpdater()

        // The camera's current state is applied at once. skip(1) then drops the first emission of
        // the new subscription, so only later changes update the button.
        updater.invoke(camera)

        val observable = cameraObservable.skip(1).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(CameraUpdateAction(updater))

        subscriptions.add(
            observable
        )

        // A click reads the camera, runs the subscription check on the io scheduler behind a
        // progress dialog on rootView, and handles the result on the main thread.
        motionDetectionButton.setOnClickListener {

            val observable = cameraObservable.take(1)
                .map(CameraExtractor.INSTANCE::extractCamera)
                .flatMap(SubscriptionChecker<Any, Any>(this)::checkSubscription)

            val progressSettingsSubscription = observable.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

            progressSettingsSubscription.liftProgressDialog(
                rootView,
                R.string.alert_checking_subscription_dialog_title,
                0L,
                false
            )
                .subscribe(
                    SubscriptionResultHandler<Any>(this),
                    SubscriptionErrorLogger.INSTANCE
                )
        }

        // The first value is true when the prompt should be scheduled; the second is its 1-based
        // number, or -1. For example, if the stored count goes from 4 to 5, indexOf returns 1 and
        // the pair is true to 2.
        val (dialogDismissed: Boolean, count: Int) =
            when {
                camera.motionDetectionState.isSetup() -> false to -1
                !camera.motionDetectionState.isSupported() -> false to -1
                prefsManager.isUserMotionDetectionDialogDismissed -> false to -1
                else -> {
                    // The counter rises only for a supported camera that is not set up and whose
                    // prompt the user has not dismissed. From the ninth such view on, indexOf
                    // returns -1 and no prompt is shown.
                    prefsManager.userMotionDetectionPlayerViewedCount =
                        prefsManager.userMotionDetectionPlayerViewedCount + 1

                    // The prompt only comes up on the 2nd, 5th and 8th view
                    val promptIndex = intArrayOf(2, 5, 8).indexOf(
                        prefsManager.userMotionDetectionPlayerViewedCount
                    )

                    if (promptIndex >= 0) {
                        true to (promptIndex + 1)
                    } else {
                        false to -1
                    }
                }
            }

        // The prompt appears 1500 ms later. Its scheduled subscription is added to subscriptions
        // with the others.
        if (dialogDismissed) {
            val subscription = AppUtils.getSharedInstance().schedule(
                {
                    analyticsManager.trackMotionDetectionPromptShown(
                        camera.cameraManufacturer,
                        camera.cameraModel,
                        camera.cameraVersion,
                        camera.location,
                        camera.name,
                        count
                    )

                    val context = rootView!!.context
                    // "Learn more" runs the same subscription check as a tap on the motion button.
                    // The negative button is given only a label.
                    showDialog(
                        context,
                        titleId = R.string.alerts_motion_detection_enable_title,
                        messageId = R.string.alerts_motion_detection_enable_message,
                        positiveButtonId = R.string.alerts_motion_detection_enable_learn_more_button,
                        positiveCallback = {
                            val learnMoreObservable =
                                cameraObservable.take(1)
                                    .map(CameraExtractor.INSTANCE::extractCamera)
                                    .flatMap(SubscriptionChecker<Any, Any>(this@PlayerControlsView)::checkSubscription)

                            val liftLearnMoreSubscription =
                                learnMoreObservable
                                    .subscribeOn(rx.schedulers.Schedulers.io())
                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).liftProgressDialog(
                                        this@PlayerControlsView.rootView,
                                        R.string.alert_checking_subscription_dialog_title,
                                        0L,
                                        false
                                    )

                            liftLearnMoreSubscription.subscribe(
                                SubscriptionResultHandler<Any>(this@PlayerControlsView),
                                SubscriptionErrorLogger.INSTANCE
                            )

                        },
                        negativeButtonId = R.string.alerts_motion_detection_enable_not_now_button
                    )
                },
                1500,
                TimeUnit.MILLISECONDS
            )

            subscriptions.add(subscription)
        }


    }

    /**
     * Returns each inner request unchanged, so the flatMap in onAttach subscribes to every request
     * and merges their results.
     */
    object ObservableIdentityMapper : rx.functions.Func1<rx.Observable<String>, rx.Observable<String>> {
        override fun call(o: rx.Observable<String>): rx.Observable<String> {
            return o
        }
    }

    /**
     * Turns an error in the outer direction stream into one message emission. Because
     * onErrorResumeNext replaces the source, the stream then completes.
     */
    object ErrorToObservableMapper : rx.functions.Func1<Throwable, rx.Observable<String>> {
        override fun call(e: Throwable): rx.Observable<String> {
            return rx.Observable.just(e.message)
        }

    }

    /**
     * Unsubscribing an earlier setup fires its doOnUnsubscribe, which stops its recording and
     * talking before the new setup begins.
     */
    fun startPushToTalk(camera: DiscoveredCamera) {

        micSubscription?.unsubscribe()

        // The create block runs on a new thread. Each failure goes to the subscriber through
        // throwOrReport and ends at PushToTalkErrorLogger.
        micSubscription = rx.Observable.create<Boolean> {

            val context = rootView?.context

            val packageManager = context?.packageManager

            // Setup needs a live root view context and a device with the microphone system
            // feature.
            if (packageManager == null || !packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)) {
                rx.exceptions.Exceptions.throwOrReport(
                    RuntimeException("Device has no microphone to use."),
                    it
                )
                return@create
            }

            val pushToTalk = this.pushToTalk.get()

            val manufacturer = camera.cameraManufacturer

            val version = camera.cameraVersion

            // A null or blank camera version fails before push-to-talk is initialized.
            if (version.isNullOrBlank()) {
                rx.exceptions.Exceptions.throwOrReport(
                    RuntimeException("Invalid Camera"),
                    it
                )
                return@create
            }

            // Stops quietly if the subscriber left while the checks above were running.
            if (it.isUnsubscribed()) {
                return@create
            }

            // Push-to-talk uses the plain (non-HTTPS) host and port. The port is converted with
            // toInt when streaming starts.
            val (host, port) = camera.getHostPortSecure(useHttps = false)

            pushToTalk.init(manufacturer, version)

            if (!pushToTalk.isSupported()) {
                rx.exceptions.Exceptions.throwOrReport(
                    NotImplementedError("That Camera Model isn't implemented: $manufacturer $version"),
                    it
                )
                return@create
            }

            pushToTalk.setListener(pttStateListener)

            pushToTalk.startStreaming(
                host, port.toInt(),
                camera.username, camera.password
            )

            // Emits true once and never completes. The subscription therefore stays live, and both
            // recording guards keep passing, until it is unsubscribed.
            it.onNext(true)

        }.doOnUnsubscribe {
            // On teardown, an initialized and supported push-to-talk stops recording and then
            // stops talking.
            val pushToTalk = this.pushToTalk.get()
            if (pushToTalk.isSupported()) {
                pushToTalk.stopRecording()
                pushToTalk.stopTalking()
            }
        }.subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe({
            // The push-to-talk button gets its touch listener, and fadeInView enables it, only
            // after setup succeeds. Until then it stays disabled from onAttach.
            if (it) {
                pushToTalkButton.apply {
                    setOnTouchListener(this@PlayerControlsView)
                    fadeInView(this)
                }
            }
        }, PushToTalkErrorLogger)
    }

    /**
     * Push-to-talk is disabled until setup succeeds. The plus and minus buttons are always hidden,
     * and the direction pipeline is built after features are requested.
     */
    override fun onAttach() {
        super.onAttach()
        pushToTalkButton.isEnabled = false
        bindSnapshotButton(snapshotButton)
        subscribeToCameraFeatures()

        plusButton.visibility = View.GONE
        minusButton.visibility = View.GONE

        val subject = rx.subjects.PublishSubject.create<rx.Observable<String>>()
        // SerializedSubject makes onNext calls coming from different threads follow one another.
        val directionChannel = rx.subjects.SerializedSubject(subject)

        // Errors in the outer stream become one message, and subscribeOn moves the subscription
        // work to the io scheduler. Results are discarded.
        alertSubscription = directionChannel
            .flatMap(ObservableIdentityMapper)
            .onErrorResumeNext(ErrorToObservableMapper)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .subscribe()

        // Direction events are forwarded only once this is set, after the pipeline is already
        // subscribed.
        directionSubject = directionChannel
    }

    override fun onDetach() {
        alertSubscription?.unsubscribe()

        micSubscription?.unsubscribe()
        panTiltDpad.setDirectionListener(null)

        super.onDetach()
    }

    /**
     * Audio is offered only when the camera's stream URI is a realtime stream URL.
     */
    private fun isCameraSupported(result: CameraServiceManager.CameraAndFeaturesResult) =
        StreamUrls.isRealtimeStreamUrl(result.camerasFeaturesAlias.streamUri)

    private object PushToTalkErrorLogger : rx.functions.Action1<Throwable> {
        override fun call(t: Throwable) {
            timber.log.Timber.v(t, "Failed to start PTT")
        }

    }

    private object FeatureErrorLogger : rx.functions.Action1<Throwable> {
        override fun call(t: Throwable) {
            timber.log.Timber.v(t, "Didn't find features for Camera.")
        }

    }

    private object AudioErrorLogger : rx.functions.Action1<Throwable> {
        override fun call(t: Throwable) {
            timber.log.Timber.v(t, "Failed to set the AudioButton")
        }

    }

    /**
     * The first argument is nullable because this camera may have no saved settings.
     */
    private object SettingsPairer :
        rx.functions.Func2<CameraSettings?, List<CameraSettings>, Pair<CameraSettings?, List<CameraSettings>>> {
        override fun call(
            settings: CameraSettings?,
            listSettings: List<CameraSettings>
        ): Pair<CameraSettings?, List<CameraSettings>> {
            return settings to listSettings
        }
    }

    /**
     * Prefers this camera's own saved settings. Only when it has none does it fall back to the
     * last saved entry that has motion alert settings; for example, a list [A(no alerts),
     * B(alerts), C(alerts)] gives C.
     */
    inner class PriorSettingsLoadedAction(
        private val camera: DiscoveredCamera
    ) : rx.functions.Action1<Pair<CameraSettings?, List<CameraSettings>>> {
        override fun call(pair: Pair<CameraSettings?, List<CameraSettings>>) {
            val (cameraSettings, listSettings) = pair

            val settings = cameraSettings ?: listSettings.lastOrNull { it.motionAlertsSetting != null }

            val motionAlertsSettings = settings?.motionAlertsSetting

            // If this camera has settings but no motion alert setting, the list is not consulted
            // and a blank setup opens.
            if (settings == null || motionAlertsSettings == null) {
                navigationController.get().openAlertSetup(camera.cameraId, null)
            } else {
                val context = rootView!!.context

                showDialog(
                    context,
                    titleId = R.string.setup_camera_motion_alerts_welcome_back,
                    messageId = R.string.setup_camera_motion_alerts_prior_settings_alert,
                    positiveButtonId = android.R.string.ok,
                    positiveCallback = UsePriorSettingsAction(settings, motionAlertsSettings),
                    neutralButtonId = R.string.setup_camera_motion_alerts_add_new_details,
                    neutralCallback = AddNewDetailsAction()
                )
            }
        }

        /**
         * OK continues with alert setup prefilled from the chosen earlier settings.
         */
        private inner class UsePriorSettingsAction(
            private val settings: CameraSettings,
            private val motionAlertsSettings: MotionAlertsSettings
        ) : (Dialog) -> Unit {
            override fun invoke(p1: Dialog) {
                saveAlertSettings(camera, settings, motionAlertsSettings)
            }
        }

        /**
         * The neutral button ignores the earlier settings and opens a blank setup.
         */
        private inner class AddNewDetailsAction : (Dialog) -> Unit {
            override fun invoke(p1: Dialog) {
                navigationController.get().openAlertSetup(camera.cameraId, null)
            }
        }
    }

    /**
     * Lets a failed press request finish with its error message, so the merged pipeline keeps
     * running.
     */
    object DirectionStartErrorMapper : rx.functions.Func1<Throwable, rx.Observable<String>> {
        override fun call(e: Throwable): rx.Observable<String> {
            return rx.Observable.just(e.message)
        }

    }

    /**
     * Does the same as DirectionStartErrorMapper for release requests.
     */
    object DirectionStopErrorMapper : rx.functions.Func1<Throwable, rx.Observable<String>> {
        override fun call(e: Throwable): rx.Observable<String> {
            return rx.Observable.just(e.message)
        }

    }

    /**
     * Nothing is stored here; the navigator opens alert setup with a builder prefilled from the
     * earlier settings.
     */
    private fun saveAlertSettings(
        camera: DiscoveredCamera,
        settings: CameraSettings,
        settings1: MotionAlertsSettings
    ) {
        navigationController.get().openAlertSetup(
            camera.cameraId,
            buildAlertSetup(camera, settings, settings1)
        )
    }

    private fun buildAlertSetup(
        camera: DiscoveredCamera,
        settings: CameraSettings,
        settings1: MotionAlertsSettings
    ): AlertSetupBuilder {
        val builder = AlertSetupBuilder()
        // Marks the builder as reusing earlier settings; email, push and sensitivity are copied
        // below.
        builder.usingPreviousSettings = true

        builder.isEmailEnabled = settings1.isEmailEnabled
        builder.emailAddress = settings1.emailAddress

        builder.isPushEnabled = settings1.isPushEnabled

        // The stored sensitivity is converted using the manufacturer and version saved with the
        // old settings, so the seek bar value fits this camera.
        builder.seekBarMotionSensitivity = (DiscoveredCamera::getMotionSensitivityEquivalenceByManufacturer)(
            camera,
            settings1.motionSensitivity,
            settings.cameraManufacturer,
            settings.cameraVersion
        )
        return builder
    }

    /**
     * Enables and shows the view at alpha 0, then fades it in after a delay equal to the
     * platform's short animation time, over that same time. For example, a 200 ms value makes the
     * view fully opaque about 400 ms after the call.
     */
    private fun fadeInView(view: View?) {
        if (view == null) {
            return
        }
        val shortAnimT = view.resources.getInteger(android.R.integer.config_shortAnimTime)
        view.run {
            isEnabled = true
            visibility = View.VISIBLE
            alpha = 0f
            animate().alpha(1f).setStartDelay(shortAnimT.toLong())
                .setDuration(shortAnimT.toLong()).start()
        }
    }
}
