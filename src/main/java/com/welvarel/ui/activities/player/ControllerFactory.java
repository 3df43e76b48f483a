/*
 * Turns a SnapshotButtonController into the BaseSnapshotController binding. get() pulls a
 * controller from the provider and passes it through VideoPlayerModule.provideController, then
 * rejects null. Caching is left to the caller; the activity component wraps this factory in
 * DoubleCheck.
 */
package com.welvarel.ui.activities.player;

import app.player.snapshot.BaseSnapshotController;
import app.player.snapshot.SnapshotButtonController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerFactory implements Factory<BaseSnapshotController> {
  private final Provider<SnapshotButtonController> provider;

  public ControllerFactory(Provider<SnapshotButtonController> provider) {
    this.provider = provider;
  }

  @Override
  public BaseSnapshotController get() {
    return provideController(provider.get());
  }

  public static ControllerFactory create(Provider<SnapshotButtonController> provider) {
    return new ControllerFactory(provider);
  }

  public static BaseSnapshotController provideController(SnapshotButtonController controller) {
    // The module method returns its argument unchanged, so the result is the very controller
    // passed in, seen through its base type.
    return Preconditions.checkNotNull(VideoPlayerModule.provideController(controller), "Cannot return null from a non-@Nullable @Provides method");
  }
}
