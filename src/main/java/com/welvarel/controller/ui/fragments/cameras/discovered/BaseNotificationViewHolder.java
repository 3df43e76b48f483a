/*
 * Abstract base for notification rows; it only passes the item view to CameraViewHolder.
 */
package com.welvarel.controller.ui.fragments.cameras.discovered;

import android.view.View;

import camera.list.holders.CameraViewHolder;

public abstract class BaseNotificationViewHolder extends CameraViewHolder {
  public BaseNotificationViewHolder(View itemView) {
    super(itemView);
  }
}
