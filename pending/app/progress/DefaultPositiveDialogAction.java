package app.progress;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.y.c.Function1;
import kotlin.y.d.Intrinsics;
import kotlin.y.d.Lambda;

/**
 * Default positive action. It checks that the dialog is non-null and otherwise does nothing.
 */
final class DefaultPositiveDialogAction extends Lambda implements Function1 {
   public static final DefaultPositiveDialogAction INSTANCE = new DefaultPositiveDialogAction();

   DefaultPositiveDialogAction() {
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
