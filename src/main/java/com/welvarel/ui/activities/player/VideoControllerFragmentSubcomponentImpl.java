/*
 * Injects PlayerControllerFragment using only the parent activity component. injectFragment asks
 * the parent for getController() and stores the result on the fragment, throwing if it is null.
 * The builder requires setComponent before build.
 */
package com.welvarel.ui.activities.player;

import dagger.internal.Preconditions;

public final class VideoControllerFragmentSubcomponentImpl implements VideoControllerFragmentSubcomponent {
  private final VideoPlayerActivityComponent component;

  private PlayerControllerFragment injectPlayerControllerFragment(PlayerControllerFragment instance) {
    // The parent caches the controller with DoubleCheck, so every fragment injected under the same
    // activity component gets the same controller instance.
    PlayerControllerFragmentMembersInjector.injectVideoControlsController(instance, Preconditions.checkNotNull(component.getController(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private VideoControllerFragmentSubcomponentImpl(VideoPlayerActivityComponent component) {
    this.component = component;
  }

  public static FragmentSubcomponentBuilder builder() {
    return new FragmentSubcomponentBuilder();
  }

  @Override
  public void injectFragment(PlayerControllerFragment fragment) {
    injectPlayerControllerFragment(fragment);
  }

  public static final class FragmentSubcomponentBuilder {
    private VideoPlayerActivityComponent component;

    public FragmentSubcomponentBuilder setComponent(VideoPlayerActivityComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    public VideoControllerFragmentSubcomponent build() {
      // Throws IllegalStateException when setComponent was never called; setComponent itself
      // rejects null at once.
      Preconditions.checkBuilderRequirement(component, VideoPlayerActivityComponent.class);
      return new VideoControllerFragmentSubcomponentImpl(component);
    }

    private FragmentSubcomponentBuilder() {
    }
  }
}
