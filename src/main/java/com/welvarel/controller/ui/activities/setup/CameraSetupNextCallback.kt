/*
 * Setup steps depend only on this single method and not on the activity that runs the flow; a call
 * with no argument passes skip 0.
 */
package com.welvarel.controller.ui.activities.setup

/**
 * Moves the setup flow on to its next step; [skip] steps after the next one are passed over
 * (the flow, SetupFlowActivity, implements it).
 */
interface CameraSetupNextCallback {
    fun navigateNext(skip: Int = 0)
}
