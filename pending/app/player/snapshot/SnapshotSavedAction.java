package app.player.snapshot;

import com.welvarel.controller.R;

import j.q.b_2;

import java.io.File;

/**
 * Logs the saved file and shows the success toast.
 */
final class SnapshotSavedAction<T> implements b_2<File> {
    final SnapshotTask snapshotTask;

    @Override
    public final void a(File file) {
        k.a.a_2.c("Snapshot saved: " + file);
        this.snapshotTask.controller.showToast(R.string.video_snackbar_snapshot_saved);
    }

    SnapshotSavedAction(SnapshotTask snapshotTask) {
        this.snapshotTask = snapshotTask;
    }
}
