/*
 * Works out the difference between an old and a new list of discovered cameras for DiffUtil. Rows
 * are matched by camera id, and a matched row counts as unchanged only when the two camera objects
 * are equal as a whole. Both lists are held by reference and read at each position DiffUtil asks
 * for.
 */
package com.welvarel.controller.ui.fragments.cameras;

import androidx.recyclerview.widget.DiffUtil;

import com.welvarel.data.DiscoveredCamera;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CamerasDiffCallback extends DiffUtil.Callback {

    private final List<DiscoveredCamera> oldList;
    private final List<DiscoveredCamera> newList;

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        DiscoveredCamera o1 = oldList.get(oldItemPosition);
        DiscoveredCamera o2 = newList.get(newItemPosition);
        // Intrinsics.areEqual is a null-safe equals, so two cameras whose ids are both null are
        // treated as the same row.
        return Intrinsics.areEqual(o1.getCameraId(), o2.getCameraId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        DiscoveredCamera o1 = oldList.get(oldItemPosition);
        DiscoveredCamera o2 = newList.get(newItemPosition);
        // A camera whose id stays the same but whose other fields differ fails this check, so
        // DiffUtil reports a change instead of a remove and insert.
        return Intrinsics.areEqual(o1, o2);
    }

    public CamerasDiffCallback(List<DiscoveredCamera> oldList, List<DiscoveredCamera> newList) {
        super();
        // Both lists must be non-null, because the size and position lookups dereference them
        // without further checks.
        Intrinsics.checkParameterIsNotNull(oldList, "oldList");
        Intrinsics.checkParameterIsNotNull(newList, "newList");
        this.oldList = oldList;
        this.newList = newList;
    }
}
