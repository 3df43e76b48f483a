/*
 * Turns on long-press drag reordering for camera rows, with swiping turned off. When a drag
 * starts, the held view holder is stored and reported to the callbacks through onItemAttached.
 * When the touch helper goes back to idle, that holder is reported through onItemDetached and the
 * stored reference is cleared. Each move step along the way passes the adapter positions of the
 * two holders to onItemsMoved.
 */
package com.welvarel.controller.ui.fragments.cameras;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import camera.list.holders.CameraItemCallbacks;
import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

public final class DragCallback extends ItemTouchHelper.Callback {

    private final void clearDraggedViewHolder() {
        this.dragAdapter.onItemDetached(this.draggedViewHolder);
        this.draggedViewHolder = (RecyclerView.ViewHolder) null;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // In ItemTouchHelper, action state 2 is ACTION_STATE_DRAG and 0 is ACTION_STATE_IDLE. The
        // swipe state is ignored.
        if (actionState == 2 && viewHolder != null) {
            this.setDraggedViewHolder(viewHolder);
        } else if (actionState == 0) {
            // The stored holder is passed on even when no drag was recorded, in which case
            // onItemDetached receives null.
            this.clearDraggedViewHolder();
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
        int viewType = viewHolder.getItemViewType();
        int flags;
        // Only rows of view type 0 or 1 can be dragged. Any other type gets empty flags, so the
        // touch helper never picks it up.
        if (viewType != 0 && viewType != 1) {
            flags = ItemTouchHelper.Callback.makeMovementFlags(0, 0);
        } else {
            // 51 combines UP, DOWN, START and END from ItemTouchHelper, so a row can be dragged in
            // any direction. The swipe flags stay at 0.
            flags = ItemTouchHelper.Callback.makeMovementFlags(51, 0);
        }

        return flags;
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        Intrinsics.checkParameterIsNotNull(current, "current");
        Intrinsics.checkParameterIsNotNull(target, "target");
        // A row can only be dropped onto a row of the same view type, so a type 0 row never swaps
        // with a type 1 row.
        return current.getItemViewType() == target.getItemViewType();
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
        Intrinsics.checkParameterIsNotNull(target, "target");
        // The positions are read at each step. Returning true tells ItemTouchHelper the move was
        // applied, so it goes on tracking the holder at its new place.
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        this.dragAdapter.onItemsMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Together with the zero swipe flags, this keeps the touch helper from starting a swipe.
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    private RecyclerView.ViewHolder draggedViewHolder;

    private final void setDraggedViewHolder(RecyclerView.ViewHolder viewHolder) {
        this.draggedViewHolder = viewHolder;
        this.dragAdapter.onItemAttached(viewHolder);
    }

    private final CameraItemCallbacks dragAdapter;

    public DragCallback(CameraItemCallbacks dragAdapter) {
        super();
        Intrinsics.checkParameterIsNotNull(dragAdapter, "dragAdapter");
        this.dragAdapter = dragAdapter;
    }
}
