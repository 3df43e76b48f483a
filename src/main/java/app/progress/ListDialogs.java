/*
 * Shows a list dialog in a view's context and returns it, or returns null when it cannot be shown.
 * showListDialogWithDefaults$default fills in optional arguments from a bitmask and forwards to
 * showListDialog. showListDialog sets the title, up to three buttons, a dismiss listener, an
 * optional message and the list adapter, then shows the dialog. Button callbacks take no
 * arguments, and item clicks receive only the clicked position, unlike the callbacks in
 * AlertDialogs, which receive the dialog.
 */
package app.progress;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.view.View;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ListDialogs {
   /**
    * Uses the same bit layout as AlertDialogs from 4 (message) through 512 (dismiss listener);
    * then 1024 clears the adapter and 2048 installs the no-op item click. For example, mask 2048
    * keeps the given adapter but ignores item clicks. The view and the title have no bits.
    */
   public static AlertDialog showListDialogWithDefaults$default(View view, int titleRes, Integer messageRes, Integer positiveButtonTextRes, Function0 positiveClickListener, Integer neutralButtonTextRes, Function0 neutralClickListener, Integer negativeButtonTextRes, Function0 negativeClickListener, OnDismissListener onDismissListener, ListAdapter adapter, Function1 listOnClickListener, int mask, Object marker) {
      if ((mask & 4) != 0) {
         messageRes = null;
      }

      if ((mask & 8) != 0) {
         positiveButtonTextRes = null;
      }

      if ((mask & 16) != 0) {
         positiveClickListener = DefaultPositiveListAction.INSTANCE;
      }

      if ((mask & 32) != 0) {
         neutralButtonTextRes = null;
      }

      if ((mask & 64) != 0) {
         neutralClickListener = DefaultNeutralListAction.INSTANCE;
      }

      if ((mask & 128) != 0) {
         negativeButtonTextRes = null;
      }

      if ((mask & 256) != 0) {
         negativeClickListener = DefaultNegativeListAction.INSTANCE;
      }

      if ((mask & 512) != 0) {
         onDismissListener = null;
      }

      if ((mask & 1024) != 0) {
         adapter = null;
      }

      if ((mask & 2048) != 0) {
         listOnClickListener = DefaultListItemClick.INSTANCE;
      }

      return showListDialog(view, titleRes, messageRes, positiveButtonTextRes, positiveClickListener, neutralButtonTextRes, neutralClickListener, negativeButtonTextRes, negativeClickListener, onDismissListener, adapter, listOnClickListener);
   }

   public static final AlertDialog showListDialog(View view, int titleRes, Integer messageRes, Integer positiveButtonTextRes, Function0<Unit> positiveClickListener, Integer neutralButtonTextRes, Function0<Unit> neutralClickListener, Integer negativeButtonTextRes, Function0<Unit> negativeClickListener, OnDismissListener onDismissListener, ListAdapter adapter, Function1<? super Integer, Unit> listOnClickListener) {
      Intrinsics.checkParameterIsNotNull(positiveClickListener, "positiveClickListener");
      Intrinsics.checkParameterIsNotNull(neutralClickListener, "neutralClickListener");
      Intrinsics.checkParameterIsNotNull(negativeClickListener, "negativeClickListener");
      Intrinsics.checkParameterIsNotNull(listOnClickListener, "listOnClickListener");
      // A view without a window token is not attached to a window, so no dialog is built and null
      // is returned; the same happens for a null view or a null context.
      if (view != null && view.getWindowToken() != null) {
         Context context = view.getContext();
         if (context != null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setCancelable(true);
            dialogBuilder.setTitle(titleRes);
            if (positiveButtonTextRes != null) {
               // Buttons are set on the builder here, because these callbacks need no dialog
               // reference.
               dialogBuilder.setPositiveButton(positiveButtonTextRes, new OnClickListener() {
                  @Override
                  public final void onClick(DialogInterface dlg, int which) {
                     positiveClickListener.invoke();
                  }
               });
            }

            if (neutralButtonTextRes != null) {
               dialogBuilder.setNeutralButton(neutralButtonTextRes, new OnClickListener() {
                  @Override
                  public final void onClick(DialogInterface dlg, int which) {
                     neutralClickListener.invoke();
                  }
               });
            }

            if (negativeButtonTextRes != null) {
               dialogBuilder.setNegativeButton(negativeButtonTextRes, new OnClickListener() {
                  @Override
                  public final void onClick(DialogInterface dlg, int which) {
                     negativeClickListener.invoke();
                  }
               });
            }

            if (onDismissListener != null) {
               dialogBuilder.setOnDismissListener(onDismissListener);
            }

            if (messageRes != null) {
               // Set as a plain string resource, without the HTML parsing that AlertDialogs
               // applies.
               dialogBuilder.setMessage(messageRes.intValue());
            }

            // The adapter is passed as given, even when null after bit 1024, and each item click
            // forwards its index, which, to the callback.
            dialogBuilder.setAdapter(adapter, new OnClickListener() {
               @Override
               public final void onClick(DialogInterface dialog, int which) {
                  listOnClickListener.invoke(which);
               }
            });
            // show() creates the dialog and displays it in one step.
            AlertDialog dialog = dialogBuilder.show();
            return dialog;
         }
      }

      return null;
   }
}
