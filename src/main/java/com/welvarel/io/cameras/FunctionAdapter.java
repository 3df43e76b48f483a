/*
 * Wraps a Kotlin Function1 as an Rx Func1, so that call(value) returns whatever
 * function.invoke(value) returns.
 */
package com.welvarel.io.cameras;

final class FunctionAdapter implements rx.functions.Func1 {
   private final kotlin.jvm.functions.Function1 function;

   @Override
   public final Object call(Object value) {
      return this.function.invoke(value);
   }

   FunctionAdapter(kotlin.jvm.functions.Function1 function) {
      this.function = function;
   }
}
