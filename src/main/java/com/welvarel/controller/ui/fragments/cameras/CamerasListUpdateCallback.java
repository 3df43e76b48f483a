/*
 * Passes DiffUtil list updates on to the camera adapter and turns list positions into adapter
 * positions. Each callback first asks the notification manager whether the notification row is
 * shown. If it is not, positions pass through unchanged. If it is, positions at or past 1 are
 * moved up by one, and events that touch position 0 get extra notifications so that the
 * notification row ends up back at row 1. The default manager's shown check can itself clear its
 * shown flag and fire onHidden, so each event may cause that as well.
 */
package com.welvarel.controller.ui.fragments.cameras;

import androidx.recyclerview.widget.ListUpdateCallback;

import kotlin.jvm.internal.Intrinsics;

// While the inline notification is shown it sits at adapter position 1,
// so list positions from 1 on are shifted by one.
public final class CamerasListUpdateCallback implements ListUpdateCallback {
    /**
     * Asked again on every event, never cached, so each event uses the shown state current at that
     * moment.
     */
    private final boolean isInlineNotificationShown() {
        return inlineNotificationManager.isNotificationShown();
    }

    @Override
    public void onRemoved(int position, int count) {
        if (!isInlineNotificationShown()) {
            this.adapter.notifyItemRangeRemoved(position, count);
        } else if (position >= 1) {
            this.adapter.notifyItemRangeRemoved(position + 1, count);
        } else if (position < 1 && (position < 1 && count <= 1 - position)) {
            this.adapter.notifyItemRangeRemoved(position, count);
            this.adapter.notifyItemMoved(1 - count, 1);
        }
        else if (position < 1 && (position < 1 && count > 1 - position)) {
            this.adapter.notifyItemRangeRemoved(2, count - (1 - position));
            this.adapter.notifyItemRangeRemoved(position, count - (count - (1 - position)));
            this.adapter.notifyItemMoved(0, 1);
        } else {
            this.adapter.notifyItemRangeRemoved(position, count);
        }
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        if (!isInlineNotificationShown()) {
            this.adapter.notifyItemRangeChanged(position, count, payload);
        } else if (position >= 1) {
            this.adapter.notifyItemRangeChanged(position + 1, count, payload);
        } else if (position < 1 && (position < 1 && count <= 1 - position)) {
            this.adapter.notifyItemRangeChanged(position, count + 1, payload);
        }
        else if (position < 1 && (position < 1 && count > 1 - position)) {
            this.adapter.notifyItemRangeChanged(position, count + 1, payload);
        } else {
            this.adapter.notifyItemRangeChanged(position, count, payload);
        }
    }

    @Override
    public void onInserted(int position, int count) {
        if (!isInlineNotificationShown()) {
            this.adapter.notifyItemRangeInserted(position, count);
        } else if (position >= 1) {
            this.adapter.notifyItemRangeInserted(position + 1, count);
        } else if (position < 1 && position < 1) {
            this.adapter.notifyItemRangeInserted(position, count);
            this.adapter.notifyItemMoved(count + 1, 1);
        } else {
            this.adapter.notifyItemRangeInserted(position, count);
        }
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        if (!isInlineNotificationShown()) {
            this.adapter.notifyItemMoved(fromPosition, toPosition);
        } else if (fromPosition >= 1 && toPosition >= 1) {
            adapter.notifyItemMoved(fromPosition + 1, toPosition + 1);
        } else if (fromPosition < 1 && toPosition >= 1) {
            this.adapter.notifyItemMoved(fromPosition, toPosition + 1);
            this.adapter.notifyItemMoved(1, 0);
        } else if (fromPosition >= 1 && toPosition < 1) {
            this.adapter.notifyItemMoved(fromPosition + 1, toPosition);
            this.adapter.notifyItemMoved(2, 1);
        } else {
            this.adapter.notifyItemMoved(fromPosition, toPosition);
        }
    }

    private final DiscoveredCameraAdapter adapter;
    private final InlineNotificationManager inlineNotificationManager;

    public CamerasListUpdateCallback(DiscoveredCameraAdapter adapter, InlineNotificationManager inlineNotificationManager) {
        super();
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(inlineNotificationManager, "inlineNotificationManager");
        this.adapter = adapter;
        this.inlineNotificationManager = inlineNotificationManager;
    }
}
