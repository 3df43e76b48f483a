package com.welvarel.controller.ui.fragments.cameras.discovered

import j.q.b_2
import k.a.a_2

object SnapshotErrorLogger: b_2<Throwable> {
    /**
     * Errors are logged and not rethrown, so a failed frame never crashes the subscriber; e must
     * not be null.
     */
    override fun a(e: Throwable?) {
        a_2.e("Snapshot Error, %s", e!!.message)
    }
 }
