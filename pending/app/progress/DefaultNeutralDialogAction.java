package app.progress;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.y.c.Function1;
import kotlin.y.d.Intrinsics;
import kotlin.y.d.Lambda;

/**
 * Default neutral action. It checks that the dialog is non-null and otherwise does nothing.
 */
final class DefaultNeutralDialogAction extends Lambda implements Function1 {
   public static final DefaultNeutralDialogAction INSTANCE = new DefaultNeutralDialogAction();

   DefaultNeutralDialogAction() {
      super(1);
   }

   @Override
   public Object a(Object o) {
      invoke((Dialog) o);
      return Unit.a;
   }

   public final void invoke(Dialog receiver) {
      Intrinsics.b(receiver, "$receiver");
   }
}
