/*
 * No-op default for the negative button in ListDialogs: invoke calls the empty invokeAction and
 * returns Unit, so a click runs no extra code.
 */
package app.progress;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DefaultNegativeListAction extends Lambda implements Function0 {
   public static final DefaultNegativeListAction INSTANCE = new DefaultNegativeListAction();

   DefaultNegativeListAction() {
      super(0);
   }

   @Override
   public Object invoke() {
      invokeAction();
      return Unit.INSTANCE;
   }

   public final void invokeAction() {
   }
}
