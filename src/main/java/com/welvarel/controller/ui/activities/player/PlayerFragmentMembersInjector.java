/*
 * Writes the snapshot controller straight into PlayerFragment's public field, with no null check.
 */
package com.welvarel.controller.ui.activities.player;

import app.player.snapshot.BaseSnapshotController;

public final class PlayerFragmentMembersInjector {
    public static void injectSnapshotController(PlayerFragment fragment, BaseSnapshotController snapshotController) {
        fragment.snapshotController = snapshotController;
    }
}
