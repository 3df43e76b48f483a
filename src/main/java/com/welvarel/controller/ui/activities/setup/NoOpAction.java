/*
 * Does nothing on completion; UiQueue passes it when subscribing queued work.
 */
package com.welvarel.controller.ui.activities.setup;

import rx.functions.Action0;

final class NoOpAction implements Action0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public final void call() {
    }
}
