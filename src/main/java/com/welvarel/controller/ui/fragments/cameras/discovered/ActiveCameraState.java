/*
 * Single shared state that makes a camera card's name and subtitle visible and fully opaque and
 * gives the card a transparent background. The failed and no-connection states in this package dim
 * these texts to 0.6, so this state sets them back to 1.0.
 */
package com.welvarel.controller.ui.fragments.cameras.discovered;

import android.content.Context;
import android.view.View;

public final class ActiveCameraState extends CameraItemState {

  public static final ActiveCameraState INSTANCE;

  @Override
  protected void updateView(CameraVideoItemHolder itemView) {

    View nameText = itemView.getNameTextView();
    nameText.setVisibility(View.VISIBLE);
    nameText.setAlpha(1.0F);

    View subtitleText = itemView.getSubtitleTextView();
    subtitleText.setVisibility(View.VISIBLE);
    subtitleText.setAlpha(1.0F);

    Context context = itemView.itemView.getContext();

    int backgroundColor = androidx.core.content.ContextCompat.getColor(context, android.R.color.transparent);
    itemView.getCardView().setCardBackgroundColor(backgroundColor);
  }

  private ActiveCameraState() {
    super();
  }

  static {
    // The static initializer fills INSTANCE once, and the private constructor prevents other
    // instances.
    ActiveCameraState instance = new ActiveCameraState();
    INSTANCE = instance;
  }
}
