/*
 * Rx Func1 that returns each Observable it receives unchanged; executeCommands passes the shared
 * INSTANCE to concatMap to flatten the command observables in order.
 */
package com.welvarel.io.cameras;

final class IdentityMapper<T, R> implements rx.functions.Func1 {
   public static final IdentityMapper INSTANCE;

   public final rx.Observable<String> identity(rx.Observable<String> it) {
      return it;
   }

   @Override
   public Object call(Object it) {
      return this.identity((rx.Observable) it);
   }

   static {
      IdentityMapper mapper = new IdentityMapper();
      INSTANCE = mapper;
   }
}
