package app.progress;

import kotlin.Unit;
import kotlin.y.c.Function0;
import kotlin.y.d.Lambda;

/**
 * Default negative list action, which does nothing.
 */
final class DefaultNegativeListAction extends Lambda implements Function0 {
   public static final DefaultNegativeListAction INSTANCE = new DefaultNegativeListAction();

   DefaultNegativeListAction() {
      super(0);
   }

   @Override
   public Object invoke() {
      invokeAction();
      return Unit.a;
   }

   public final void invokeAction() {
   }
}
