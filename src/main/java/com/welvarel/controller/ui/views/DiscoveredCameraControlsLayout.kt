/*
 * Rearranges the push-to-talk button and the PTZ pad inside a ConstraintLayout to match the screen
 * orientation. The orientation is applied once on attach, read from the current resources, and
 * again on every configuration change; both paths go through setOrientation. That method edits
 * each child's existing ConstraintLayout.LayoutParams in place and assigns them back. Because the
 * same params object carries over between calls, each branch sets or clears every constraint the
 * other branch uses, so no constraint from the previous orientation survives.
 */
package com.welvarel.controller.ui.views

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.bindView
import com.welvarel.controller.R

class DiscoveredCameraControlsLayout : ConstraintLayout {
    /**
     * The three constructors pass straight through to ConstraintLayout, so the view can be built
     * in code or inflated from XML with attributes and a style.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Looked up by id on first access, so both children must exist inside this layout before
     * setOrientation first runs.
     */
    val pushToTalkButton: Button by bindView(R.id.player_controller_push_to_talk)

    val ptzLayout: PtzFrameLayout by bindView(R.id.player_controller_ptz_dpad)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setOrientation(resources.configuration.orientation)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setOrientation(newConfig.orientation)
    }

    /**
     * Reassigning layoutParams after editing them in apply makes each view pick up the new
     * constraints on the next layout pass.
     */
    private fun setOrientation(orientation: Int) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape: push-to-talk sits in a row between the audio button and the PTZ pad
            pushToTalkButton.layoutParams = (pushToTalkButton.layoutParams as LayoutParams).apply {
                // Start/end and left/right are set in pairs so the row holds for both relative and
                // absolute constraints. The parent-edge constraints that portrait uses are cleared
                // so they do not compete with the neighbour anchors.
                bottomToBottom = LayoutParams.PARENT_ID
                startToEnd = R.id.player_controller_btn_audio
                leftToRight = R.id.player_controller_btn_audio
                endToStart = R.id.player_controller_ptz_dpad
                rightToLeft = R.id.player_controller_ptz_dpad
                startToStart = LayoutParams.UNSET
                leftToLeft = LayoutParams.UNSET
                endToEnd = LayoutParams.UNSET
                rightToRight = LayoutParams.UNSET
            }
            // The PTZ pad sits in the same row, between push-to-talk and the snapshot button
            ptzLayout.layoutParams = (ptzLayout.layoutParams as LayoutParams).apply {
                bottomToBottom = LayoutParams.PARENT_ID
                // Cleared because portrait anchors the pad above push-to-talk; keeping it would
                // leave two competing bottom anchors.
                bottomToTop = LayoutParams.UNSET
                startToEnd = R.id.player_controller_push_to_talk
                leftToRight = R.id.player_controller_push_to_talk
                endToStart = R.id.player_controller_btn_snapshot
                rightToLeft = R.id.player_controller_btn_snapshot
                startToStart = LayoutParams.UNSET
                leftToLeft = LayoutParams.UNSET
                endToEnd = LayoutParams.UNSET
                rightToRight = LayoutParams.UNSET
            }
        } else {
            // Portrait: push-to-talk is centred horizontally at the bottom of the parent
            pushToTalkButton.layoutParams = (pushToTalkButton.layoutParams as LayoutParams).apply {
                bottomToBottom = LayoutParams.PARENT_ID
                // The neighbour anchors from landscape are cleared, and start and end both go to
                // the parent, which centres the button between the edges.
                startToEnd = LayoutParams.UNSET
                leftToRight = LayoutParams.UNSET
                endToStart = LayoutParams.UNSET
                rightToLeft = LayoutParams.UNSET
                startToStart = LayoutParams.PARENT_ID
                leftToLeft = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                rightToRight = LayoutParams.PARENT_ID
            }
            // The PTZ pad is centred horizontally directly above push-to-talk
            ptzLayout.layoutParams = (ptzLayout.layoutParams as LayoutParams).apply {
                // The parent-bottom anchor from landscape must go, because the pad's bottom is now
                // tied to the top of push-to-talk.
                bottomToBottom = LayoutParams.UNSET
                bottomToTop = R.id.player_controller_push_to_talk
                startToEnd = LayoutParams.UNSET
                leftToRight = LayoutParams.UNSET
                endToStart = LayoutParams.UNSET
                rightToLeft = LayoutParams.UNSET
                startToStart = LayoutParams.PARENT_ID
                leftToLeft = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                rightToRight = LayoutParams.PARENT_ID
            }
        }
    }
}
