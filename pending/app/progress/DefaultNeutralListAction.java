package app.progress;

import kotlin.Unit;
import kotlin.y.c.Function0;
import kotlin.y.d.Lambda;

/**
 * Default neutral list action, which does nothing.
 */
final class DefaultNeutralListAction extends Lambda implements Function0 {
   public static final DefaultNeutralListAction INSTANCE = new DefaultNeutralListAction();

   DefaultNeutralListAction() {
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
