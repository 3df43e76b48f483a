/*
 * Turns a stream of raw DataSnapshots into typed values for FirebaseRxKt.observe: subscription,
 * and with it listener registration, runs on the io scheduler, and mapSnapshot converts each
 * snapshot with the stored type.
 */
package app.cameras.data;

import com.google.firebase.database.DataSnapshot;

import java.lang.reflect.Type;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

public final class ObservableSnapshotMapper<T, R> implements Observable.Transformer<DataSnapshot, T> {
    @Override
    public final Observable<T> call(Observable<DataSnapshot> source) {
        // subscribeOn moves only the subscription; the map runs on whichever thread delivers the
        // snapshot.
        return source.subscribeOn(Schedulers.io()).map(new Func1<DataSnapshot, T>() {
            @Override
            public final T call(DataSnapshot it) {
                Type snapshotType = type;
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                return FirebaseRxKt.mapSnapshot(snapshotType, it);
            }
        });
    }

    public ObservableSnapshotMapper(Type type) {
        this.type = type;
    }

    final Type type;
}
