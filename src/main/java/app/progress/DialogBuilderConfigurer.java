/*
 * A Function1 over AlertDialog.Builder: invoke casts its argument, runs configure only for its
 * null check, and returns the same object it was given. An argument that is not a builder fails
 * with ClassCastException.
 */
package app.progress;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Dialog builder configuration that returns the builder unchanged.
 */
public final class DialogBuilderConfigurer extends Lambda implements Function1 {
   public static final DialogBuilderConfigurer INSTANCE = new DialogBuilderConfigurer();

   public DialogBuilderConfigurer() {
      super(1);
   }

   public final AlertDialog.Builder configure(AlertDialog.Builder receiver) {
      Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
      return receiver;
   }

   @Override
   public Object invoke(Object o) {
      AlertDialog.Builder builder = (AlertDialog.Builder) o;
      // configure's return value is ignored, since it is the same builder anyway.
      configure(builder);
      return builder;
   }
}
