package com.welvarel.controller.ui.fragments.camerasettings;

/**
 * Shared stateless handler that logs a throwable with a fixed subscription-check message; use
 * INSTANCE instead of creating new ones.
 */
public final class ThrowableLogger<T> implements j.q.b_2<Throwable> {
   public static final ThrowableLogger INSTANCE = new ThrowableLogger();

   @Override
   public final void a(Throwable throwable) {
      k.a.a_2.b(throwable, "Failed to check for subscriptions.");
   }
}
