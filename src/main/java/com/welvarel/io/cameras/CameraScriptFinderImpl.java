/*
 * Looks up a camera's bundled script commands or feature values by manufacturer, model and
 * version. Each public lookup first waits for the script manager to report the tables ready and
 * drops a false result. It then runs a chain of database queries from most to least specific and
 * maps the winning row to its text. A query with no matching row fails with a not-found error,
 * which moves the chain to its next candidate; the last candidate's error reaches the caller.
 */
package com.welvarel.io.cameras;

import android.text.TextUtils;

import app.database.QueryUtils;
import app.camera.db.schema.DatabaseManager;
import com.welvarel.data.CameraCommand;
import com.welvarel.data.CameraFeature;
import com.welvarel.data.CameraScript;
import dagger.Lazy;
import kotlin.text.StringsKt;
import rx.Observable;

import java.util.List;

public final class CameraScriptFinderImpl implements CameraScriptFinder {
    private final Lazy<CameraScriptManager> scriptManager;
    private final Lazy<DatabaseManager> databaseManager;

    public CameraScriptFinderImpl(
        Lazy<CameraScriptManager> scriptManager,
        Lazy<DatabaseManager> databaseManager) {
        this.scriptManager = scriptManager;
        this.databaseManager = databaseManager;
    }

    @Override
    public Observable<String> findCameraScript(
        String key, String camManuf, String model, String version) {
        // With no manufacturer nothing can match, so the stream completes without emitting and
        // without touching the script manager or the database.
        if (camManuf == null || StringsKt.isBlank(camManuf)) {
            return Observable.empty();
        }
        // A blank model or version falls back to the wildcard rows
        if (model == null || StringsKt.isBlank(model)) {
            model = "ANYMODEL";
        }
        if (version == null || StringsKt.isBlank(version)) {
            version = "%";
        }

        // Candidates are tried in order: exact model and version, any model with the version, then
        // the model with any version. Each fallback is subscribed only when the lookup before it fails.
        Observable valueObs = this.queryFeature(key, camManuf, model, version)
                .onErrorResumeNext(this.queryFeature(key, camManuf, "ANYMODEL", version))
                .onErrorResumeNext(this.queryFeature(key, camManuf, model, "%"))
                .map(FeatureValueExtractor.INSTANCE);
        // If initialize emits false, for example because a table was loaded with zero rows, the
        // filter drops it and the returned stream completes empty instead of querying.
        return this.scriptManager.get().initialize(false).filter(ReadyStatePassthrough.INSTANCE).flatMap(new FeaturesAfterCheck(valueObs));
    }

    @Override
    public Observable<List<CameraCommand>> findCameraCommands(
        String action, String camManuf, String model, String version) {
        // Unlike findCameraScript, isEmpty does not treat a whitespace-only value as blank, so
        // such a value is bound to the query as given.
        if (TextUtils.isEmpty(camManuf)) {
            return Observable.empty();
        }
        if (TextUtils.isEmpty(model)) {
            model = "ANYMODEL";
        }
        if (TextUtils.isEmpty(version)) {
            version = "%";
        }

        Observable scripts = this.queryScript(action, camManuf, model, version)
                .onErrorResumeNext(this.queryScript(action, camManuf, "ANYMODEL", version))
                .onErrorResumeNext(this.queryScript(action, camManuf, model, "%"))
                .map(CommandsExtractor.INSTANCE);
        // The winning script's commands string is parsed from JSON into a command list only after
        // the readiness check has passed.
        return this.scriptManager.get().initialize(false).filter(BooleanPassthrough.INSTANCE).flatMap(new ScriptsAfterCheck(scripts)).map(CommandsParser.INSTANCE);
    }

    public final Observable<CameraScript> queryScript(
        String action, String manuf, String model, String version) {
        // The mask 117 leaves the unset query parts at their defaults
        String query = QueryUtils.buildQuery$default(false, "camera_script", null, QueryUtils.concatenateWhere("manufacturer LIKE ? AND  model  LIKE ? AND version LIKE ?", "action = ?"), null, null, null, "1", 117, null);
        // Arguments must follow the placeholder order of the where clause: manufacturer, model,
        // version, then action; with version "%" the LIKE matches any version.
        Observable it = databaseManager.get().query(false, "camera_script", query, new String[]{manuf, model, version, action});
        // first() takes a single snapshot of the query; when it holds no rows the row mapper's
        // first() fails, and the handler replaces that error with a not-found error naming all
        // four inputs.
        return it.first().flatMap(ScriptRowsMapper.INSTANCE).onErrorResumeNext(new ScriptNotFoundHandler(action, manuf, model, version));
    }

    public final Observable<CameraFeature> queryFeature(
        String key, String manuf, String model, String version) {
        // The mask 117 leaves the unset query parts at their defaults
        String query = QueryUtils.buildQuery$default(false, "camera_feature", null, QueryUtils.concatenateWhere("manufacturer LIKE ? AND  model  LIKE ? AND version LIKE ?", "key = ?"), null, null, null, "1", 117, null);
        // Binds manufacturer, model, version and key in the placeholder order of the where clause.
        Observable it = databaseManager.get().query(false, "camera_feature", query, new String[]{manuf, model, version, key});
        return it.first().flatMap(FeatureRowsMapper.INSTANCE).onErrorResumeNext(new FeatureNotFoundHandler(key, manuf, model, version));
    }
}
