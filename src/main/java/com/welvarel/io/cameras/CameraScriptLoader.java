/*
 * Fills the camera_script and camera_feature tables from JSON assets bundled with the app and
 * reports whether they hold data. initialize counts each table and loads a table only when it is
 * empty or a reload is forced. It merges the two resulting counts and emits true only if every
 * count is positive. The work runs on the io scheduler and sets the shared initialized flag on
 * completion. After that, or when the feature flags disable scripts, initialize emits true at once
 * without querying.
 */
package com.welvarel.io.cameras;

import android.content.ContentValues;
import android.content.res.AssetManager;

import app.res.AppUtils;
import app.config.FeatureFlags;
import app.camera.db.schema.DatabaseManager;
import com.welvarel.data.ToContentValue;
import com.welvarel.io.models.JsonCameraFeature;
import com.welvarel.io.models.JsonCameraScript;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Types;
import dagger.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import okio.BufferedSource;
import okio.Okio;
import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CameraScriptLoader implements CameraScriptManager {
    private final AssetManager assetManager;
    private final FeatureFlags configurationManager;
    private final Lazy<DatabaseManager> databaseManager;
    /**
     * Set only when a loading pass completes; a pass that errors leaves it false, so the next
     * initialize call runs the counts and loads again.
     */
    private final AtomicBoolean initialized;

    public CameraScriptLoader(
        AssetManager assetManager,
        FeatureFlags configurationManager,
        Lazy<DatabaseManager> databaseManager)
    {
        this.assetManager = assetManager;
        this.configurationManager = configurationManager;
        this.databaseManager = databaseManager;
        this.initialized = new AtomicBoolean(false);
    }

    @Override
    public Observable<Boolean> initialize(final boolean force) {
        // force only matters while initialized is false; once a pass has completed, even a forced
        // call returns true without reloading.
        if(configurationManager.isScriptsEnabled() && !initialized.get()) {
            DatabaseManager db = databaseManager.get();
            // A table is filled from the bundled assets when it is empty or a reload is forced
            Observable loadedCount = Observable.merge(db.count("camera_script").first().flatMap(new Func1() {
                @Override
                public Object call(Object value) {
                    return call((Long) value);
                }

                public final Observable<Long> call(Long it) {
                    // Example: a count of 12 without force is emitted as it is; a count of 0, or
                    // any count with force, runs loadScripts and emits its insert result instead.
                    if(it > 0L && !force) {
                        return Observable.just(it);
                    }
                    return loadScripts();
                }
            }), db.count("camera_feature").first().flatMap(new Func1() {
                @Override
                public Object call(Object value) {
                    return call((Long) value);
                }

                public final Observable<Long> call(Long it) {
                    return (it > 0L && !force) ? Observable.just(it) : loadFeatures();
                }
            })).subscribeOn(rx.schedulers.Schedulers.io()).doOnCompleted(new Action0() {
                @Override
                public final void call() {
                    initialized.set(true);
                }
            }).doOnNext(LoadedLogger.INSTANCE).doOnError(InsertFailureLogger.INSTANCE).all(PositiveCountFilter.INSTANCE);
            return loadedCount;
        }

        // Both branches emit a Boolean: this one true at once, the loading one whether every count
        // is positive.
        return Observable.just(true);
    }

    /**
     * Parses the scripts asset into a list and inserts one ContentValues row per entry, emitting
     * what insertAll returns.
     */
    public final Observable<Long> loadScripts() {
        ParameterizedType type = Types.newParameterizedType(List.class, new Type[]{JsonCameraScript.class});
        JsonAdapter adapter = AppUtils.getSettings().getMoshi().adapter(type);
        return loadFromJson2(adapter, "camera_scripts_v2.json").flatMap(new Func1() {
            @Override
            public Object call(Object value) {
                return call((List) value);
            }

            public final Observable<Long> call(List jsonObj) {
                // Sized to the list length; collectionSizeOrDefault falls back to 10 only for an
                // iterable that is not a collection.
                ArrayList<ContentValues> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) jsonObj, 10));
                Iterator iterator = jsonObj.iterator();

                while(iterator.hasNext()) {
                    JsonCameraScript it = (JsonCameraScript) iterator.next();
                    ContentValues content = it.contentValues();
                    values.add(content);
                }

                return insertValues("camera_script", values);
            }
        });
    }

    /**
     * Same steps as loadScripts, for the features asset and the camera_feature table.
     */
    public final Observable<Long> loadFeatures() {
        ParameterizedType type = Types.newParameterizedType(List.class, new Type[]{JsonCameraFeature.class});
        JsonAdapter adapter = AppUtils.getSettings().getMoshi().adapter(type);
        return loadFromJson2(adapter, "camera_features_v2.json").flatMap(new Func1() {
            @Override
            public Object call(Object value) {
                return call((List) value);
            }

            public final Observable<Long> call(List jsonObj) {
                ArrayList<ContentValues> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) jsonObj, 10));
                Iterator iterator = jsonObj.iterator();

                while(iterator.hasNext()) {
                    JsonCameraFeature it = (JsonCameraFeature) iterator.next();
                    ContentValues content = it.contentValues();
                    values.add(content);
                }

                return insertValues("camera_feature", values);
            }
        });
    }

    public final <T extends ToContentValue> Observable<List<T>> loadFromJson2(
        final JsonAdapter<List<T>> adapter, final String file) {
        // fromCallable defers the read until subscription, and an exception thrown while opening
        // or parsing reaches subscribers as onError.
        Observable result = Observable.fromCallable(new Callable() {
            @Override
            public final List call() throws IOException {
                InputStream stream = assetManager.open(file);
                BufferedSource source = Okio.buffer(Okio.source(stream));
                Throwable failure = null;

                List list;
                try {
                    list = adapter.fromJson(source);
                } catch (Throwable e) {
                    failure = e;
                    throw e;
                } finally {
                    // closeFinally closes the source in every case; when parsing failed, a failure
                    // from close is added as suppressed to the parse error rather than replacing
                    // it.
                    CloseableKt.closeFinally(source, failure);
                }

                return list;
            }
        });

        return result;
    }

    public final Observable<Long> insertValues(
            String tableName, List<ContentValues> values) {
        return this.databaseManager.get().insertAll(tableName, values, 5);
    }
}
