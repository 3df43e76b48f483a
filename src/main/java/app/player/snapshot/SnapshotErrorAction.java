/*
 * Error callback of a snapshot save. It reports the throwable as a warning through the app's
 * public logger and shows the snapshot-error toast through the task's controller. No toast appears
 * if the controller has no view.
 */
package app.player.snapshot;

import app.res.PublicLogger;
import com.welvarel.controller.R;

import kotlin.jvm.internal.Intrinsics;

final class SnapshotErrorAction<T> implements rx.functions.Action1<Throwable> {
    final SnapshotTask snapshotTask;

    @Override
    public final void call(Throwable th) {
        PublicLogger publicLogger = PublicLogger.instance;
        Intrinsics.checkExpressionValueIsNotNull(th, "it");
        publicLogger.logWarning(th, "Snapshot err");
        this.snapshotTask.controller.showToast(R.string.video_snackbar_snapshot_error);
    }

    SnapshotErrorAction(SnapshotTask snapshotTask) {
        this.snapshotTask = snapshotTask;
    }
}
