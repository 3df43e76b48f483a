package app.progress;

import androidx.appcompat.app.AlertDialog;

import kotlin.y.c.Function1;
import kotlin.y.d.Intrinsics;
import kotlin.y.d.Lambda;

/**
 * Dialog builder configuration that returns the builder unchanged.
 */
public final class DialogBuilderConfigurer extends Lambda implements Function1 {
   public static final DialogBuilderConfigurer INSTANCE = new DialogBuilderConfigurer();

   public DialogBuilderConfigurer() {
      super(1);
   }

   /**
    * Rejects a null builder and otherwise applies no settings.
    */
   public final AlertDialog.Builder configure(AlertDialog.Builder receiver) {
      Intrinsics.b(receiver, "$receiver");
      return receiver;
   }

   @Override
   public Object a(Object o) {
      AlertDialog.Builder builder = (AlertDialog.Builder) o;
      configure(builder);
      return builder;
   }
}
