/*
 * Writes a BaseSnapshotController into PlayerControllerFragment.videoControlsController.
 * injectMembers takes a value from the provider on each call. The static
 * injectVideoControlsController lets VideoControllerFragmentSubcomponentImpl assign one directly
 * without a provider.
 */
package com.welvarel.ui.activities.player;

import app.player.snapshot.BaseSnapshotController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerControllerFragmentMembersInjector implements MembersInjector<PlayerControllerFragment> {
  private final Provider<BaseSnapshotController> videoControlsControllerProvider;

  public PlayerControllerFragmentMembersInjector(Provider<BaseSnapshotController> videoControlsControllerProvider) {
    this.videoControlsControllerProvider = videoControlsControllerProvider;
  }

  @Override
  public void injectMembers(PlayerControllerFragment instance) {
    injectVideoControlsController(instance, videoControlsControllerProvider.get());
  }

  public static void injectVideoControlsController(PlayerControllerFragment instance,
      BaseSnapshotController videoControlsController) {
    // Plain field write with no null check. A null stored here surfaces later as the fragment's
    // uninitialized-property error.
    instance.videoControlsController = videoControlsController;
  }
}
