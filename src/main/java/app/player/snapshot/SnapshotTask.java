/*
 * One snapshot attempt tied to a controller. It asks the controller's current video view to save a
 * frame and subscribes on the thread SnapshotScheduler picks. The file, error or completion is
 * delivered on the main thread, where the toast callbacks run. Each execute call starts a new
 * save.
 */
package app.player.snapshot;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SnapshotTask extends Lambda implements Function0 {
    final BaseSnapshotController controller;

    public final void execute() {
        this.controller.getVideoViewProvider().getVideoView().saveSnapshot().compose(SnapshotScheduler.INSTANCE).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SnapshotSavedAction<>(this), new SnapshotErrorAction<>(this), SnapshotCompleteAction.INSTANCE);
    }

    SnapshotTask(BaseSnapshotController baseSnapshotController) {
        super(0);
        this.controller = baseSnapshotController;
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }
}
