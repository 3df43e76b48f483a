/*
 * Kotlin no-argument function that only runs its SnapshotTask; takeSnapshot passes it as the first
 * callback to requestPermissionIfNeeded.
 */
package app.player.snapshot;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PermissionGrantedAction extends Lambda implements Function0 {
    final SnapshotTask snapshotTask;

    public final void execute() {
        this.snapshotTask.execute();
    }

    PermissionGrantedAction(SnapshotTask snapshotTask) {
        super(0);
        this.snapshotTask = snapshotTask;
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }
}
