/*
 * Picks the thread a snapshot save subscribes on: the Android main thread on API level 19 and
 * below, an io thread on later levels. Only subscription moves; delivery is set by the caller.
 */
package app.player.snapshot;

import android.os.Build;

import rx.Observable;

import java.io.File;

final class SnapshotScheduler implements Observable.Transformer<File, File> {
    public static final SnapshotScheduler INSTANCE = new SnapshotScheduler();

    SnapshotScheduler() {
    }

    @Override
    public final Observable<File> call(Observable<File> observable) {
        return Build.VERSION.SDK_INT <= 19 ? observable.subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()) : observable.subscribeOn(rx.schedulers.Schedulers.io());
    }
}
