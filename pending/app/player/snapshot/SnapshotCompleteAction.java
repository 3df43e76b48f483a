package app.player.snapshot;

/**
 * Logs that the snapshot stream has completed.
 */
final class SnapshotCompleteAction implements j.q.a_2 {
    public static final SnapshotCompleteAction INSTANCE = new SnapshotCompleteAction();

    SnapshotCompleteAction() {
    }

    @Override
    public final void call() {
        k.a.a_2.c("Snapshot complete");
    }
}
