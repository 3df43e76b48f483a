/*
 * Static factory methods that build the app's persistence and HTTP stack. They create a SqlBrite
 * wrapper over the SQLite helper driven by a dedicated scheduler, a Moshi instance, and a Retrofit
 * service bound to the configured environment host. Each method creates a fresh object per call,
 * so whether objects are shared depends on how the generated factories are scoped.
 */
package app.database;

import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteOpenHelper;

import app.config.EnvironmentConfig;
import app.net.owlr.interceptors.ApiService;
import app.camera.db.schema.DatabaseHelper;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

import rx.Scheduler;
import rx.schedulers.Schedulers;

import java.util.concurrent.Executors;

public abstract class AppModule {

    static String defaultDatabaseName() {
        return "owlr_default";
    }

    static DatabaseErrorHandler createErrorHandler() {
        return new DefaultDatabaseErrorHandler();
    }

    public static Moshi createMoshi() {
        return new Moshi.Builder()
                .build();
    }

    static com.squareup.sqlbrite.SqlBrite createSqlBrite() {
        return new com.squareup.sqlbrite.SqlBrite.Builder()
                .logger(new com.squareup.sqlbrite.SqlBrite.Logger() {

                    @Override
                    public void log(String message) {
                        // Routes every SqlBrite log line to Timber at verbose level with a prefix,
                        // so the lines can be filtered.
                        timber.log.Timber.v("SqlBrite: %s", message);
                    }
                })
                .build();
    }

    static Scheduler createScheduler() {
        // A single-thread executor runs the scheduled work one task at a time in submission order,
        // and each call creates a new executor.
        return Schedulers.from(Executors.newSingleThreadScheduledExecutor());
    }

    static com.squareup.sqlbrite.BriteDatabase createDatabase(com.squareup.sqlbrite.SqlBrite briteFactory, SQLiteOpenHelper helper, Scheduler scheduler) {
        // The helper and scheduler reach this method through their own factories, so query
        // notifications from the returned database are delivered on that single thread.
        return briteFactory.wrapDatabaseHelper(helper, scheduler);
    }

    public static Retrofit createRetrofit(Moshi moshi, OkHttpClient client, EnvironmentConfig config) {
        // The base URL comes from the current environment's host, so switching the environment
        // config changes which server every ApiService call reaches; Retrofit requires the URL to
        // end with a slash.
        EnvironmentConfig.Environment environment = config.getEnvironment();
        return new Retrofit.Builder()
                .baseUrl(environment.getHost())
                .client(client)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
    }

    public static ApiService createApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    static SQLiteOpenHelper createSqliteOpenHelper(DatabaseHelper appSqliteOpenHelper) {
        // Expose our implementation of a SQLiteOpenHelper as a SQLiteOpenHelper.
        return appSqliteOpenHelper;
    }
}
