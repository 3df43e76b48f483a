/*
 * Chooses the subcomponent that injects PlayerControllerFragment: a static override if one has
 * been set, otherwise a new VideoControllerFragmentSubcomponentImpl built around the given
 * activity component.
 */
package com.welvarel.ui.activities.player;

public class VideoControllerFragmentComponentProvider {
  // When set, returned instead of building a new component.
  public static VideoControllerFragmentSubcomponent component;

  static VideoControllerFragmentSubcomponent provideFragmentComponent(VideoPlayerActivityComponent component) {
    if (VideoControllerFragmentComponentProvider.component != null) {
      return VideoControllerFragmentComponentProvider.component;
    }
    // Each call builds a separate subcomponent; nothing is cached here.
    return VideoControllerFragmentSubcomponentImpl.builder()
        .setComponent(component)
        .build();
  }
}
