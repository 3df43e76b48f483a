package app.player.snapshot;

import android.os.Build;

import j.g_2;

import java.io.File;

/**
 * Picks the thread the snapshot work subscribes on, based on the API level.
 */
final class SnapshotScheduler implements g_2.c_2<File, File> {
    public static final SnapshotScheduler INSTANCE = new SnapshotScheduler();

    SnapshotScheduler() {
    }

    @Override
    public final g_2<File> a(g_2<File> observable) {
        // API 19 and below use the main-thread scheduler; newer levels use a background scheduler.
        return Build.VERSION.SDK_INT <= 19 ? observable.b(j.p.c.a_2.b()) : observable.b(j.v.a_2.d());
    }
}
