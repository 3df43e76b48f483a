/*
 * Success callback of a snapshot save: it logs the saved file at info level and shows the
 * snapshot-saved toast through the task's controller.
 */
package app.player.snapshot;

import com.welvarel.controller.R;

import rx.functions.Action1;

import java.io.File;

final class SnapshotSavedAction<T> implements Action1<File> {
    final SnapshotTask snapshotTask;

    @Override
    public final void call(File file) {
        timber.log.Timber.i("Snapshot saved: " + file);
        this.snapshotTask.controller.showToast(R.string.video_snackbar_snapshot_saved);
    }

    SnapshotSavedAction(SnapshotTask snapshotTask) {
        this.snapshotTask = snapshotTask;
    }
}
