/*
 * Builder hook passed to createProgressDialog: invoke takes an AlertDialog.Builder, attaches a
 * dismiss listener that unsubscribes the captured subscriber, and returns the same builder so that
 * create can be called on it.
 */
package app.progress;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import rx.Subscriber;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DismissOnUnsubscribe extends Lambda implements Function1 {
    final Subscriber child;

    public final AlertDialog.Builder setupDialog(AlertDialog.Builder builder) {
        Intrinsics.checkParameterIsNotNull(builder, "$this$getProgressDialog");
        // Any dismissal, whether by the user or through dismissSafely, unsubscribes child;
        // unsubscribing an already unsubscribed subscriber has no further effect.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface it) {
                DismissOnUnsubscribe.this.child.unsubscribe();
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(builder, "setOnDismissListener { child.unsubscribe() }");
        return builder;
    }

    public DismissOnUnsubscribe(final Subscriber child) {
        super(1);
        this.child = child;
    }

    @Override
    public Object invoke(Object p1) {
        return this.setupDialog((AlertDialog.Builder)p1);
    }
}
