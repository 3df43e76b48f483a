/*
 * Hosts the player controls in a fragment and keeps a BaseSnapshotController attached to whichever
 * controls view is current. The controller is injected through the component returned by
 * createComponent. onViewCreated attaches it to the inflated view. onConfigurationChanged detaches
 * it and re-inflates the layout into the activity's player_controller_frame. onDestroyView
 * detaches it before the base class runs. Every read of the controller throws if injection has not
 * run yet.
 */
package com.welvarel.ui.activities.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvarel.controller.R;
import app.navigation.ViewPresenter;
import ui.fragment.BaseFragment;
import app.player.snapshot.BaseSnapshotController;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerControllerFragment extends BaseFragment<VideoControllerFragmentSubcomponent, VideoPlayerActivityComponent> {
  /**
   * Returned by getLayoutId and inflated again by hand in onConfigurationChanged.
   */
  private int layoutId = R.layout.player_controller_fragment;
  /**
   * Set by member injection before the lifecycle methods read it. If it is still null there, each
   * read turns that into an UninitializedPropertyAccessException.
   */
  public BaseSnapshotController videoControlsController;
  public static final PlayerControllerFragmentCompanion Companion = new PlayerControllerFragmentCompanion( null);

  // Lifecycle callback: detaches the controls controller before delegating to the base fragment.
  @Override
  public void onDestroyView() {
    ViewPresenter controller = this.videoControlsController;
    if (controller == null) {
      Intrinsics.throwUninitializedPropertyAccessException("videoControlsController");
      // The helper always throws; this statement only ends the branch, so the code below can use
      // controller as non-null.
      throw null;
    }

    // Detaching comes before super.onDestroyView(), while the view the controller was attached to
    // is still in place.
    controller.detach();
    super.onDestroyView();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    Intrinsics.checkParameterIsNotNull(newConfig, "newConfig");
    super.onConfigurationChanged(newConfig);
    ViewPresenter controller = this.videoControlsController;
    if (controller == null) {
      Intrinsics.throwUninitializedPropertyAccessException("videoControlsController");
      throw null;
    }

    // Detached before the old views are removed, so the controller is never left bound to a view
    // that has left the frame.
    controller.detach();
    Activity activity = this.getActivity();
    // If the fragment has no activity, or the activity has no such frame, the result is null.
    // Re-inflation is then skipped and the controller stays detached until the next attach.
    ViewGroup frameLayout = activity != null ? (ViewGroup)activity.findViewById(R.id.player_controller_frame) : null;
    if (frameLayout != null) {
      // Re-inflates the controls for the new configuration and reattaches the controller.
      frameLayout.removeAllViews();
      // attachToRoot is false, so inflate returns the new controls view itself, which is then
      // added to the frame by hand and handed to attach.
      View view = LayoutInflater.from(this.getContext()).inflate(this.getLayoutId(), frameLayout, false);
      frameLayout.addView(view);
      controller = this.videoControlsController;
      if (controller == null) {
        Intrinsics.throwUninitializedPropertyAccessException("videoControlsController");
        throw null;
      }

      controller.attach(view);
    }

  }

  @Override
  protected int getLayoutId() {
    return this.layoutId;
  }

  @Override
  protected VideoControllerFragmentSubcomponent createComponent(VideoPlayerActivityComponent component) {
    Intrinsics.checkParameterIsNotNull(component, "component");
    // Returns the subcomponent set on VideoControllerFragmentComponentProvider.component if there
    // is one; otherwise it builds one from the activity component.
    VideoControllerFragmentSubcomponent fragmentComponent = VideoControllerFragmentComponentProvider.provideFragmentComponent(component);
    Intrinsics.checkExpressionValueIsNotNull(fragmentComponent, "VideoControllerFragmentC…Creator.create(component)");
    return fragmentComponent;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    super.onViewCreated(view, savedInstanceState);
    ViewPresenter controller = this.videoControlsController;
    if (controller == null) {
      Intrinsics.throwUninitializedPropertyAccessException("videoControlsController");
      throw null;
    }

    controller.attach(view);
  }

  /**
   * Holds the static factory newInstance(). The marker constructor lets the fragment create its
   * Companion instance while the no-argument constructor stays private.
   */
  public static final class PlayerControllerFragmentCompanion {
    public final PlayerControllerFragment newInstance() {
      return new PlayerControllerFragment();
    }

    private PlayerControllerFragmentCompanion() {
    }

    public PlayerControllerFragmentCompanion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
