/*
 * Attaches a progress dialog to RxJava work: the Observable form builds a dialog for each
 * subscription, while the Completable form builds one when called and shows it on subscribe. A
 * dialog is built only when the anchor view is attached to a window; otherwise the work runs
 * without one. The dialog is dismissed through dismissSafely when the subscription is
 * unsubscribed, and for the Completable also when it terminates. A user dismissal unsubscribes the
 * work through DismissOnUnsubscribe or DismissListener.
 */
package app.progress;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.welvarel.controller.R;

import rx.Completable;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.observers.Subscribers;
import rx.subscriptions.Subscriptions;

import kotlin.Unit;
import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ProgressDialogs {

    // Kotlin default-argument entry point; bit 2 of the mask marks an omitted titleRes.
    public static <T> Observable<T> liftProgressDialog$default(Observable<T> receiver, View anchorView, Integer titleRes, long delay, boolean isDelayable, int mask, Object marker) {
        // Example: mask 2 forwards a null titleRes, so the dialog has no title; mask 0 forwards
        // the given titleRes.
        return liftProgressDialog(receiver, anchorView, (mask & 2) != 0 ? null : titleRes, delay, isDelayable);
    }

    /**
     * Returns a lifted Observable whose operator runs once per subscription, on the thread
     * performing that subscription, so each subscriber gets its own dialog.
     */
    public static final <T> Observable<T> liftProgressDialog(
            final Observable<T> receiver, final View anchorView, final Integer titleRes, final long delay, final boolean isDelayable) {
        Intrinsics.checkParameterIsNotNull(receiver, "$this$liftProgressDialog");
        Observable<T> lifted = receiver.lift((Observable.Operator<? extends T, ? super T>) (new Observable.Operator() {
            @Override
            public Object call(Object subscriber) {
                return this.call((Subscriber) subscriber);
            }

            public final Subscriber call(Subscriber child) {
                Dialog dialog = (Dialog) null;
                boolean hasWindow;
                // A view with no window token is not attached. Example: a detached anchor leaves
                // dialog null, and every later dialog step is skipped while the stream still runs.
                if (anchorView == null)
                    hasWindow = false;
                else if (anchorView.getWindowToken() != null)
                    hasWindow = true;
                else
                    hasWindow = false;

                if (hasWindow) {
                    Context context = anchorView.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "this.context");
                    // Passing the child lets a user dismissal unsubscribe it, which stops upstream
                    // emissions.
                    dialog = ProgressDialogs.createProgressDialog(context, titleRes, new DismissOnUnsubscribe(child));
                }

                Function0 dismissRef = new DismissSafelyRef(dialog);
                // Registers dismissal on the child's subscriptions, so unsubscribing the child,
                // including through a dismissal, runs dismissSafely; a null dialog makes this a
                // no-op.
                child.add(Subscriptions.create(new ActionCall(dismissRef)));
                // The dialog only becomes cancelable after seven seconds.
                Runnable enableCancel = new CancelableEnabler(dialog);
                (new Handler()).postDelayed(enableCancel, 7000L);
                if (dialog != null) {
                    // Set before show so the back key cannot cancel the dialog until the delayed
                    // runnable re-enables cancelling.
                    dialog.setCancelable(false);
                }

                if (dialog != null) {
                    dialog.show();
                }

                // Upstream receives this wrapper, which forwards each event to child.
                Subscriber wrapped = Subscribers.wrap(child);
                Intrinsics.checkExpressionValueIsNotNull(wrapped, "Subscribers.wrap<T>(child)");
                return wrapped;
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(lifted, "this.lift { subscriberWi\u2026it, delay, isDelayable) }");
        return lifted;
    }

    /**
     * Builds but does not show an AlertDialog with the progress layout; extras receives the
     * configured builder and must return the builder that create is called on, which lets callers
     * attach listeners first.
     */
    public static final Dialog createProgressDialog(Context context, Integer titleRes,
            Function1<? super AlertDialog.Builder, ? extends AlertDialog.Builder> extras) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(extras, "extras");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null titleRes leaves the dialog untitled.
        if (titleRes != null) {
            titleRes.intValue();
            builder.setTitle(titleRes.intValue());
        }

        builder.setView(R.layout.include_progress_dialog);
        Intrinsics.checkExpressionValueIsNotNull(builder, "AlertDialog.Builder(cont\u2026.include_progress_dialog)");
        AlertDialog dialog = extras.invoke(builder).create();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "AlertDialog.Builder(cont\u2026s()\n            .create()");
        return (Dialog) dialog;
    }

    /**
     * Null-tolerant dismissal: a null dialog returns at once, a dialog without a window throws
     * NullPointerException, and only a showing dialog whose window has a window manager is
     * dismissed, so repeated calls are harmless.
     */
    public static final void dismissSafely(Dialog receiver) {
        if (receiver == null) {
            return;
        }
        Window window = receiver.getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(window, "window!!");
        if (window.getWindowManager() != null) {
            // Example: a second call after dismissal finds isShowing false and does nothing.
            if (receiver.isShowing()) {
                receiver.dismiss();
            }

        }
    }

    /**
     * Unlike the Observable form, the dialog is created once, when this method is called, so every
     * subscription to the returned Completable shares that one dialog.
     */
    public static final Completable liftProgressDialogCompletable(Completable receiver, View anchorView, Integer titleRes) {
        Intrinsics.checkParameterIsNotNull(receiver, "$this$liftProgressDialog");
        DialogBuilderConfigurer configurer = DialogBuilderConfigurer.INSTANCE;
        Dialog dialog = (Dialog) null;
        boolean hasWindow;
        if (anchorView == null)
            hasWindow = false;
        else if (anchorView.getWindowToken() != null)
            hasWindow = true;
        else
            hasWindow = false;

        // Same window-token check as the Observable form; without a window the Completable runs
        // with no dialog.
        if (hasWindow) {
            Context context = anchorView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "this.context");
            dialog = createProgressDialog(context, titleRes, configurer);
        }

        final Dialog shownDialog = dialog;
        Completable withSubscribe = receiver.doOnSubscribe(new Action1<Subscription>() {
            @Override
            public final void call(Subscription subscription) {
                Dialog current = shownDialog;
                if (current != null) {
                    current.setOnDismissListener(new DismissListener(subscription));
                    if (current != null) {
                        current.show();
                    }

                }
            }
        });

        // Bound reference to dismissSafely for the dialog created above.
        final class DismissSafelyReference extends FunctionReference implements Function0 {
            public final void dismissDialog() {
                ProgressDialogs.dismissSafely((Dialog) this.receiver);
            }

            DismissSafelyReference(Dialog target) {
                super(0, target);
            }

            @Override
            public final String getName() {
                return "dismissSafely";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinPackage(ProgressDialogs.class, "core_release");
            }

            @Override
            public final String getSignature() {
                return "dismissSafely(Landroid/app/Dialog;)V";
            }

            @Override
            public Object invoke() {
                dismissDialog();
                return Unit.INSTANCE;
            }
        }
        // Bound to the possibly null dialog; the same reference serves both hooks, and
        // dismissSafely turns the second call into a no-op.
        Function0 dismissRef = new DismissSafelyReference(dialog);
        // Dismisses the dialog through the same null-tolerant path once the completable is done or
        // unsubscribed.
        Completable result = withSubscribe.doOnTerminate(new FunctionAction(dismissRef))
                .doOnUnsubscribe(new FunctionAction(dismissRef));
        Intrinsics.checkExpressionValueIsNotNull(result, "doOnSubscribe { subscrip\u2026essDialog::dismissSafely)");
        return result;
    }
}
