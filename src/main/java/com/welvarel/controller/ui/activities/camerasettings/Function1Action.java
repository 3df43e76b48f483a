/*
 * Runs a Kotlin Function1 as an RxJava Action1. The argument is passed through, the result is
 * discarded, and a null result makes Kotlin's intrinsic check throw.
 */
package com.welvarel.controller.ui.activities.camerasettings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;

final class Function1Action implements Action1 {
  private final Function1 function;

  Function1Action(Function1 function) {
    this.function = function;
  }

  @Override
  public final void call(Object p1) {
    Object v = this.function.invoke(p1);
    Intrinsics.checkExpressionValueIsNotNull(v, "invoke(...)");

  }
}
