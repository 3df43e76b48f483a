/*
 * Completion callback of a snapshot save; it only writes an info log and is shared as a stateless
 * singleton.
 */
package app.player.snapshot;

final class SnapshotCompleteAction implements rx.functions.Action0 {
    public static final SnapshotCompleteAction INSTANCE = new SnapshotCompleteAction();

    SnapshotCompleteAction() {
    }

    @Override
    public final void call() {
        timber.log.Timber.i("Snapshot complete");
    }
}
