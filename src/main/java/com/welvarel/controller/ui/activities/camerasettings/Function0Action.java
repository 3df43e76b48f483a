/*
 * Runs a Kotlin Function0 as an RxJava Action0. call invokes it and discards the result, throwing
 * if that result is null. A function returning Kotlin Unit passes, since Unit is a non-null
 * object.
 */
package com.welvarel.controller.ui.activities.camerasettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action0;

final class Function0Action implements Action0 {
  private final Function0 function;

  Function0Action(Function0 function) {
    this.function = function;
  }

  @Override
  public final void call() {
    Object result = this.function.invoke();
    Intrinsics.checkExpressionValueIsNotNull(result, "invoke(...)");
  }
}
