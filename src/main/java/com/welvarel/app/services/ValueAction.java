/*
 * Adapts a Kotlin Function1 to an RxJava Action1; ConfigureCameraService uses it for error
 * callbacks, whose Unit.INSTANCE result passes the non-null check.
 */
package com.welvarel.app.services;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;

final class ValueAction
  implements Action1
{
  private final Function1 function;
  
  ValueAction(Function1 paramFunction)
  {
    function = paramFunction;
  }
  
  @Override
  public final void call(Object paramObject)
  {
    Object result = function.invoke(paramObject);
    Intrinsics.checkExpressionValueIsNotNull(result, "invoke(...)");
  }
}
