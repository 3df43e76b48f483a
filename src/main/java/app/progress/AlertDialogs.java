/*
 * Shows an AlertDialog built from resource IDs and returns it already visible.
 * showDialogWithDefaults$default fills in optional arguments from a bitmask and forwards to
 * showDialog. showDialog sets the title, message, custom layout and listeners on a builder,
 * creates the dialog, adds up to three buttons whose callbacks receive that dialog, and then shows
 * it. The message is parsed as HTML, and after show its view gets a link movement method so that
 * links respond to taps.
 */
package app.progress;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AlertDialogs {
   /**
    * Each set bit in mask marks an argument the caller left out and replaces it with a default: 4
    * message, 8 positive text, 16 positive listener, and so on up to 2048 for the layout. For
    * example, mask 12 (4 plus 8) clears the message and the positive text, so neither appears.
    * Context and title (bits 1 and 2) have no default, and marker is never read.
    */
   public static AlertDialog showDialogWithDefaults$default(Context context, int titleRes, Integer messageRes, Integer positiveButtonTextRes, Function1 positiveClickListener, Integer neutralButtonTextRes, Function1 neutralClickListener, Integer negativeButtonTextRes, Function1 negativeClickListener, OnDismissListener onDismissListener, OnCancelListener onCancelListener, Integer viewLayoutRes, int mask, Object marker) {
      if ((mask & 4) != 0) {
         messageRes = null;
      }

      if ((mask & 8) != 0) {
         positiveButtonTextRes = null;
      }

      if ((mask & 16) != 0) {
         // Listener defaults are no-op objects rather than null, because showDialog throws on null
         // listeners.
         positiveClickListener = DefaultPositiveDialogAction.INSTANCE;
      }

      if ((mask & 32) != 0) {
         neutralButtonTextRes = null;
      }

      if ((mask & 64) != 0) {
         neutralClickListener = DefaultNeutralDialogAction.INSTANCE;
      }

      if ((mask & 128) != 0) {
         negativeButtonTextRes = null;
      }

      if ((mask & 256) != 0) {
         negativeClickListener = DefaultNegativeDialogAction.INSTANCE;
      }

      if ((mask & 512) != 0) {
         onDismissListener = null;
      }

      if ((mask & 1024) != 0) {
         onCancelListener = null;
      }

      if ((mask & 2048) != 0) {
         viewLayoutRes = null;
      }

      return showDialog(context, titleRes, messageRes, positiveButtonTextRes, positiveClickListener, neutralButtonTextRes, neutralClickListener, negativeButtonTextRes, negativeClickListener, onDismissListener, onCancelListener, viewLayoutRes);
   }

   public static final AlertDialog showDialog(Context context, int titleRes, Integer messageRes, Integer positiveButtonTextRes, Function1<? super Dialog, Unit> positiveClickListener, Integer neutralButtonTextRes, Function1<? super Dialog, Unit> neutralClickListener, Integer negativeButtonTextRes, Function1<? super Dialog, Unit> negativeClickListener, OnDismissListener onDismissListener, OnCancelListener onCancelListener, Integer viewLayoutRes) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(positiveClickListener, "positiveClickListener");
      Intrinsics.checkParameterIsNotNull(neutralClickListener, "neutralClickListener");
      Intrinsics.checkParameterIsNotNull(negativeClickListener, "negativeClickListener");
      AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
      // The dialog can be cancelled by back or an outside tap, which calls onCancelListener if one
      // is set.
      dialogBuilder.setCancelable(true);
      dialogBuilder.setTitle(titleRes);
      if (onDismissListener != null) {
         dialogBuilder.setOnDismissListener(onDismissListener);
      }

      if (onCancelListener != null) {
         dialogBuilder.setOnCancelListener(onCancelListener);
      }

      if (messageRes != null) {
         int messageResId = messageRes;
         // The string is resolved first and then parsed as HTML, so markup in the resource is
         // rendered instead of shown as text.
         dialogBuilder.setMessage(Html.fromHtml(dialogBuilder.getContext().getString(messageResId)));
      }

      if (viewLayoutRes != null) {
         dialogBuilder.setView(viewLayoutRes);
      }

      // Buttons are added to the created dialog rather than to the builder, so each click handler
      // can pass that dialog to its callback.
      final AlertDialog dialog = dialogBuilder.create();
      if (positiveButtonTextRes != null) {
         // getString returns plain text here, while the neutral and negative buttons use getText,
         // which keeps any styled spans.
         dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(positiveButtonTextRes), new OnClickListener() {
            @Override
            public final void onClick(DialogInterface dlg, int which) {
               positiveClickListener.invoke(dialog);
            }
         });
      }

      if (neutralButtonTextRes != null) {
         dialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getText(neutralButtonTextRes), new OnClickListener() {
            @Override
            public final void onClick(DialogInterface dlg, int which) {
               neutralClickListener.invoke(dialog);
            }
         });
      }

      if (negativeButtonTextRes != null) {
         dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(negativeButtonTextRes), new OnClickListener() {
            @Override
            public final void onClick(DialogInterface dlg, int which) {
               negativeClickListener.invoke(dialog);
            }
         });
      }

      // The message view is looked up after show, once the dialog's layout is in place; the null
      // check skips link handling if the view is absent.
      dialog.show();
      TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
      if (messageView != null) {
         messageView.setMovementMethod(LinkMovementMethod.getInstance());
      }

      return dialog;
   }
}
