/*
 * No-op default for the negative button in AlertDialogs: invoke casts its argument to Dialog and
 * forwards it to the typed invoke, which only throws on null and otherwise does nothing.
 */
package app.progress;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DefaultNegativeDialogAction extends Lambda implements Function1 {
   public static final DefaultNegativeDialogAction INSTANCE = new DefaultNegativeDialogAction();

   DefaultNegativeDialogAction() {
      super(1);
   }

   @Override
   public Object invoke(Object o) {
      invoke((Dialog) o);
      return Unit.INSTANCE;
   }

   public final void invoke(Dialog receiver) {
      Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
   }
}
