/*
 * Shared state for a camera whose connection test failed. updateView clears the snapshot and dims
 * the name and subtitle to 0.6 alpha. It then shows the no-connection image, the no-connection
 * text and the testing-retry text, and tints the card with the no-connection colour. When the
 * holder has a camera, onAction opens an alert dialog. The button labelled with the retry string
 * runs DismissDialogAction, which clears the holder's error. The help button runs
 * HelpDialogAction, which opens the UPnP help screen.
 */
package com.welvarel.controller.ui.fragments.cameras.discovered;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.progress.AlertDialogs;
import app.navigation.Navigator;

import com.welvarel.controller.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FailedConnectionCameraState extends CameraItemState {

  public static final FailedConnectionCameraState INSTANCE;

  @Override
  public boolean onAction(CameraVideoItemHolder itemView) {
    // With no camera no dialog opens, but the action is still reported as handled.
    if (itemView.getCamera() != null) {

      View view = itemView.itemView;
      Context context = view.getContext();

      // Each action keeps the holder so the dialog callbacks can reach it after onAction has
      // returned.
      FailedConnectionCameraState.DismissDialogAction dismissAction = new FailedConnectionCameraState.DismissDialogAction(itemView);
      FailedConnectionCameraState.HelpDialogAction helpAction = new FailedConnectionCameraState.HelpDialogAction(itemView);

      // 3968 leaves the five trailing optional parameters at their defaults
      AlertDialogs.showDialogWithDefaults$default(context,
        R.string.camera_item_could_not_connect_dismissed_title,
        Integer.valueOf(R.string.camera_item_could_not_connect_dismissed_message),
        Integer.valueOf(R.string.camera_item_could_not_connect_dismissed_retry_btn),
        dismissAction,
        Integer.valueOf(R.string.camera_item_external_failed_help_btn),
        helpAction,
        null, null, null, null, null, 3968, null);
    }

    // True is returned whether or not the dialog was shown.
    return true;
  }

  @Override
  protected void updateView(CameraVideoItemHolder itemView) {

    itemView.getSnapshotImageView().setImageURI((String) null);

    View nameText = itemView.getNameTextView();
    nameText.setVisibility(View.VISIBLE);
    // The 0.6 alpha dims the texts, and ActiveCameraState restores them to 1.0.
    nameText.setAlpha(0.6F);

    View subtitleText = itemView.getSubtitleTextView();
    subtitleText.setVisibility(View.VISIBLE);
    subtitleText.setAlpha(0.6F);

    View noConnectionImage = itemView.getNoConnectionImageView();
    noConnectionImage.setVisibility(View.VISIBLE);

    View noConnectionText = itemView.getNoConnectionTextView();
    noConnectionText.setVisibility(View.VISIBLE);

    // This state shows the testing-retry text, whereas NoConnectionCameraState shows the plain
    // retry text.
    View retryText = itemView.getTestingRetryTextView();
    retryText.setVisibility(View.VISIBLE);

    Context context = itemView.itemView.getContext();
    int backgroundColor = androidx.core.content.ContextCompat.getColor(context, R.color.card_background_no_connection);
    itemView.getCardView().setCardBackgroundColor(backgroundColor);
  }

  private FailedConnectionCameraState() {
    super();
  }

  static {
    FailedConnectionCameraState instance = new FailedConnectionCameraState();
    INSTANCE = instance;
  }

  /**
   * Kotlin function object of arity 1, as set by super(1). invoke casts its argument to Dialog and
   * returns Unit because Function1 must return a value.
   */
  static final class DismissDialogAction extends Lambda implements Function1 {
    private final CameraVideoItemHolder itemView;

    @Override
    public Object invoke(Object dialog) {
      onDismiss((Dialog) dialog);
      return Unit.INSTANCE;
    }

    public final void onDismiss(Dialog dialog) {
      // The dialog argument is not used; only the holder's error is cleared.
      this.itemView.clearError();
    }

    DismissDialogAction(CameraVideoItemHolder itemView) {
      super(1);
      this.itemView = itemView;
    }
  }

  /**
   * Same shape as DismissDialogAction, but it opens the help screen using the card view's context.
   */
  static final class HelpDialogAction extends Lambda implements Function1 {
    private final CameraVideoItemHolder itemView;

    @Override
    public Object invoke(Object dialog) {
      onHelp((Dialog) dialog);
      return Unit.INSTANCE;
    }

    public final void onHelp(Dialog dialog) {
      Navigator.IntentFactory intents = Navigator.intents;
      View view = itemView.itemView;
      Context context = view.getContext();
      intents.openUpnpHelp(context);
    }

    HelpDialogAction(CameraVideoItemHolder itemView) {
      super(1);
      this.itemView = itemView;
    }
  }
}
