/*
 * Shared error callback that logs any throwable at error level through Timber with a fixed
 * subscription-check message.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

public final class ThrowableLogger<T> implements rx.functions.Action1<Throwable> {
   public static final ThrowableLogger INSTANCE = new ThrowableLogger();

   @Override
   public final void call(Throwable throwable) {
      timber.log.Timber.e(throwable, "Failed to check for subscriptions.");
   }
}
