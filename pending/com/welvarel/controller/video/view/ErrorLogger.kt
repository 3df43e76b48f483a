package com.welvarel.controller.video.view

import j.q.b_2
import k.a.a_2

/**
 * Logs errors from the status subscription with a fixed message instead of letting them go
 * unhandled.
 */
internal object ErrorLogger : b_2<Throwable> {
  override fun a(error: Throwable): Unit = a_2.d(error, "Failed setting status bar")
}
