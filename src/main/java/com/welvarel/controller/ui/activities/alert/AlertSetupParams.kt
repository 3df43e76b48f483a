/*
 * Carries what the alert setup steps need: the camera id, the setup builder, and the hosting
 * activity, which is exposed both as a plain Activity and as the Advanceable component. The step
 * fragment classes are taken from the first element of each AlertSetupSteps pair.
 */
package com.welvarel.controller.ui.activities.alert

import android.app.Activity
import app.alert.setup.AlertSetupSteps
import com.welvarel.data.AlertSetupBuilder
import ui.fragment.BaseFragment

internal class AlertSetupParams(
        activity: AlertSetupActivity,
        val cameraId: String,
        val alertSetupBuilder: AlertSetupBuilder
) {
    private val alertActivity = activity

    fun asController(controller: AlertProvider.CameraAlertProvider): AlertProvider = controller

    val activity: Activity get() = alertActivity
    val component: Advanceable get() = alertActivity

    @Suppress("UNCHECKED_CAST")
    val componentClasses: List<Class<BaseFragment<*, AlertSetupComponent>>>
        get() = AlertSetupSteps.getSteps().map { step -> step.first as Class<BaseFragment<*, AlertSetupComponent>> }
}
