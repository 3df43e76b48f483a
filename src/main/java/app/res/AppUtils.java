/*
 * Application-level helpers: the app name from string resources, the dependency component held by
 * the application singleton, and one lazily created main-thread Worker shared by all callers.
 */
package app.res;

import android.app.Application;

import app.config.BaseApplication;
import app.di.ServiceComponent;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class AppUtils {
    /**
     * Built from AppUtilsLazyHolder on the first getSharedInstance call and reused after that;
     * Kotlin's default lazy is synchronized, so concurrent first calls still create one worker.
     */
    private static final Lazy lazyInstance = LazyKt.lazy(AppUtilsLazyHolder.instance);
    public static final String getAppName(Application application) {
        Intrinsics.checkParameterIsNotNull(application, "$this$getAppName");
        String string = application.getString(R.string.app_name);
        Intrinsics.checkExpressionValueIsNotNull((Object) string, "this.getString(R.string.app_name)");
        return string;
    }

    /**
     * Requires BaseApplication to be created before this is called.
     */
    public static final ServiceComponent getSettings() {
        return BaseApplication.Companion.getInstance().getAppComponent();
    }

    public static final rx.Scheduler.Worker getSharedInstance() {
        // The lazy is untyped, so the value is cast back to the Worker that the holder produces.
        return (rx.Scheduler.Worker) lazyInstance.getValue();
    }
}
