package com.welvarel.io.cameras;

/**
 * Returns its argument unchanged; it is passed where a mapping function is required, so inner
 * observables can be flattened.
 */
final class IdentityMapper<T, R> implements j.q.p {
   public static final IdentityMapper INSTANCE;

   public final j.g_2<String> identity(j.g_2<String> it) {
      return it;
   }

   @Override
   public Object a(Object it) {
      return this.identity((j.g_2) it);
   }

   static {
      IdentityMapper mapper = new IdentityMapper();
      INSTANCE = mapper;
   }
}
