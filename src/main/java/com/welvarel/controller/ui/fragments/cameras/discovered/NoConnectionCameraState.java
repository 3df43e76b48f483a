/*
 * Shared state for a camera with no connection. updateView clears the snapshot, dims the name and
 * subtitle to 0.6 and shows the no-connection image, the no-connection text and the plain retry
 * text. It uses the same card colour as FailedConnectionCameraState. onAction clears the holder's
 * error directly, with no dialog.
 */
package com.welvarel.controller.ui.fragments.cameras.discovered;

import android.content.Context;
import android.view.View;

import com.welvarel.controller.R;

public final class NoConnectionCameraState extends CameraItemState {

  public static final NoConnectionCameraState INSTANCE;

  @Override
  public boolean onAction(CameraVideoItemHolder itemView) {
    // There is no camera check, so every action clears the error, and true always reports the
    // action as handled.
    itemView.clearError();
    return true;
  }

  @Override
  protected void updateView(CameraVideoItemHolder itemView) {

    itemView.getSnapshotImageView().setImageURI((String) null);

    View nameText = itemView.getNameTextView();
    nameText.setVisibility(View.VISIBLE);
    nameText.setAlpha(0.6F);

    View subtitle = itemView.getSubtitleTextView();
    subtitle.setVisibility(View.VISIBLE);
    subtitle.setAlpha(0.6F);

    View noConnectionImage = itemView.getNoConnectionImageView();
    noConnectionImage.setVisibility(View.VISIBLE);

    View noConnectionText = itemView.getNoConnectionTextView();
    noConnectionText.setVisibility(View.VISIBLE);

    // This uses the plain retry text, whereas the failed-connection state shows the testing-retry
    // text.
    View retryText = itemView.getRetryTextView();
    retryText.setVisibility(View.VISIBLE);

    Context context = itemView.itemView.getContext();
    int backgroundColor = androidx.core.content.ContextCompat.getColor(context, R.color.card_background_no_connection);
    itemView.getCardView().setCardBackgroundColor(backgroundColor);
  }

  private NoConnectionCameraState() {
    super();
  }

  static {
    NoConnectionCameraState instance = new NoConnectionCameraState();
    INSTANCE = instance;
  }
}
