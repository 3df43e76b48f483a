/*
 * Models each display state of a discovered-camera list item as a singleton that draws itself onto
 * a CameraVideoItemHolder and reacts to the item's action. Callers invoke bind. It first hides
 * every state-dependent view and restores the default card colour. It then lets the concrete
 * state's updateView show its own views, and finally passes the state to the holder as an
 * ItemVisitor so the holder learns which state it shows. RetryState and ErrorState save a changed
 * camera through the settings' camera service manager on an IO thread and, once that succeeds,
 * rebind the item on the main thread to ReadyState or HiddenState.
 */
package com.welvarel.controller.ui.fragments.cameras.discovered

import android.view.View
import androidx.core.content.ContextCompat
import app.res.AppUtils
import app.analytics.trackPortCheckDismissed
import app.progress.showDialog
import app.navigation.Navigator
import com.welvarel.controller.R
import com.welvarel.data.State
import com.welvarel.io.cameras.CameraConfigQueue

abstract class CameraItemState {

    /**
     * Receives the bound state; bind hands the holder itself to accept, so the holder type must
     * implement this interface.
     */
    interface ItemVisitor {

        fun visit(item: CameraItemState)
    }

    /**
     * Shows the camera as busy with the snapshot cleared, the no-connection icon, the rebooting
     * text and a spinner; its action is consumed but does nothing.
     */
    object ReadyState : CameraItemState() {

        override fun updateView(itemView: CameraVideoItemHolder) {
            itemView.snapshotImageView.setImageURI(null as String?)
            itemView.noConnectionImageView.visibility = View.VISIBLE
            itemView.rebooting2TextView.visibility = View.VISIBLE
            itemView.progressBar.visibility = View.VISIBLE
        }

        override fun onAction(itemView: CameraVideoItemHolder): Boolean {
            return true
        }
    }

    object RetryState : CameraItemState() {

        override fun updateView(itemView: CameraVideoItemHolder) {
            itemView.snapshotImageView.setImageURI(null as String?)
            itemView.nameTextView.visibility = View.VISIBLE
            itemView.nameTextView.alpha = 0.6F
            itemView.subtitleTextView.visibility = View.VISIBLE
            itemView.subtitleTextView.alpha = 0.6F
            itemView.noConnectionImageView.visibility = View.VISIBLE
            itemView.rebootingFailedTextView.visibility = View.VISIBLE
            itemView.retryTextView.visibility = View.VISIBLE
            itemView.cardView.setCardBackgroundColor(
                ContextCompat.getColor(itemView.itemView.context, R.color.card_background_no_connection)
            )
        }

        override fun onAction(itemView: CameraVideoItemHolder): Boolean {
            // move the camera to its next state and queue it for configuration again
            itemView.camera?.let { it.copy(state = it.state.next()) }?.let {
                // The updated copy is saved first, and a configure task for its id is queued only
                // when the save completes. Because doOnCompleted sits before observeOn, the
                // enqueue runs off the main thread. On success the item is rebound to ReadyState;
                // a failure is only logged and the view stays in RetryState.
                AppUtils.getSettings()
                    .cameraServiceManager
                    .updateDiscoveredCamera(it)
                    .doOnCompleted { AppUtils.getSettings().cameraConfigQueue.enqueue(CameraConfigQueue.ConfigureCameraTask(it.cameraId)) }
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe({ ReadyState.bind(itemView) }, {
                        timber.log.Timber.v(it, "Failed to retry camera configuration")
                    })
            }
            return true
        }
    }

    /**
     * Draws nothing beyond bind's reset, so every state-dependent view stays gone; it keeps the
     * default onAction, which returns false.
     */
    object HiddenState : CameraItemState() {

        override fun updateView(itemView: CameraVideoItemHolder) {
        }

    }

    object ErrorState : CameraItemState() {

        override fun updateView(itemView: CameraVideoItemHolder) {
            itemView.snapshotImageView.setImageURI(null as String?)
            itemView.nameTextView.visibility = View.VISIBLE
            itemView.nameTextView.alpha = 0.6F
            itemView.subtitleTextView.visibility = View.VISIBLE
            itemView.subtitleTextView.alpha = 0.6F
            itemView.noConnectionImageView.visibility = View.VISIBLE
            itemView.testingFailedTextView.visibility = View.VISIBLE
            itemView.testingRetryTextView.visibility = View.VISIBLE
            itemView.cardView.setCardBackgroundColor(
                ContextCompat.getColor(itemView.itemView.context, R.color.card_background_no_connection)
            )
        }

        override fun onAction(itemView: CameraVideoItemHolder): Boolean {
            // Without a camera no dialog is shown, yet the action still counts as handled.
            if (itemView.camera != null) {
                val context = itemView.itemView!!.context
                // Both buttons dismiss the error through configure; the help button also opens the
                // UPnP help screen and records showHelp as true.
                showDialog(
                    context,
                    R.string.camera_item_external_failed_title,
                    R.string.camera_item_external_failed_message,
                    android.R.string.ok,
                    { configure(itemView) },
                    R.string.camera_item_external_failed_help_btn,
                    {
                        Navigator.intents.openUpnpHelp(itemView.itemView.context)
                        configure(itemView, true)
                    }
                )
            }
            return true
        }

        /**
         * Saves a copy of the camera marked ERROR_PORT_CHECK_DISMISSED and hides the item once the
         * save succeeds. The analytics event is sent straight after subscribing, not in the
         * success callback, so it is recorded even if the save later fails.
         */
        fun configure(itemView: CameraVideoItemHolder, showHelp: Boolean = false) {
            itemView.camera?.let {
                it.copy(state = State.ERROR_PORT_CHECK_DISMISSED)
                    .let {
                        AppUtils.getSettings()
                            .cameraServiceManager
                            .updateDiscoveredCamera(it)
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe({ HiddenState.bind(itemView) }, {
                                timber.log.Timber.v(it, "Failed to dismiss Port Check Error")
                            })
                    }

                // RTSP availability is reported as whether portRtsp is set.
                AppUtils.getSettings()
                    .analyticsTracker
                    .trackPortCheckDismissed(
                        it.cameraManufacturer, it.cameraModel, it.cameraVersion, it.portRtsp != null,
                        it.isUPnPEnabled, it.location, it.name, showHelp
                    )
            }
        }
    }

    /**
     * Same busy layout as ReadyState, but with the testing text instead of the rebooting one.
     */
    object ConnectingState : CameraItemState() {

        override fun updateView(itemView: CameraVideoItemHolder) {
            itemView.snapshotImageView.setImageURI(null as String?)
            itemView.noConnectionImageView.visibility = View.VISIBLE
            itemView.testing2TextView.visibility = View.VISIBLE
            itemView.progressBar.visibility = View.VISIBLE
        }

        override fun onAction(itemView: CameraVideoItemHolder): Boolean {
            return true
        }
    }

    private fun accept(visitor: ItemVisitor) {
        visitor.visit(this)
    }

    /**
     * The reset must come before updateView because holders are reused; otherwise views shown for
     * a previous state would stay visible. The snapshot image is not reset here; each drawing
     * state clears it itself.
     */
    fun bind(itemView: CameraVideoItemHolder) {
        // Reset item view to default state before binding the state
        itemView.connectingText.visibility = View.GONE
        itemView.progressBar.visibility = View.GONE
        itemView.nameTextView.visibility = View.GONE
        itemView.subtitleTextView.visibility = View.GONE
        itemView.rebooting2TextView.visibility = View.GONE
        itemView.rebootingFailedTextView.visibility = View.GONE
        itemView.placeholderImageView.visibility = View.GONE
        itemView.noConnectionImageView.visibility = View.GONE
        itemView.noConnectionTextView.visibility = View.GONE
        itemView.retryTextView.visibility = View.GONE
        itemView.cardView.setCardBackgroundColor(
            ContextCompat.getColor(itemView.itemView.context, R.color.card_background)
        )
        itemView.testingRetryTextView.visibility = View.GONE
        itemView.testing2TextView.visibility = View.GONE
        itemView.testingFailedTextView.visibility = View.GONE

        updateView(itemView)

        // Hands this state to the holder through ItemVisitor.visit only after the views have been
        // drawn.
        this.accept(itemView)
    }

    protected abstract fun updateView(itemView: CameraVideoItemHolder)

    /**
     * Returns whether the action was handled. The base answer is false, which HiddenState keeps
     * and every other state overrides to true.
     */
    open fun onAction(itemView: CameraVideoItemHolder): Boolean {
        return false
    }
}
