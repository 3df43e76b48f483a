/*
 * Draws an indeterminate spinner and an icon centred on top of each other in a FrameLayout.
 * Callers switch between them with startLoading, stopLoading, showIcon and finishLoading. The icon
 * is never hidden by these methods; they only toggle the spinner and the view's own visibility.
 */
package com.welvarel.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;

/**
 * A spinner over an icon: while loading the spinner turns around the icon (e.g. a camera being
 * connected); when loading ends the spinner goes and the icon stays.
 */
public class ProgressView extends FrameLayout {
  private final ProgressBar progressBar;
  private final ImageView iconView;

  public ProgressView(Context context) {
    this(context, null);
  }

  public ProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Indeterminate, because no progress value is ever set; the spinner just turns until hidden.
    progressBar = new ProgressBar(context);
    progressBar.setIndeterminate(true);
    iconView = new ImageView(context);
    iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    // Both children wrap their content and are centred, so the icon sits in the middle of the
    // spinner.
    addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    // Added last, so FrameLayout draws the icon above the spinner.
    addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    // The spinner starts hidden, so a new view shows only the icon until startLoading is called.
    progressBar.setVisibility(View.GONE);
  }

  public void setIcon(@DrawableRes int iconRes) {
    iconView.setImageResource(iconRes);
  }

  /** Shows the view with the spinner running. */
  public void startLoading() {
    // The whole view is made visible too, in case a caller hid it; showing only the spinner would
    // leave it unseen.
    setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.VISIBLE);
  }

  /** Stops the spinner; the icon stays. */
  public void stopLoading() {
    progressBar.setVisibility(View.GONE);
  }

  /** Stops the spinner, then runs {@code onFinished} once the view has redrawn. */
  public void finishLoading(Runnable onFinished) {
    stopLoading();
    // Also makes the view and the icon visible, so the view ends up in the icon-only state
    // whatever came before.
    showIcon();
    if (onFinished != null) {
      // post queues the runnable on the view's message queue, so it runs after the current pass
      // rather than inside this call. A null runnable queues nothing.
      post(onFinished);
    }
  }

  /** Shows the icon alone. */
  public void showIcon() {
    setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.GONE);
    iconView.setVisibility(View.VISIBLE);
  }

  /**
   * Passing false only hides the spinner. Unlike finishLoading, it leaves the view's own
   * visibility as it was.
   */
  public void setLoading(boolean loading) {
    if (loading) {
      startLoading();
    } else {
      stopLoading();
    }
  }
}
