package com.welvarel.io.cameras;

/**
 * Wraps a Kotlin function so it can be used where an Rx function is expected.
 */
final class FunctionAdapter implements j.q.p {
   private final kotlin.y.c.l function;

   @Override
   public final Object a(Object value) {
      return this.function.a(value);
   }

   FunctionAdapter(kotlin.y.c.l function) {
      this.function = function;
   }
}
