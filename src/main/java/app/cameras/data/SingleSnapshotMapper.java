/*
 * Converts the one DataSnapshot of a FirebaseRxKt.single read into the requested type:
 * subscription, and so listener registration, runs on the io scheduler, and mapSnapshot does the
 * conversion.
 */
package app.cameras.data;

import com.google.firebase.database.DataSnapshot;

import java.lang.reflect.Type;

import rx.Single;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

public final class SingleSnapshotMapper<T, R> implements Single.Transformer<DataSnapshot, T> {
    @Override
    public final Single<T> call(Single<DataSnapshot> source) {
        // An exception from mapSnapshot, such as for an absent node, becomes the Single's error.
        return source.subscribeOn(Schedulers.io()).map(new Func1<DataSnapshot, T>() {
            @Override
            public final T call(DataSnapshot it) {
                Type snapshotType = type;
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                return FirebaseRxKt.mapSnapshot(snapshotType, it);
            }
        });
    }

    public SingleSnapshotMapper(Type type) {
        this.type = type;
    }

    final Type type;
}
