/*
 * Adapts a Kotlin Function0 to an RxJava Action0, which processQueue uses as its completion
 * handler; a null result from invoke makes the check throw.
 */
package com.welvarel.app.services;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action0;

final class CompletionAction
  implements Action0
{
  private final Function0 function;
  
  CompletionAction(Function0 paramFunction)
  {
    function = paramFunction;
  }
  
  @Override
  public final void call()
  {
    Object result = function.invoke();
    Intrinsics.checkExpressionValueIsNotNull(result, "invoke(...)");
  }
}
