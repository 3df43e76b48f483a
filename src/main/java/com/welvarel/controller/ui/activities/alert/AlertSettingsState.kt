/*
 * fromAlertState lets AlertUiState's factory build the ui state and then wraps it in the matching
 * case. render later hands the controller to that ui state's applyTo, so the state classes hold no
 * drawing logic of their own.
 */
package com.welvarel.controller.ui.activities.alert

import com.welvarel.data.DiscoveredCamera
import com.welvarel.io.cameras.CameraScriptPlayer.MotionDetection

/**
 * The state of the alert settings screen, under the names AlertSettingsController uses. Each case
 * carries the AlertUiState that draws it; AlertUiState's factory decides which case an alert
 * state becomes.
 */
sealed class AlertSettingsState(val uiState: AlertUiState) {

    fun render(controller: AlertSettingsController) = uiState.applyTo(controller)

    /** Loading: every control is disabled while a request runs. */
    object IdleState : AlertSettingsState(AlertUiState.LoadingUiState.instance)

    /** No valid subscription: turning alerts on leads to the purchase screen. */
    object LockedState : AlertSettingsState(AlertUiState.NoSubscriptionUiState.instance)

    /** Subscribed, motion detection not set up on the camera. */
    class ValidSubUiState(uiState: AlertUiState.ValidSubUiState) : AlertSettingsState(uiState)

    /** Subscribed, the camera's mail settings point elsewhere; enabling overwrites them. */
    class InactiveState(uiState: AlertUiState.ValidSubOverwriteUiState) : AlertSettingsState(uiState)

    /** Subscribed, the camera's mail settings differ from the ones alerts need. */
    class DisabledState(uiState: AlertUiState.ValidSubOverwriteOwlrUiState) : AlertSettingsState(uiState)

    /** Alerts are armed on the camera. */
    class ActiveState(uiState: AlertUiState.ArmedUiState) : AlertSettingsState(uiState) {
        // Builds the ArmedUiState from a motion detection that may be null and the camera, so
        // callers need not create the ui state themselves.
        constructor(motionDetection: MotionDetection?, camera: DiscoveredCamera) : this(AlertUiState.ArmedUiState(motionDetection, camera))
    }

    /** The camera cannot host alerts (no external access, or not supported). */
    class UnavailableState(uiState: AlertUiState) : AlertSettingsState(uiState)

    companion object {
        /**
         * The first matching is-check wins. Loading and no-subscription map to the singleton
         * objects, which carry each type's shared instance rather than the value create returned.
         * Any ui state type not listed, including one added later, falls to the else branch and
         * becomes UnavailableState.
         */
        fun fromAlertState(alertState: AlertProvider.AlertState): AlertSettingsState =
            when (val uiState = AlertUiState.Companion.create(alertState)) {
                is AlertUiState.LoadingUiState -> IdleState
                is AlertUiState.NoSubscriptionUiState -> LockedState
                is AlertUiState.ValidSubUiState -> ValidSubUiState(uiState)
                is AlertUiState.ValidSubOverwriteUiState -> InactiveState(uiState)
                is AlertUiState.ValidSubOverwriteOwlrUiState -> DisabledState(uiState)
                is AlertUiState.ArmedUiState -> ActiveState(uiState)
                else -> UnavailableState(uiState)
            }
    }
}
