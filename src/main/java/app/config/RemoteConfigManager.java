/*
 * Wraps Firebase Remote Config behind RxJava streams for three values: whether basic alerts are
 * on, the previous subscription ids and the basic-alerts purchase id. Each public method starts a
 * fetch on the main thread, and that fetch activates new values once it succeeds. The config
 * instance comes from RemoteConfigProvider on first use and is shared by all calls on one manager.
 */
package app.config;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

import rx.Completable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

import timber.log.Timber;

public final class RemoteConfigManager {
    private final Lazy remoteConfigLazy = LazyKt.lazy(RemoteConfigProvider.INSTANCE);
    /**
     * Uses a cache expiration of zero seconds in developer mode or 43200 seconds otherwise.
     * RemoteConfigProvider turns developer mode on, so the zero case applies.
     */
    private final Task<Void> fetchConfig() {
        FirebaseRemoteConfigInfo info = getRemoteConfig().getInfo();
        FirebaseRemoteConfigSettings configSettings = info.getConfigSettings();
        boolean developerMode = configSettings.isDeveloperModeEnabled();
        // Developer mode bypasses the cache; otherwise cached values are kept for 12 hours.
        long l = developerMode ? 0L : 43200L;
        Task<Void> task = getRemoteConfig().fetch(l);
        return task;
    }
    private final Completable createFetchCompletable() {
        // The action only starts the fetch and attaches a listener, so the Completable finishes
        // right away, before the fetch result arrives.
        Completable completable = Completable.fromAction(new Action0() {
            @Override
            public final void call() {
                Task<Void> task = RemoteConfigManager.this.fetchConfig();
                task.addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public final void onComplete(Task<Void> completedTask) {
                        if (completedTask.isSuccessful()) {
                            // Fetched values take effect only after activation, which happens only
                            // when the fetch succeeds; a failure is logged and the earlier values
                            // stay active.
                            RemoteConfigManager.this.getRemoteConfig().activateFetched();
                        }
                        if (completedTask.getException() != null) {
                            Timber.d(completedTask.getException(), "Failed to get RemoteConfig");
                        }
                    }
                });
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
        return completable;
    }
    public final Observable<Boolean> isBasicAlertsEnabled() {
        Completable completable = createFetchCompletable();
        // The boolean is read when this method is called, before the fetch runs, so it reflects
        // the values active at that moment. A fetch activated later affects only later calls.
        Observable observable = completable.andThen(Observable.just(Boolean.valueOf(getRemoteConfig().getBoolean("basic_alerts_v1_enabled"))));
        return observable;
    }
    public final Observable<List<String>> getPreviousSubscriptions() {
        Completable completable = createFetchCompletable();
        // Splits on commas with no limit and keeps empty items. For example "a,,b" gives three
        // items: "a", "", "b".
        Observable observable = completable.andThen(Observable.just(StringsKt.split(getRemoteConfig().getString("previous_subscriptions_iap_id"), new char[]{','}, false, 0)));
        return observable;
    }
    public final Observable<String> getBasicAlertsIapId() {
        Completable completable = createFetchCompletable();
        Observable observable = completable.andThen(Observable.just(getRemoteConfig().getString("basic_alerts_tier1_android_iap_id")));
        return observable;
    }
    public final FirebaseRemoteConfig getRemoteConfig() {
        return (FirebaseRemoteConfig)this.remoteConfigLazy.getValue();
    }
}
