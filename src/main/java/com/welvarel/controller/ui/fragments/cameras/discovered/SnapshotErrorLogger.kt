/*
 * Logs a snapshot stream error's message as a Timber warning; the throwable must not be null.
 */
package com.welvarel.controller.ui.fragments.cameras.discovered

import rx.functions.Action1
import timber.log.Timber

object SnapshotErrorLogger: Action1<Throwable> {
    override fun call(e: Throwable?) {
        Timber.w("Snapshot Error, %s", e!!.message)
    }
 }
