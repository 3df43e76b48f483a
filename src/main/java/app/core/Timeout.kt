@file:JvmName("TimeoutKt")

package app.core

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * A short pause on the main thread: emits once after [delayMillis], for work that should run just
 * after the current screen change (starting a scan, toggling a menu item).
 */
fun timeout(delayMillis: Long = 500L): Observable<Long> =
    Observable.timer(delayMillis, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
