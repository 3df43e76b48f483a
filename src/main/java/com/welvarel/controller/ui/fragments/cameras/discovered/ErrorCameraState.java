/*
 * Single shared state that clears the card's snapshot image and shows the progress bar, the
 * connecting text and the placeholder image. Unlike the other states shown, it leaves alpha and
 * card colour alone.
 */
package com.welvarel.controller.ui.fragments.cameras.discovered;

import android.view.View;

public final class ErrorCameraState extends CameraItemState {

  public static final ErrorCameraState INSTANCE;

  @Override
  protected void updateView(CameraVideoItemHolder itemView) {

    // The cast selects the String overload of setImageURI for the null argument.
    itemView.getSnapshotImageView().setImageURI((String) null);
    itemView.getProgressBar().setVisibility(View.VISIBLE);
    itemView.getConnectingText().setVisibility(View.VISIBLE);
    itemView.getPlaceholderImageView().setVisibility(View.VISIBLE);

  }

  private ErrorCameraState() {
    super();
  }

  static {
    ErrorCameraState instance = new ErrorCameraState();
    INSTANCE = instance;
  }
}
