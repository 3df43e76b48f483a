/*
 * Looks up the device's public IP address as text by querying two lookup services at once and
 * keeping whichever answers first. Each lookup is a cold Observable wrapping an async OkHttp call.
 * It runs on the io scheduler, and its failures are swallowed so the other lookup can still win.
 * Unsubscribing cancels the underlying HTTP call. Both lookup addresses are static and are set
 * once at class load, where the environment properties may override them.
 */
package app.net.owlr.interceptors;

import dagger.Lazy;

import java.io.IOException;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public final class PublicIpFetcher {
    /**
     * Lazy, so the OkHttpClient is not requested until the first lookup is subscribed.
     */
    private final Lazy<OkHttpClient> okHttpClientProvider;

    static {
        new Companion(null);
    }

    /**
     * Static initializers run in textual order, so these defaults are set before the block below
     * reads the environment and uses them as fallbacks.
     */
    private static String API_IPIFY = "https://api.ipify.org";
    private static String API_IPINFO = "https://ipinfo.io/ip";

    static {
        // The environment's settings (assets/environment.properties) may point the lookups elsewhere.
        java.util.Properties environment = new app.config.EnvironmentConfig.EnvironmentConfigImpl(
                app.config.BaseApplication.getInstance()).loadProperties();
        // getProperty returns the default when the key is absent, so a missing property leaves the
        // built-in address in place.
        API_IPIFY = environment.getProperty("owlr.public_ip.ipify", API_IPIFY);
        API_IPINFO = environment.getProperty("owlr.public_ip.ipinfo", API_IPINFO);
    }

    public PublicIpFetcher(Lazy<OkHttpClient> okHttp) {
        Intrinsics.checkParameterIsNotNull(okHttp, "okHttp");
        okHttpClientProvider = okHttp;
    }

    /**
     * Fetches the external IP by using both IPIFY and IPINFO APIs.
     */
    public Observable<String> fetchPublicIp() {
        // Races both lookups: the first service to emit wins and the other one is
        // unsubscribed.
        Observable<String> ipResult =
                Observable.merge(
                        requestIpText(API_IPINFO),
                        requestIpText(API_IPIFY)
                ).take(1);

        // Each source turns its errors into an empty completion, so if both lookups fail the
        // result completes with no value and no error.
        return ipResult;
    }

    /**
     * Wraps one lookup with logging, error suppression and the io scheduler; subscribeOn makes the
     * two merged lookups run in parallel rather than one after the other.
     */
    private Observable<String> requestIpText(final String apiAddress) {
        Observable<String> observable =
                createIpRequest(apiAddress)
                        .doOnNext(new Action1<String>() {
                            @Override
                            public final void call(String it) {
                                Timber.d("Got IP: %s From: %s", it, apiAddress);
                            }
                        })
                        .onErrorResumeNext(Observable.empty())
                        .subscribeOn(Schedulers.io());

        return observable;
    }

    /**
     * Builds a cold Observable, so nothing is sent until subscription and each new subscription
     * issues its own request.
     */
    private Observable<String> createIpRequest(final String apiAddress) {
        Observable<String> observable =
                Observable.create(
                        new Action1<Emitter<String>>() {
                            @Override
                            public final void call(final Emitter<String> emitter) {
                                Timber.d("Subscribe for APIAddress: %s", apiAddress);
                                // FORCE_NETWORK skips the HTTP cache, so a cached response cannot
                                // report an outdated address.
                                final Call call =
                                        ((OkHttpClient) okHttpClientProvider.get())
                                                .newCall(new
                                                        Request.Builder()
                                                        .url(apiAddress)
                                                        .cacheControl(okhttp3.CacheControl.FORCE_NETWORK)
                                                        .build());
                                // enqueue runs the call on OkHttp's own threads; results reach the
                                // emitter from those callbacks.
                                call.enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        emitter.onError(e);
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        // A non-2xx reply closes its body before the error goes
                                        // out, so the connection is released, and the error
                                        // carries the status code, for example "Unexpected code
                                        // 503".
                                        if (response != null && !response.isSuccessful()) {
                                            ResponseBody errorBody = response.body();
                                            if (errorBody != null) {
                                                errorBody.close();
                                            }
                                            emitter.onError(new IOException("Unexpected code " + response.code()));
                                            return;
                                        }
                                        // A successful reply with no body skips onNext and falls
                                        // through to onCompleted, so that lookup completes without
                                        // a value.
                                        if (response != null) {
                                            ResponseBody body = response.body();
                                            if (body != null) {
                                                Throwable cause = null;

                                                try {
                                                    String text = body.string();
                                                    Intrinsics.checkExpressionValueIsNotNull(text, "it.string()");
                                                    // Trimmed so a trailing newline from the service is
                                                    // not part of the address.
                                                    emitter.onNext(text.trim());
                                                    Unit unit = Unit.INSTANCE;
                                                } catch (Throwable error) {
                                                    cause = error;
                                                    // The rethrow sends the failure on to OkHttp's
                                                    // callback thread, and recording it as the cause
                                                    // lets closeFinally attach any close failure to it.
                                                    throw error;
                                                } finally {
                                                    CloseableKt.closeFinally(body, cause);
                                                }
                                            }
                                        }

                                        // Completion follows the single emission; by this point
                                        // take(1) may already have unsubscribed.
                                        emitter.onCompleted();
                                    }
                                });
                                // Registered after enqueue; when take(1) or a caller unsubscribes,
                                // this cancels the in-flight request, and unsubscribeOn moves that
                                // work onto the io scheduler.
                                emitter.setCancellation(new Cancellable() {
                                    @Override
                                    public final void cancel() {
                                        call.cancel();
                                    }
                                });
                            }
                        }, Emitter.BackpressureMode.BUFFER)
                                .unsubscribeOn(Schedulers.io());
        return observable;
    }

    /**
     * COMPANION CLASS
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
