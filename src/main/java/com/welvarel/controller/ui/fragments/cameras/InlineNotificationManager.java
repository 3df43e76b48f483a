/*
 * Contract for the extra row that a camera adapter mixes in: whether the row is shown, how many
 * rows it adds, its view type, and how to create and bind its holders.
 */
package com.welvarel.controller.ui.fragments.cameras;

import android.view.ViewGroup;

import camera.list.holders.CameraViewHolder;

public interface InlineNotificationManager {

    boolean isNotificationShown();

     boolean isSupportedHolder(CameraViewHolder cameraViewHolder);

     boolean isSupportedViewType( int viewType);

    int getItemCount();

    int getViewType();

    CameraViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void bindViewHolder(CameraViewHolder holder);

     /**
      * The owner implements this to hear when the row is shown or hidden and when its content
      * changes. While isBlocked returns true the row is kept hidden.
      */
     interface InlineNotificationManagerListener {
        void onShown();

        void onHidden();

        boolean isBlocked();

        void onNotificationChanged();
    }

}
