/*
 * Injects PlayerFragment from its parent PlayerActivityComponent. The builder requires that
 * parent, and injection copies the parent's snapshot controller into the fragment. It fails with
 * NullPointerException if the parent returns null.
 */
package com.welvarel.controller.ui.activities.player;

import dagger.internal.Preconditions;

public final class DaggerPlayerFragmentComponent implements PlayerFragmentComponent {
  private final PlayerActivityComponent playerActivityComponent;

  private DaggerPlayerFragmentComponent(
      PlayerActivityComponent playerActivityComponent) {
    this.playerActivityComponent = playerActivityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void injectFragment(PlayerFragment fragment) {
    injectPlayerFragment(fragment);
  }

  /**
   * Each injection asks the parent again. Since the parent's snapshot controller is scoped,
   * fragments recreated under the same activity component receive the same controller.
   */
  private PlayerFragment injectPlayerFragment(PlayerFragment instance) {
    PlayerFragmentMembersInjector.injectSnapshotController(instance, Preconditions.checkNotNull(playerActivityComponent.getSnapshotController(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private PlayerActivityComponent playerActivityComponent;

    private Builder() {
    }

    public Builder playerActivityComponent(PlayerActivityComponent playerActivityComponent) {
      this.playerActivityComponent = Preconditions.checkNotNull(playerActivityComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if playerActivityComponent was never set. The setter already
     * rejects a null argument.
     */
    public PlayerFragmentComponent build() {
      Preconditions.checkBuilderRequirement(playerActivityComponent, PlayerActivityComponent.class);
      return new DaggerPlayerFragmentComponent(playerActivityComponent);
    }
  }
}
