/*
 * Dismiss listener that unsubscribes the given subscription when its dialog is dismissed, so
 * closing the dialog cancels the work it was tracking.
 */
package app.progress;

import android.content.DialogInterface;

import rx.Subscription;

final class DismissListener implements DialogInterface.OnDismissListener {
    final Subscription subscription;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.subscription.unsubscribe();
    }

    DismissListener(Subscription subscription) {
        this.subscription = subscription;
    }
}
