@file:JvmName("DialogsKt")

package app.core.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.progress.AlertDialogs
import app.progress.ProgressDialogs
import rx.Observable
import java.util.concurrent.TimeUnit

/**
 * AlertDialogs.showDialog under the argument names the cameras tab uses. A button is shown only
 * when its text is given; its listener runs with the dialog as receiver, so it can dismiss() it.
 */
fun showDialog(
    context: Context,
    @StringRes titleRes: Int,
    @StringRes messageRes: Int? = null,
    @StringRes positiveRes: Int? = null,
    positiveClickListener: Dialog.() -> Unit = {},
    @StringRes neutralRes: Int? = null,
    neutralClickListener: Dialog.() -> Unit = {},
    @StringRes negativeRes: Int? = null,
    negativeClickListener: Dialog.() -> Unit = {},
    dismissListener: DialogInterface.OnDismissListener? = null,
    onCancelListener: DialogInterface.OnCancelListener? = null
): AlertDialog = AlertDialogs.showDialog(
    context, titleRes, messageRes,
    positiveRes, positiveClickListener,
    neutralRes, neutralClickListener,
    negativeRes, negativeClickListener,
    dismissListener, onCancelListener, null
)

/**
 * Shows a progress dialog titled [titleRes] over [anchorView] while subscribed; with [timeout]
 * (ms) above 0 the stream fails with a TimeoutException when it has not completed by then.
 * [showOnStart] shows the dialog as soon as the subscription starts.
 */
fun <T> Observable<T>.liftProgressDialog(
    anchorView: View?,
    @StringRes titleRes: Int? = null,
    timeout: Long = 0L,
    showOnStart: Boolean = true
): Observable<T> = ProgressDialogs.liftProgressDialog(
    if (timeout > 0) this.timeout(timeout, TimeUnit.MILLISECONDS) else this,
    anchorView, titleRes, 0L, !showOnStart
)
