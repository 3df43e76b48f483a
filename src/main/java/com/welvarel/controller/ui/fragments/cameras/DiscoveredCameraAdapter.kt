/*
 * Feeds a RecyclerView with discovered cameras plus an optional inline notification row, and lets
 * the user reorder cameras by dragging. Cameras in an active state get a video row, others a
 * discovered-camera row. When the notification row is shown and no drag runs, it sits at position
 * 1, or 0 with no cameras, so counts, view types, ids, binding and indexOfCamera all shift later
 * positions by one. Drag start hides that row, each move swaps and renumbers the list, and drag
 * end restores the row and publishes the new order. While attached to a RecyclerView, network
 * state changes rebind every row.
 */
package com.welvarel.controller.ui.fragments.cameras

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.discovery.NetworkStateManager
import camera.list.holders.CameraItemCallbacks
import camera.list.holders.CameraViewHolder
import camera.list.holders.CameraViewHolder.DiscoveredCameraAddListener
import camera.list.holders.CameraViewHolder.DiscoveredCameraDismissListener
import camera.list.holders.CameraViewHolder.DiscoveredCameraItemListener
import camera.list.holders.CameraViewHolder.DiscoveredCameraSelectListener
import camera.list.holders.CameraViewHolderAdapter
import com.welvarel.controller.R
import com.welvarel.controller.ui.fragments.cameras.discovered.CameraVideoItemHolder
import com.welvarel.controller.ui.fragments.cameras.discovered.DiscoveredCameraViewHolder
import com.welvarel.data.DiscoveredCamera
import java.util.Collections
import timber.log.Timber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.PublishSubject

class DiscoveredCameraAdapter(private val networkStateManager: NetworkStateManager,
                              private val inlineNotificationManager: InlineNotificationManager)
    : CameraViewHolderAdapter<CameraViewHolder>(), CameraItemCallbacks, InlineNotificationManager.InlineNotificationManagerListener {

    private var cameraItemListener: DiscoveredCameraAddListener? = null
    private var cameraItemCallback: DiscoveredCameraSelectListener? = null
    private var videoItemListener: DiscoveredCameraDismissListener? = null
    private var videoItemCallback: DiscoveredCameraItemListener? = null
    /**
     * Holds the network-state subscription opened in onAttachedToRecyclerView and released in
     * onDetachedFromRecyclerView.
     */
    private var scrollSubscription: Subscription? = null
    val itemTouchHelper: ItemTouchHelper = ItemTouchHelper(DragCallback(this))
    /**
     * A plain property: assigning a new list does not notify the adapter, so callers must trigger
     * a refresh themselves.
     */
    var cameras = emptyList<DiscoveredCamera>()
    /**
     * Emits the reordered camera list each time a drag ends.
     */
    val cameraSubject: PublishSubject<List<DiscoveredCamera>> = PublishSubject.create<List<DiscoveredCamera>>()
    /**
     * While this is DRAG, the notification row is left out of every count and position
     * calculation.
     */
    private var dragState: DragState = DragState.IDLE

    init {
        // Stable ids come from getItemId: the camera id for camera rows and a fixed id for the
        // notification row.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        val baseSize = cameras.size
        if (!shouldShowInlineNotification()) return baseSize
        return baseSize + 1 // plus 1 because need to show notification
    }

    override fun getItemViewType(position: Int): Int {
        val actualPosition: Int
        if (shouldShowInlineNotification()) {
            // show notification view if second position or one item total
            if (position == NOTIFICATION_POSITION || itemCount == 1) {
                // An itemCount of 1 here means the camera list is empty, so the notification alone
                // fills position 0.
                return inlineNotificationManager.viewType
            }
            // if after second position reduce by 1 position so actualPosition will work
            actualPosition = if (position > 1) position - 1 else position
        } else {
            actualPosition = position
        }

        // Example: with three cameras and the notification shown, itemCount is 4. Positions 0, 2
        // and 3 read cameras 0, 1 and 2, while position 1 is the notification.
        val camera = cameras[actualPosition]
        if (camera.state.activeState()) {
            return VIEW_TYPE_VIDEO_ITEM
        }
        return VIEW_TYPE_DISCOVERED_ITEM
    }

    override fun getItemId(position: Int): Long {
        val adjPosition: Int
        if (shouldShowInlineNotification()) {
            // show notification view if second position or one item total
            if (position == NOTIFICATION_POSITION || itemCount == 1) {
                return INLINE_NOTIFICATION_ITEM_ID
            }
            // if after second position reduce by 1 position so actualPosition will work
            adjPosition = if (position > 1) position - 1 else position
        } else {
            adjPosition = position
        }
        // Throws if the camera has no id, because the id is force-unwrapped.
        return cameras[adjPosition].id!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CameraViewHolder = when {
        // The notification manager gets first claim on a view type, so its rows are never inflated
        // as camera rows.
        inlineNotificationManager.isSupportedViewType(viewType) -> {
            inlineNotificationManager.onCreateViewHolder(parent, viewType)
        }
        viewType == VIEW_TYPE_VIDEO_ITEM -> {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.element_video_item, parent, false)
            CameraVideoItemHolder(itemView)
        }
        else -> {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.element_discovered_camera, parent, false)
            DiscoveredCameraViewHolder(itemView)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        scrollSubscription = networkStateManager.observeNetworkState()
            .skip(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Rebind all views.
                notifyItemRangeChanged(0, itemCount)
            }, { Timber.e(it, "Error listening to network state") })
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        scrollSubscription?.unsubscribe()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: CameraViewHolder, position: Int) {
        when {
            inlineNotificationManager.isSupportedHolder(holder) -> inlineNotificationManager.bindViewHolder(holder)
            holder is CameraVideoItemHolder -> {
                // Uses the same shift as getItemViewType: positions past the notification row read
                // one camera earlier in the list.
                val adjPosition = if (shouldShowInlineNotification() && position > NOTIFICATION_POSITION) {
                    position - 1
                } else {
                    position
                }
                holder.bindCamera(cameras[adjPosition])
                // Listeners are read from the fields at bind time, so a listener set later reaches
                // a row only after that row is bound again.
                holder.settingsListener = videoItemListener
                holder.favouriteListener = videoItemCallback
            }
            holder is DiscoveredCameraViewHolder -> {
                val adjPosition = if (shouldShowInlineNotification() && position > NOTIFICATION_POSITION) {
                    position - 1
                } else {
                    position
                }
                holder.bind(cameras[adjPosition])
                holder.removeListener = cameraItemCallback
                holder.setupListener = cameraItemListener
            }
        }
    }

    private fun resetItemScale(view: View) {
        val animator = ViewCompat.animate(view)
        animator.scaleX(1f)
        animator.scaleY(1f)
        animator.translationZ(0f)
        animator.setInterpolator(androidx.interpolator.view.animation.FastOutSlowInInterpolator())
        animator.start()
    }

    private fun scaleItemForDrag(view: View) {
        val animator = ViewCompat.animate(view)
        // Enlarges the picked-up row by 5% and raises it by the medium spacing. resetItemScale
        // reverses all three changes.
        animator.scaleX(1.05f)
        animator.scaleY(1.05f)
        animator.translationZ(view.context.resources.getDimension(R.dimen.space_medium))
        animator.start()
    }

    override fun isBlocked(): Boolean {
        // Returns true exactly when the camera list is empty.
        return cameras.isEmpty()
    }

    private fun swapCameras(postion1: Int, position2: Int) {
        // Swaps the two entries in a copy, then renumbers userOrder from 1 in list order. Example:
        // [A, B, C] with positions 0 and 2 becomes [C, B, A] with userOrder 1, 2, 3.
        cameras = cameras.toMutableList()
            .apply { Collections.swap(this, postion1, position2) }
            .mapIndexed { index, camera -> camera.copy(userOrder = index + 1) }
    }

    override fun onItemsMoved(fromPosition: Int, toPosition: Int) {
        // Adapter positions are used directly as list indices. This holds because the notification
        // row is removed when the drag starts.
        swapCameras(fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onItemAttached(viewHolder: RecyclerView.ViewHolder) {
        // The state changes before notifyItemRemoved, so itemCount and the position mapping
        // already exclude the notification row when the removal is announced.
        dragState = DragState.DRAG
        // the notification row is not shown while dragging
        if (inlineNotificationManager.isNotificationShown) {
            notifyItemRemoved(NOTIFICATION_POSITION)
        }
        viewHolder.itemView?.run(::scaleItemForDrag)
    }

    override fun onItemDetached(viewHolder: RecyclerView.ViewHolder) {
        // The state returns to IDLE before notifyItemInserted, so the restored row is counted
        // again when the insertion is announced.
        dragState = DragState.IDLE
        if (inlineNotificationManager.isNotificationShown) {
            notifyItemInserted(NOTIFICATION_POSITION)
        }
        viewHolder?.itemView?.run(::resetItemScale)
        // Publishes once per drag, after the drop, rather than on every intermediate move.
        publishCameras()
    }

    private fun publishCameras() = cameraSubject.onNext(cameras)

    /**
     * The row counts as present only when the manager reports it shown and no drag is running.
     */
    private fun shouldShowInlineNotification() = dragState == DragState.IDLE && inlineNotificationManager.isNotificationShown

    fun setCameraItemListener(listener: DiscoveredCameraAddListener?) {
        cameraItemListener = listener
    }

    fun setCameraItemCallback(callback: DiscoveredCameraSelectListener?) {
        cameraItemCallback = callback
    }

    fun setVideoItemListener(listener: DiscoveredCameraDismissListener?) {
        videoItemListener = listener
    }

    fun setVideoItemCallback(callback: DiscoveredCameraItemListener?) {
        videoItemCallback = callback
    }

    /**
     * The notification row sits at NOTIFICATION_POSITION, or at index 0 when there are no cameras.
     * While a drag is running the row is absent, so nothing is notified.
     */
    override fun onShown() {
        if (dragState == DragState.IDLE) notifyItemInserted(if (cameras.isEmpty()) 0 else NOTIFICATION_POSITION)
    }

    override fun onHidden() {
        if (dragState == DragState.IDLE) notifyItemRemoved(if (cameras.isEmpty()) 0 else NOTIFICATION_POSITION)
    }

    override fun onNotificationChanged() {
        if (dragState == DragState.IDLE) notifyItemChanged(if (cameras.isEmpty()) 0 else NOTIFICATION_POSITION)
    }

    /**
     * Maps a camera id to an adapter position, adding one for cameras past the notification row.
     * Example: with the row shown, list index 0 stays 0 and index 1 becomes 2; an unknown id
     * returns 0.
     */
    fun indexOfCamera(cameraId: String): Int {
        val position = cameras.indexOfFirst { it.cameraId == cameraId }
        return when {
            position < 0 -> 0
            shouldShowInlineNotification() && position >= 1 -> position + 1
            else -> position
        }
    }

    companion object {
        /**
         * The notification row is the second row whenever at least one camera exists.
         */
        private const val NOTIFICATION_POSITION = 1

        private const val INLINE_NOTIFICATION_ITEM_ID = -2L

        private const val VIEW_TYPE_DISCOVERED_ITEM = 0
        private const val VIEW_TYPE_VIDEO_ITEM = 1
    }

    enum class DragState {

        IDLE,
        DRAG
    }
}
