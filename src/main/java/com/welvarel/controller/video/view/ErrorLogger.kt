/*
 * Error handler for the status subscription that logs failures through Timber at verbose level.
 */
package com.welvarel.controller.video.view

import rx.functions.Action1
import timber.log.Timber

internal object ErrorLogger : Action1<Throwable> {
  override fun call(error: Throwable): Unit = Timber.v(error, "Failed setting status bar")
}
