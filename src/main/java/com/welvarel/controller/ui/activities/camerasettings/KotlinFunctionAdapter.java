/*
 * Exposes a Kotlin Function1 as an RxJava Func1, passing the argument through and returning the
 * function's result unchanged, null included.
 */
package com.welvarel.controller.ui.activities.camerasettings;

import kotlin.jvm.functions.Function1;

import rx.functions.Func1;

public final class KotlinFunctionAdapter implements Func1 {
  private final Function1 function;

  public KotlinFunctionAdapter(Function1 function) {
    this.function = function;
  }

  /**
   * @return the function call result.
   */
  @Override
  public final Object call(Object result) {
    return this.function.invoke(result);
  }
}
