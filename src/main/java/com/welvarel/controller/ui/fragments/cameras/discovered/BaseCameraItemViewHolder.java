/*
 * Abstract base for camera item holders; it only passes the item view to
 * LifecycleCameraViewHolder.
 */
package com.welvarel.controller.ui.fragments.cameras.discovered;

import android.view.View;

import camera.list.holders.LifecycleCameraViewHolder;

public abstract class BaseCameraItemViewHolder extends LifecycleCameraViewHolder {
  public BaseCameraItemViewHolder(View itemView) {
    super(itemView);
  }
}
