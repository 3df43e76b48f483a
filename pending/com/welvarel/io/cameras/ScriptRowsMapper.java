package com.welvarel.io.cameras;

import app.camera.db.schema.RowMappers;
import b.i.a.d_2.e_2;
import com.welvarel.data.CameraScript;
import kotlin.jvm.functions.Function1;
import rx.Observable;
import rx.functions.Func1;

/**
 * Maps query results to CameraScript rows and flattens them into single emissions.
 */
final class ScriptRowsMapper<T, R> implements Func1 {
    public static final ScriptRowsMapper INSTANCE;

    public final Observable<CameraScript> call(e_2 it) {
        Function1 mapper = RowMappers.INSTANCE.getCameraScript();
        // The Kotlin mapper is wrapped so it can be passed as an Rx function
        Func1 rowMapper = mapper != null ? new FunctionAdapter2(mapper) : null;
        return it.a(rowMapper).g();
    }

    @Override
    public Object call(Object value) {
        e_2 query = (e_2) value;
        return this.call(query);
    }

    ScriptRowsMapper() {
    }

    static {
        ScriptRowsMapper mapper = new ScriptRowsMapper();
        INSTANCE = mapper;
    }
}
