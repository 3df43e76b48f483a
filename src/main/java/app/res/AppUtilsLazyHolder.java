/*
 * Function object whose invoke creates a new Worker on the Android main-thread scheduler. AppUtils
 * wraps its single instance in a lazy, so invoke runs only once there.
 */
package app.res;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AppUtilsLazyHolder extends Lambda<rx.Scheduler.Worker> implements Function0<rx.Scheduler.Worker> {
    public static final AppUtilsLazyHolder instance = new AppUtilsLazyHolder();

    @Override
    public final rx.Scheduler.Worker invoke() {
        return rx.android.schedulers.AndroidSchedulers.mainThread().createWorker();
    }

    AppUtilsLazyHolder() {
        super(0);
    }
}
