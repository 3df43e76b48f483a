/*
 * Turns a database query snapshot into the first camera feature row, using the cursor mapper from
 * CursorMappers. When the snapshot holds no rows, first() fails, and the feature lookup converts
 * that into a not-found error.
 */
package com.welvarel.io.cameras;

import app.camera.db.schema.CursorMappers;
import com.squareup.sqlbrite.SqlBrite.Query;
import com.welvarel.data.CameraFeature;
import kotlin.jvm.functions.Function1;
import rx.Observable;
import rx.functions.Func1;

final class FeatureRowsMapper<T, R> implements Func1 {
    public static final FeatureRowsMapper INSTANCE;

    public final Observable<CameraFeature> call(Query it) {
        Function1 mapper = CursorMappers.instance.getCameraFeatureMapper();
        // The Kotlin mapper is wrapped so it can be passed as an Rx function
        Func1 rowMapper = mapper != null ? new FunctionAdapter2(mapper) : null;
        // first() emits only the first mapped row when several rows match.
        return it.asRows(rowMapper).first();
    }

    @Override
    public Object call(Object value) {
        Query query = (Query) value;
        return this.call(query);
    }

    FeatureRowsMapper() {
    }

    static {
        FeatureRowsMapper mapper = new FeatureRowsMapper();
        INSTANCE = mapper;
    }
}
