/*
 * Drives the player's immersive mode and the fading of its controls from the decor view's system
 * UI flags. attach must run first: it stores the decor view, listens for system UI visibility
 * changes, applies the current orientation, then runs the subclass setup and registers the toolbar
 * listener. In landscape the system UI is shown and a delayed handler message hides it again. Each
 * visibility change fades the controls and footer in or out to match. Any use of the decor view
 * before attach throws, because it is held in a not-null delegate.
 */
package com.welvarel.ui.activities.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.navigation.ToolbarController;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public abstract class VideoPlayerOverlayController implements View.OnSystemUiVisibilityChangeListener, Toolbar.OnMenuItemClickListener {
  /**
   * Optional; animateControls skips it while null, as it does footerView.
   */
  private View controlsView;
  private View footerView;
  private final ToolbarController toolbarController;
  /**
   * Kotlin not-null delegate: reading it before setDecorView throws IllegalStateException.
   */
  private final ReadWriteProperty decorViewDelegate = Delegates.INSTANCE.notNull();
  /**
   * Message 0 on this handler is the pending auto-hide; removing message 0 cancels it.
   */
  private final OverlayHandler handler;
  /**
   * Delay before landscape system UI hides again; the static block sets the same value.
   */
  private static int hideDelayMillis = 3000;
  /**
   * Property metadata the delegate's getValue and setValue need; filled in the static initializer.
   */
  static final KProperty[] propertyDelegates;

  protected abstract void setup();

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    Intrinsics.checkParameterIsNotNull(item, "item");
    // Returns false, so no click is consumed unless a subclass overrides this.
    return false;
  }

  @Override
  public void onSystemUiVisibilityChange(int visibility) {
    timber.log.Timber.d("SystemVisibility: %d", visibility);
    // Flag 2 is SYSTEM_UI_FLAG_HIDE_NAVIGATION.
    boolean visible = (visibility & 2) == 0;
    // Example: visibility 0 means navigation is shown, so the controls fade to alpha 1; visibility
    // 2 fades them to 0.
    this.animateControls(visible);
  }

  // 3846: immersive sticky, fullscreen, hidden navigation, stable layout.
  @SuppressLint("InlinedApi")
  private final void hideSystemUi() {
    this.getDecorView().setSystemUiVisibility(3846);
  }

  // 1792: layout flags only, so the system bars are shown again.
  private final void showSystemUi() {
   // Cancels a pending auto-hide so the bars are not hidden again right after being shown.
   this.handler.removeMessages(0);
    this.getDecorView().setSystemUiVisibility(1792);
  }

  protected final ToolbarController getToolbarController() {
    return this.toolbarController;
  }

  public final boolean isSystemUiVisible() {
    // Reads the hidden-navigation bit; hideSystemUi sets it and showSystemUi clears it.
    return (this.getDecorView().getSystemUiVisibility() & 2) == 0;
  }

  // Only toggles in landscape (orientation 2); returns whether it did.
  public final boolean toggleSystemUi() {
    // In other orientations the flags are left alone and false is reported to the caller.
    if (this.getDecorView().getResources().getConfiguration().orientation == 2) {
      if (this.isSystemUiVisible()) {
        this.hideSystemUi();
      } else {
        this.showSystemUi();
      }

      return true;
    } else {
      return false;
    }
  }

  public final void onConfigChanged(Configuration newConfig) {
    Intrinsics.checkParameterIsNotNull(newConfig, "newConfig");
    // Same handling as at attach time, so a rotation re-applies the toolbar visibility and the
    // hide timer.
    this.onOrientationChanged(newConfig.orientation);
  }

  public final void attach(View decorView) {
    Intrinsics.checkParameterIsNotNull(decorView, "decorView");
    // Stored before anything below reads it through getDecorView.
    this.setDecorView(decorView);
    decorView.setOnSystemUiVisibilityChangeListener(this);
    Context context = decorView.getContext();
    Intrinsics.checkExpressionValueIsNotNull(context, "decorView.context");
    Resources resources = context.getResources();
    Intrinsics.checkExpressionValueIsNotNull(resources, "decorView.context.resources");
    Configuration configuration = resources.getConfiguration();
    int orientation = configuration.orientation;
    // Applies the current orientation before setup, so the toolbar state and any hide timer are
    // already set when the subclass starts.
    this.onOrientationChanged(orientation);
    this.setup();
    // Registered after setup; each call to attach calls addMenuItemListener again.
    this.toolbarController.addMenuItemListener(this);
  }

  public final void setControlsView(View controlsView) {
    this.controlsView = controlsView;
  }

  /**
   * false cancels any pending hide. true schedules one only in landscape, replacing any earlier
   * one.
   */
  public final void scheduleAutoHide(boolean schedule) {
    if (!schedule) {
      this.handler.removeMessages(0);
    } else {
      Resources resources = this.getDecorView().getResources();
      Intrinsics.checkExpressionValueIsNotNull(resources, "decorView.resources");
      if (resources.getConfiguration().orientation == 2) {
        this.scheduleHide(hideDelayMillis);
      }
    }

  }

  public final void setFooterView(View footerView) {
    this.footerView = footerView;
  }

  private final void scheduleHide(int delay) {
    this.handler.removeMessages(0);
    // Removing first keeps at most one hide pending; for example, two calls 1000 ms apart hide
    // 3000 ms after the second call.
    this.handler.sendEmptyMessageDelayed(0, (long)delay);
  }

  private final void onOrientationChanged(int orientation) {
    // Both branches show the system UI first. Other orientations then show the toolbar and fade
    // the controls in, while landscape hides the toolbar and starts the 3000 ms hide timer.
    if (orientation != 2) {
      this.showSystemUi();
      this.toolbarController.setVisible(true);
      this.animateControls(true);
    } else {
      this.showSystemUi();
      this.toolbarController.setVisible(false);
      this.scheduleHide(hideDelayMillis);
    }

  }

  private final void animateControls(boolean show) {
    View view = this.controlsView;
    if (view != null) {
      // Duration is the platform's short animation time. Alpha 1 or 0 only fades the views; they
      // stay laid out.
      view.animate().alpha((float)(show ? 1 : 0)).setDuration((long)this.getDecorView().getResources().getInteger(android.R.integer.config_shortAnimTime)).start();
    }

    view = this.footerView;
    if (view != null) {
      view.animate().alpha((float)(show ? 1 : 0)).setDuration((long)this.getDecorView().getResources().getInteger(android.R.integer.config_shortAnimTime)).start();
    }

  }

  protected final View getDecorView() {
    // Goes through the delegate, so an unset decor view throws instead of returning null.
    return (View)this.decorViewDelegate.getValue(this, propertyDelegates[0]);
  }

  protected final void setDecorView(View view) {
    Intrinsics.checkParameterIsNotNull(view, "<set-?>");
    this.decorViewDelegate.setValue(this, propertyDelegates[0], view);
  }

  protected VideoPlayerOverlayController(ToolbarController toolbarController) {
    Intrinsics.checkParameterIsNotNull(toolbarController, "toolbarController");
    this.toolbarController = toolbarController;
    // The handler holds only a weak reference to this controller.
    this.handler = new VideoPlayerOverlayController.OverlayHandler(this);
  }

  public static final void handleHideTimeout(VideoPlayerOverlayController controller) {
   // Hiding changes the decor view's flags, which the listener set in attach reports back through
   // onSystemUiVisibilityChange, fading the controls out.
   controller.hideSystemUi();
  }

  static {
    // Describes the decorView property so the delegate can name it in its error message.
    MutablePropertyReference1Impl decorViewProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(VideoPlayerOverlayController.class), "decorView", "getDecorView()Landroid/view/View;");
    Reflection.mutableProperty1(decorViewProperty);
    KProperty[] properties = new KProperty[]{decorViewProperty};
    propertyDelegates = properties;
    new OverlayControllerCompanion(null);
    hideDelayMillis = 3000;
  }

  // Hides the system UI when the delayed message fires, unless the controller is gone.
  private static final class OverlayHandler extends Handler {
    /**
     * Weak, so a pending message does not keep a discarded controller alive; handleMessage then
     * does nothing.
     */
    private final WeakReference<VideoPlayerOverlayController> controllerReference;

    public OverlayHandler(VideoPlayerOverlayController videoPlayerOverlayController) {
      Intrinsics.checkParameterIsNotNull(videoPlayerOverlayController, "videoPlayerOverlayController");
      this.controllerReference = new WeakReference<>(videoPlayerOverlayController);
    }

    @Override
    public void handleMessage(Message msg) {
      Intrinsics.checkParameterIsNotNull(msg, "msg");
      VideoPlayerOverlayController controller = this.controllerReference.get();
      if (controller != null) {
        VideoPlayerOverlayController.handleHideTimeout(controller);
      }
    }
  }

  public static final class OverlayControllerCompanion {

    private OverlayControllerCompanion() {
    }

    public OverlayControllerCompanion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
