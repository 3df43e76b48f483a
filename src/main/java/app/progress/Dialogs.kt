package app.progress

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import rx.Completable
import rx.Observable

/**
 * Kotlin forms (extensions, named and default arguments) of the dialog helpers in AlertDialogs
 * and ProgressDialogs, as the Kotlin screens call them. A button is shown only when its text id is
 * given; a callback left out does nothing (the dialog closes on its own).
 */
fun showDialog(
    context: Context,
    titleId: Int,
    messageId: Int? = null,
    positiveButtonId: Int? = null,
    positiveCallback: (Dialog) -> Unit = {},
    neutralButtonId: Int? = null,
    neutralCallback: (Dialog) -> Unit = {},
    negativeButtonId: Int? = null,
    negativeCallback: (Dialog) -> Unit = {},
    cancelDialogListener: DialogInterface.OnDismissListener? = null
): AlertDialog = AlertDialogs.showDialog(context, titleId, messageId, positiveButtonId, positiveCallback,
    neutralButtonId, neutralCallback, negativeButtonId, negativeCallback, cancelDialogListener, null, null)

/** Shows a progress dialog over [anchorView] while the observable runs (see ProgressDialogs). */
fun <T> Observable<T>.liftProgressDialog(anchorView: View?, titleRes: Int? = null, delay: Long, isDelayable: Boolean): Observable<T> =
    ProgressDialogs.liftProgressDialog(this, anchorView, titleRes, delay, isDelayable)

/** Shows a progress dialog over [anchorView] while the completable runs (see ProgressDialogs). */
fun Completable.liftProgressDialogCompletable(anchorView: View?, titleRes: Int? = null): Completable =
    ProgressDialogs.liftProgressDialogCompletable(this, anchorView, titleRes)
