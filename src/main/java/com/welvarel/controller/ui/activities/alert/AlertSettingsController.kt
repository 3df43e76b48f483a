/*
 * Shows and edits one camera's motion-alert settings: a master switch, a motion-sensitivity seek
 * bar, and email and push notification switches with an address field. On attach it zips the
 * notification channels, the alert state and the stored camera settings into one initial render.
 * It then binds each control to an Rx chain that checks the toggle and calls the remote service on
 * the io scheduler. The chain saves the matching field in CameraSettings, then refetches the
 * channels and re-renders on the main thread. alertState decides which controls respond and which
 * banner state muteState holds. Loading and control subscriptions share one CompositeSubscription,
 * which is cleared on detach.
 */
package com.welvarel.controller.ui.activities.alert

import android.app.Activity
import android.content.Intent
import android.util.Patterns
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import butterknife.bindView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.welvarel.controller.R
import com.welvarel.data.CameraSettings
import com.welvarel.data.NotificationChannel
import com.welvarel.data.getMotionSensitivityFromSeekbar
import com.welvarel.io.cameras.CameraScriptPlayer
import com.welvarel.io.managers.CameraServiceManager
import com.welvarel.io.managers.CameraSettingsRepository
import com.welvarel.io.managers.OwlrServiceManager
import com.welvarel.ui.views.OwlrSwitchCompat
import com.welvarel.ui.views.focusListChangeBorderColor
import app.res.CalendarUtils
import app.preferences.UserPreferences
import app.progress.showDialog
import app.navigation.Navigator
import app.navigation.ViewPresenter
import app.home.result.ActivityResultDispatcher
import app.home.result.ActivityResultListener
import b.g.o0.events.SeekBarChangeEvent
import b.g.o0.events.SeekBarChangeObservables
import b.g.o0.events.SwitchCheckedObservables
import timber.log.Timber
import rx.Completable
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * Implements ActivityResultListener so that the result of the find-cameras flow can finish turning
 * alerts on. Every collaborator comes in through the constructor and is kept for the controller's
 * whole life.
 */
class AlertSettingsController(
        private val cameraId: String,
        private val alertController: AlertProvider,
        private val navigationController: Navigator,
        private val cameraDataManager: CameraServiceManager,
        private val owlrService: OwlrServiceManager,
        private val owlrPreferences: UserPreferences,
        private val cameraScriptPlayer: CameraScriptPlayer,
        private val activityResultController: ActivityResultDispatcher,
        private val cameraSettingsDataManager: CameraSettingsRepository
) : ViewPresenter(), ActivityResultListener {

    /**
     * These views are resolved lazily by id through bindView, so they must not be touched before
     * the controller's view exists; onAttach is the first place this class reads them.
     */
    val statusText: TextView by bindView(R.id.alert_setting_status_text)
    internal val alertConstraint: ConstraintLayout by bindView(R.id.alert_constraint)
    val pushSwitch: OwlrSwitchCompat by bindView(R.id.alert_setting_push_switch)
    val emailSwitch: OwlrSwitchCompat by bindView(R.id.alert_setting_email_switch)
    val emailAddressEditText: EditText by bindView(R.id.alert_setting_email_edit_text)
    val loadingView: ContentLoadingProgressBar by bindView(R.id.alert_setting_loading)
    val bannerMotionDetectionArmed: TextView by bindView(R.id.alert_setting_banner_armed)
    internal val bannerMotionDetectionMuted: TextView by bindView(R.id.alert_setting_banner_muted)
    val motionSensitivitySeekBar: SeekBar by bindView(R.id.alert_setting_motion_sen_seek)
    val enabledSwitch: OwlrSwitchCompat by bindView(R.id.alert_setting_motion_detection_switch)
    internal val emailAddressInputLayout: TextInputLayout by bindView(R.id.alert_setting_email_input_layout)
    internal val manageSubscriptionsText: TextView by bindView(R.id.alert_setting_manage_subscriptions_text)

    /**
     * Holds the load chain and the four control-binding chains. clear() in onDetach unsubscribes
     * them but leaves the container usable, so a later onAttach can add new ones.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * Starts as IdleState until the first load succeeds. Changes should go through setAlertState
     * so that the view render and the banner recalculation happen together.
     */
    private var alertState: AlertSettingsState = AlertSettingsState.IdleState
    /**
     * Only replaced by updateMuteState when the derived banner differs from the current one;
     * onDetach asks whichever banner state is current to clear its subscriptions.
     */
    private var muteState: AlertSettingsBannerState = AlertSettingsBannerState.Hidden
    /**
     * Last fetched channels. updateMuteState reads only the first entry, so the order returned by
     * fetchNotificationChannels matters.
     */
    private var notificationChannels: List<NotificationChannel> = emptyList()

    /**
     * Falls back to an empty string so the email pattern checks and the service calls always
     * receive a non-null address.
     */
    val emailText: String
        get() = emailAddressEditText.text?.toString() ?: ""

    /**
     * The result listener is registered before anything starts, so a find-cameras result is
     * caught. Each switch and seek-bar stream drops its first event with skip(1), so only later
     * events trigger work.
     */
    override fun onAttach() {
        activityResultController.addListener(this)

        emailAddressEditText.focusListChangeBorderColor()
        manageSubscriptionsText.setOnClickListener { navigationController.openPlayStoreAccount() }

        loadAlertSettings()
        bindEnabledSwitch()
        bindMotionSensitivitySeekBar()
        bindEmailSwitch()
        bindPushSwitch()
    }

    /**
     * Unregisters first so no activity result reaches a controller whose chains are gone, then
     * drops every pending chain.
     */
    override fun onDetach() {
        activityResultController.removeListener(this)

        subscriptions.clear()

        muteState.clearSubscriptions()
    }

    /**
     * Returns true only for the find-cameras request, which marks it as handled. A result other
     * than RESULT_OK turns the master switch back off, and RESULT_OK goes on to saveAlertSettings.
     * Any other request code returns false.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (Navigator.intents.isFindCamerasRequest(requestCode)) {
            if (resultCode != Activity.RESULT_OK) {
                enabledSwitch.setChecked(false, true)
            } else {
                saveAlertSettings()
            }
            return true
        }
        return false
    }

    /**
     * zipWith pairs the nth item of each source, so the subscriber runs once per full triple. For
     * example, if the alert state emits twice but the camera settings emit once, only one
     * InitialState is built, because the settings source limits the count.
     */
    private fun loadAlertSettings() {
        val subscription = this.fetchNotificationChannels()
                .zipWith(alertController.observeAlertState()) { channels: List<NotificationChannel>, state: AlertProvider.AlertState ->
                    channels to state
                }
                .zipWith(this.cameraSettingsDataManager.getCameraSettings(cameraId).toObservable()) { pair: Pair<List<NotificationChannel>, AlertProvider.AlertState>, settings: CameraSettings ->
                    InitialState(settings, pair.first, pair.second)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ s ->
                    notificationChannels = s.channels
                    // notificationChannels is assigned just above, before setAlertState, so the
                    // banner calculation inside setAlertState reads the freshly loaded channels.
                    // The stored address is written first, and applyNotificationChannels may then
                    // replace it with the email channel's recipient.
                    setEmailAddressText(s.cameraSettings.motionAlertsSetting?.emailAddress ?: "")
                    setAlertState(AlertSettingsState.fromAlertState(s.alertState))
                    applyNotificationChannels(s.channels)
                }, { e ->
                    Timber.e(e, "Failed to update Alert from cameras")
                    // The snackbar stays until the user acts. Retry resets the view to IdleState
                    // and runs loadAlertSettings again, which adds a fresh subscription; the
                    // failed chain has already terminated.
                    val snackbar = Snackbar.make(alertConstraint, R.string.alert_motion_detection_refreshed_failed,
                            Snackbar.LENGTH_INDEFINITE)
                    snackbar.setAction(R.string.alert_motion_detection_refreshed_failed_retry) {
                        setAlertState(AlertSettingsState.IdleState)
                        loadAlertSettings()
                    }
                    snackbar.show()
                })
        subscriptions.add(subscription)
    }

    /**
     * Holds the three zipped results so the subscriber can unpack them by name instead of through
     * nested pairs.
     */
    private data class InitialState(val cameraSettings: CameraSettings,
                                    val channels: List<NotificationChannel>,
                                    val alertState: AlertProvider.AlertState)

    /**
     * Resolves the camera first, then chooses the channel source from its owlrCameraId. The result
     * is emitted as a list in which the email channel comes before the push channel in the local
     * case.
     */
    private fun fetchNotificationChannels(): Observable<List<NotificationChannel>> =
            cameraDataManager
                    .getDiscoveredCameraWithDefaults(cameraId)
                    .flatMap { camera ->
                        val owlrCameraId = camera.owlrCameraId

                        // A null or zero id means the camera has no service id. Such a camera gets
                        // two local, enabled default channels with zero ids, and the email channel
                        // uses the preference's default address.
                        if (owlrCameraId == null || owlrCameraId == 0L) {
                            // fromCallable postpones reading the preference address until
                            // subscription, so each fetch picks up the current value.
                            Observable.fromCallable {
                                listOf(
                                        NotificationChannel(0L, 0L, true, owlrPreferences.defaultNotificationEmailAddress2, null, null, "email"),
                                        NotificationChannel(0L, 0L, true, null, null, null, "push")
                                )
                            }

                        } else {
                            // Only cameras with a real service id reach this call.
                            cameraDataManager
                                    .findNotificationChannelsWithDefaults(owlrCameraId)
                        }
                    }

    // Email Switch Logic

    private fun bindEmailSwitch() {
        // Cameras without a positive owlrCameraId are filtered out. For them this observable
        // completes without emitting and without calling the service, so the later save and
        // refetch steps never run. The cast after the filter cannot meet a null.
        val channelUpdater: (Boolean) -> Observable<NotificationChannel> = { checked ->
            cameraDataManager.getDiscoveredCameraWithDefaults(cameraId)
                    .filter { camera ->
                        val owlrCameraId = camera.owlrCameraId
                        owlrCameraId != null && owlrCameraId > 0L
                    }
                    .map { camera -> camera.owlrCameraId as Long }
                    .flatMap { owlrCameraId ->
                        owlrService.updateEmailChannel(owlrCameraId, emailText, checked)
                                .subscribeOn(Schedulers.io())
                    }
        }

        // Each toggle after the first is checked by checkEmailToggle, which can stop it by
        // returning empty. An accepted toggle updates the remote channel, saves the address and
        // enabled flag locally from the switch's current state, refetches the channels and
        // re-renders.
        val subscription = SwitchCheckedObservables.switchCheckedEvents(emailSwitch)
                .skip(1)
                .flatMap { e -> this.checkEmailToggle(e.checked) }
                .flatMap { checked ->
                    val previousState = alertState
                    // previousState is captured when the toggle arrives, before doOnSubscribe
                    // shows IdleState, so doOnTerminate restores the state from before the
                    // request, on success or failure.
                    channelUpdater(checked)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe { setAlertState(AlertSettingsState.IdleState) }
                            .doOnTerminate { setAlertState(previousState) }
                            .onErrorResumeNext { _: Throwable ->
                                emailSwitch.setChecked(!checked, true)
                                // On failure the switch is flipped back, and the error is swapped
                                // for an empty stream. This keeps the outer toggle stream alive
                                // for later taps.
                                Snackbar.make(alertConstraint, R.string.alert_channel_email_update_failed,
                                        Snackbar.LENGTH_LONG).show()
                                Observable.empty<NotificationChannel>()
                            }
                }
                .flatMap { channel ->
                    updateEmailAddress(emailText, emailSwitch.isChecked).andThen(Observable.just(channel))
                }
                .flatMap { channel -> this.fetchNotificationChannels() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ channels ->
                    notificationChannels = channels
                    // Reapplying the channels overwrites the switches and the address with what
                    // the service now reports.
                    applyNotificationChannels(channels)
                    // applyNotificationChannels does not touch the banner, so the banner is
                    // derived again here from the current state and the new channels.
                    val m = this.alertState; updateMuteState(m)
                }, { e -> Timber.e(e, "Error on updating e-mail channel") })
        subscriptions.add(subscription)
    }

    private fun updateEmailAddress(emailAddress: String, checked: Boolean): Completable =
        cameraSettingsDataManager
                .getCameraSettings(cameraId)
                .map { settings ->
                    settings.copy(motionAlertsSetting = settings.motionAlertsSetting?.copy(isEmailEnabled = checked, emailAddress = emailAddress))
                }
                .flatMapCompletable { settings -> cameraSettingsDataManager.saveCameraSettings(settings) }
                .subscribeOn(Schedulers.io())

    /**
     * Edits the field's existing Editable in place, replacing its whole content with value.
     */
    fun setEmailAddressText(value: String) {
        val text = emailAddressEditText.text
        text.clear()
        text.append(value)
    }

    fun updateEmailAddressField(enabled: Boolean) {
        // Only the turn-off message set by this method is cleared. An invalid-address error set by
        // the toggle checks stays visible.
        val twentyEightError = getString(R.string.alert_settings_motion_email_error_turn_off)
        if(emailAddressInputLayout.error == twentyEightError) {
            emailAddressInputLayout.error = null
        }

        // Focus and the click listener are reset on every call, so a lock applied earlier does not
        // linger once alerts are no longer active or email is off.
        emailAddressEditText.setOnClickListener(null)
        emailAddressEditText.isFocusable = true
        emailAddressEditText.isFocusableInTouchMode = true
        emailAddressEditText.isEnabled = enabled
        // While alerts are active with email on, the field cannot take focus, and a tap shows the
        // turn-off message instead of letting the user edit the address.
        if (alertState is AlertSettingsState.ActiveState && emailSwitch.isChecked) {
            emailAddressEditText.isFocusable = false
            emailAddressEditText.setOnClickListener { emailAddressInputLayout.error = twentyEightError }
        }
    }

    /**
     * Runs after the switch has already changed, so the isChecked values below are the new state.
     * It returns just(isChecking) to let the toggle through, or empty after forcing the switch
     * back. When alerts are not active, turning email on with an address that fails the pattern
     * still passes, with only the field error shown.
     */
    private fun checkEmailToggle(isChecking: Boolean): Observable<Boolean> {
        val emailValid = if (Patterns.EMAIL_ADDRESS.toRegex().matches(emailText)) {
            true
        } else {
            emailAddressInputLayout.error =
                    getString(R.string.feedback_error_email)
            false
        }

        // True when at least one channel switch is on after this toggle; if neither is on, a
        // dialog explains that one is needed.
        var enabled = pushSwitch.isChecked or emailSwitch.isChecked
        if (!enabled) {
            showDialog(alertConstraint.context,
                    R.string.alert_settings_error_need_notification_title,
                    R.string.alert_settings_error_need_notification_message,
                    R.string.alert_settings_error_need_notification_positive)
        }

        // visual check for email toggle. only runs when e-mail is switched on.
        if (emailSwitch.isChecked) {
            val validEmail = if (Patterns.EMAIL_ADDRESS.toRegex().matches(emailText)) {
                true
            } else {
                emailAddressInputLayout.error =
                        getString(R.string.feedback_error_email)
                false
            }
            // Becomes false when email is on but the address fails Patterns.EMAIL_ADDRESS.
            enabled = enabled and validEmail
        }

        // An invalid address cannot be switched on while alerts are active
        if (isChecking && !emailValid && alertState is AlertSettingsState.ActiveState) {
            // While alerts are active, an invalid address forces the switch back off, and no
            // request is sent.
            emailSwitch.setChecked(false, true)
            return Observable.empty()
        }

        // When email is switched off, the email branch above is skipped, so enabled equals the
        // push switch. With push also off, email is forced back on and the toggle is dropped.
        if (!isChecking && !enabled) {
            emailSwitch.setChecked(true, true)
            return Observable.empty()
        }
        return Observable.just(isChecking)
    }

    // Push Switch Logic

    private fun bindPushSwitch() {
        // Uses the same id filter as the email updater. With no stored push token, it completes
        // empty without calling the service, so the later save and refetch steps never run.
        val channelUpdater: (Boolean) -> Observable<NotificationChannel> = { checked ->
            cameraDataManager.getDiscoveredCameraWithDefaults(cameraId)
                    .filter { camera ->
                        val owlrCameraId = camera.owlrCameraId
                        owlrCameraId != null && owlrCameraId > 0L
                    }
                    .map { camera -> camera.owlrCameraId as Long }
                    .flatMap { owlrCameraId ->
                        val pushToken = owlrPreferences.currentPushToken2
                        if (pushToken != null) {
                            owlrService.updatePushChannel(owlrCameraId, pushToken, checked)
                                    .subscribeOn(Schedulers.io())
                        } else {
                            Observable.empty<NotificationChannel>()
                        }
                    }
        }

        // Follows the email chain, except that onErrorResumeNext comes before doOnSubscribe and
        // doOnTerminate. The error is turned into an empty completion, so doOnTerminate still
        // restores previousState. Afterwards isPushEnabled is saved from the switch's current
        // state.
        val subscription = SwitchCheckedObservables.switchCheckedEvents(pushSwitch)
                .skip(1)
                .flatMap { e -> this.checkPushToggle(e.checked) }
                .flatMap { checked ->
                    val previousState = alertState
                    channelUpdater(checked)
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorResumeNext { _: Throwable ->
                                pushSwitch.setChecked(!checked, true)
                                Snackbar.make(alertConstraint, R.string.alert_channel_push_update_failed,
                                        Snackbar.LENGTH_LONG).show()
                                Observable.empty<NotificationChannel>()
                            }
                            .doOnSubscribe { setAlertState(AlertSettingsState.IdleState) }
                            .doOnTerminate { setAlertState(previousState) }
                }
                .flatMap { channel ->
                    setPushEnabled(pushSwitch.isChecked).andThen(Observable.just(channel))
                }
                .flatMap { channel -> this.fetchNotificationChannels() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ channels ->
                    notificationChannels = channels
                    applyNotificationChannels(channels)
                    val m = this.alertState; updateMuteState(m)
                }, { e -> Timber.e(e, "Error on updating push channel") })
        subscriptions.add(subscription)
    }

    /**
     * Turning push on always passes. Turning it off is refused, with the switch forced back on,
     * when email is also off or when email is on with an address that fails
     * Patterns.EMAIL_ADDRESS.
     */
    private fun checkPushToggle(isChecking: Boolean): Observable<Boolean> {
        if (!isChecking) {
            var enabled = pushSwitch.isChecked or emailSwitch.isChecked
            if (!enabled) {
                showDialog(alertConstraint.context,
                        R.string.alert_settings_error_need_notification_title,
                        R.string.alert_settings_error_need_notification_message,
                        R.string.alert_settings_error_need_notification_positive)
            }
            if (emailSwitch.isChecked) {
                val validEmail = if (Patterns.EMAIL_ADDRESS.toRegex().matches(emailText)) {
                    true
                } else {
                    emailAddressInputLayout.error =
                            getString(R.string.feedback_error_email)
                    false
                }
                enabled = enabled and validEmail
            }
            if (!enabled) {
                pushSwitch.setChecked(true, true)
                return Observable.empty()
            }
        }
        return Observable.just(isChecking)
    }

    /**
     * Stores the new banner state before rendering it, so onDetach clears the subscriptions of the
     * banner state that is actually shown.
     */
    private fun setMuteState(state: AlertSettingsBannerState) {
        muteState = state
        state.render(this)
    }

    /**
     * Order matters: the state is stored before render and before updateMuteState, so both read
     * the new alertState.
     */
    private fun setAlertState(state: AlertSettingsState) {
        alertState = state
        state.render(this)
        updateMuteState(state)
    }

    private fun applyNotificationChannels(channels: List<NotificationChannel>) {
        // Channels of any other type are ignored. If a type appears twice, the later channel's
        // values win, because each one overwrites the same views.
        channels.forEach { channel ->
            when (channel.type) {
                "email" -> {
                    // A null recipient leaves the address field empty.
                    setEmailAddressText(channel.recipient?.toString() ?: "")
                    emailSwitch.setChecked(channel.enabled, true)
                    // Passes the field's own enabled flag back in, so this only refreshes the
                    // error, focus and click handling without changing whether the field is
                    // enabled.
                    updateEmailAddressField(emailAddressEditText.isEnabled)
                }

                "push" ->
                    pushSwitch.setChecked(channel.enabled, true)
            }
        }
    }

    /**
     * ActiveState gives ActiveMuted when the first channel has a non-zero mute time later than
     * CalendarUtils.getCurrentTime(), otherwise Prompt. IdleState gives Hidden, and every other
     * state gives Idle. With a current time of 1000, a mute time of 1500 yields ActiveMuted(1500),
     * while 900 or 0 yields Prompt.
     */
    private fun updateMuteState(state: AlertSettingsState) {
        val channel = notificationChannels.firstOrNull()
        Timber.d("Notification $channel, $state")

        val muteState = when (state) {
            is AlertSettingsState.ActiveState -> {
                val muteUntilUTC = channel?.muteUntilUTC
                if (muteUntilUTC != null && muteUntilUTC != 0L && muteUntilUTC > CalendarUtils.getCurrentTime())
                    AlertSettingsBannerState.ActiveMuted(muteUntilUTC)
                else AlertSettingsBannerState.Prompt
            }

            is AlertSettingsState.IdleState -> AlertSettingsBannerState.Hidden
            else -> AlertSettingsBannerState.Idle
        }

        // Replacing the banner only when it differs avoids rendering the same banner again on
        // every state change.
        if (muteState != this.muteState) setMuteState(muteState)
    }

    // Mute Logic
    fun snoozeAlerts(minutes: Int) {
        // Works only from ActiveState. IdleState is shown while the request runs, and the captured
        // state is restored on completion or error. The channel refetch brings in the new mute
        // time for the banner.
        val currentState = alertState

        if (currentState !is AlertSettingsState.ActiveState) return

        alertController.snoozeNotifications(minutes)
                .flatMap { channel -> this.fetchNotificationChannels() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { setAlertState(AlertSettingsState.IdleState) }
                .doOnTerminate { setAlertState(currentState) }
                .subscribe({ channels ->
                    notificationChannels = channels
                    // onNext runs before doOnTerminate, so alertState is still IdleState at this
                    // point. The banner is derived again when doOnTerminate restores currentState
                    // through setAlertState, now using the refreshed channels.
                    val m = this.alertState; updateMuteState(m)
                    Snackbar.make(alertConstraint, R.string.alert_snoozed_successfully,
                            Snackbar.LENGTH_LONG).show()
                }, {
                    Snackbar.make(alertConstraint, R.string.alert_snoozed_failed,
                            Snackbar.LENGTH_LONG).show()
                })
    }

    /**
     * Follows snoozeAlerts, but calls snoozeNotifications with no argument and shows the unsnooze
     * messages.
     */
    fun unsnoozeAlerts() {
        val currentState = alertState

        if (currentState !is AlertSettingsState.ActiveState) return

        alertController.snoozeNotifications()
                .flatMap { channel -> this.fetchNotificationChannels() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { setAlertState(AlertSettingsState.IdleState) }
                .doOnTerminate { setAlertState(currentState) }
                .subscribe({ channels ->
                    notificationChannels = channels
                    // As in snoozeAlerts, this runs while IdleState is still set; restoring
                    // currentState afterwards recalculates the banner.
                    val m = this.alertState; updateMuteState(m)
                    Snackbar.make(alertConstraint, R.string.alert_unsnooze_successfully,
                            Snackbar.LENGTH_LONG).show()
                }, {
                    Snackbar.make(alertConstraint, R.string.alert_unsnooze_failed,
                            Snackbar.LENGTH_LONG).show()
                })
    }

    /**
     * Applies the same switch and address rules as the toggle checks. On failure it turns the
     * master switch back off and sends nothing. Otherwise, for example with push off, email on
     * with a valid address and progress 40, it calls configureAlert(false, true, 40, emailText).
     */
    private fun saveAlertSettings() {
        var enabled = pushSwitch.isChecked or emailSwitch.isChecked
        if(!enabled){
            showDialog(alertConstraint.context,
                    R.string.alert_settings_error_need_notification_title,
                    R.string.alert_settings_error_need_notification_message,
                    R.string.alert_settings_error_need_notification_positive)
        }
        if(emailSwitch.isChecked){
            val validEmail = if (Patterns.EMAIL_ADDRESS.toRegex().matches(emailText)) {
                true
            } else {
                emailAddressInputLayout.error =
                        getString(R.string.feedback_error_email)
                false
            }
            enabled = enabled and validEmail
        }

        if(!enabled) {
            enabledSwitch.setChecked(false, true)
            return
        }

        // Captured before doOnSubscribe switches to IdleState, so an error brings back the state
        // the user saw before saving.
        val resetState = alertState

        val subscription = alertController
                .configureAlert(pushSwitch.isChecked, emailSwitch.isChecked, motionSensitivitySeekBar.progress, emailText)
                .map { AlertSettingsState.fromAlertState(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { setAlertState(AlertSettingsState.IdleState) }
                .onErrorReturn { resetState }
                .subscribe({ alertState -> setAlertState(alertState) },
                    { error -> Timber.e(error, "Unable to enable motion detection") })
        subscriptions.add(subscription)
    }

    /**
     * Calls alertController.observeMotionSensitivity with the current progress and renders the
     * state it returns. IdleState is shown while waiting, and the earlier state is restored on
     * error.
     */
    private fun disableAlert() {
        val resetState = alertState

        val subscription = alertController
                .observeMotionSensitivity(motionSensitivitySeekBar.progress)
                .map { AlertSettingsState.fromAlertState(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { setAlertState(AlertSettingsState.IdleState) }
                .onErrorReturn { resetState }
                .subscribe({ alertState -> setAlertState(alertState) },
                    { error -> Timber.e(error, "Unable to disable motion detection") })
        subscriptions.add(subscription)
    }

    /**
     * What a toggle does depends on the current state. In LockedState, turning the switch on opens
     * the subscription screen and leaves the switch as it is. In InactiveState, DisabledState or
     * ValidSubUiState, turning it on saves the settings. In ActiveState, turning it off disables
     * alerts. Toggles in any other state, such as IdleState, are ignored.
     */
    private fun bindEnabledSwitch() {
        val subscription = SwitchCheckedObservables.switchCheckedEvents(enabledSwitch)
                .skip(1)
                .subscribe({ e ->
                    when (val state = alertState) {
                        AlertSettingsState.LockedState -> {
                            if (e.checked) {
                                navigationController.openAlertSubscription(cameraId)
                            }
                        }
                        is AlertSettingsState.InactiveState,
                        is AlertSettingsState.DisabledState,
                        is AlertSettingsState.ValidSubUiState -> {
                            if (e.checked) {
                                saveAlertSettings()
                            }
                        }
                        is AlertSettingsState.ActiveState -> {
                            if (!e.checked) {
                                disableAlert()
                            }
                        }
                        else -> Unit
                    }
                }, { error -> Timber.e(error, "Could not query switch changes") })
        subscriptions.add(subscription)
    }

    /**
     * Reacts only when the user releases the seek bar while alerts are active. It pushes the
     * sensitivity to the camera, then saves the bar's progress to the settings, then renders the
     * state the camera call produced.
     */
    private fun bindMotionSensitivitySeekBar() {
        val subscription = SeekBarChangeObservables.seekBarChangeEvents(motionSensitivitySeekBar)
                .skip(1)
                .filter { alertState is AlertSettingsState.ActiveState && it is SeekBarChangeEvent.SeekBarStopTrackingEvent }
                .flatMap { e -> this.applyMotionSensitivity(e.seekBar.progress) }
                .flatMap { state ->
                    setMotionSensitivity(motionSensitivitySeekBar.progress).andThen(Observable.just(state))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ alertState -> setAlertState(alertState) },
                        { e -> Timber.e(e, "Error updating motion sensitivity") })
        subscriptions.add(subscription)
    }

    /**
     * Converts the bar value with the camera's own mapping and sends an enabled MotionDetection
     * through the script player. It builds an ActiveState from the value setMotionDetection emits.
     * onErrorReturn hands back the state captured at call time, so a failure restores it and the
     * seek-bar stream keeps running.
     */
    private fun applyMotionSensitivity(seekBarValue: Int): Observable<AlertSettingsState> {
        val previousState = alertState
        return cameraDataManager.getDiscoveredCameraWithDefaults(cameraId)
                .flatMap { camera ->
                    val sensitivity = camera.getMotionSensitivityFromSeekbar(seekBarValue)
                    val motionDetection = CameraScriptPlayer.MotionDetection(true, sensitivity)
                    cameraScriptPlayer
                            .setMotionDetection(camera, motionDetection)
                            .map { it to motionDetection }
                }
                .map { (camera, motionDetection) ->
                    AlertSettingsState.ActiveState(motionDetection, camera) as AlertSettingsState
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { setAlertState(AlertSettingsState.IdleState) }
                .onErrorReturn { previousState }
    }

    // Manage Alert Motion Settings Logic

    private fun setMotionSensitivity(seekbarValue: Int): Completable =
        cameraSettingsDataManager
                .getCameraSettings(cameraId)
                .map { settings ->
                    settings.copy(motionAlertsSetting = settings.motionAlertsSetting?.copy(motionSensitivity = seekbarValue))
                }
                .flatMapCompletable { settings -> cameraSettingsDataManager.saveCameraSettings(settings) }
                .subscribeOn(Schedulers.io())

    /**
     * The same read-modify-write as updateEmailAddress, changing only isPushEnabled. It leaves the
     * stored setting null when motionAlertsSetting is null.
     */
    private fun setPushEnabled(checked: Boolean): Completable =
        cameraSettingsDataManager
                .getCameraSettings(cameraId)
                .map { settings ->
                    settings.copy(motionAlertsSetting = settings.motionAlertsSetting?.copy(isPushEnabled = checked))
                }
                .flatMapCompletable { settings -> cameraSettingsDataManager.saveCameraSettings(settings) }
                .subscribeOn(Schedulers.io())

}
