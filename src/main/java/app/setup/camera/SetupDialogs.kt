@file:JvmName("SetupDialogsKt")

package app.setup.camera

import android.app.Dialog
import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.progress.AlertDialogs

/**
 * AlertDialogs.showDialog under the argument names the setup screens use: a button is shown
 * only when its text is given, and its lambda runs on a tap.
 */
internal fun showDialog(
    context: Context,
    @StringRes title: Int,
    @StringRes message: Int? = null,
    @StringRes buttonPositive: Int? = null,
    positiveLambda: (Dialog) -> Unit = {},
    @StringRes buttonNeutral: Int? = null,
    neutralLambda: (Dialog) -> Unit = {},
    @StringRes buttonNegative: Int? = null,
    negativeLambda: (Dialog) -> Unit = {}
): AlertDialog = AlertDialogs.showDialog(
    context, title, message,
    buttonPositive, positiveLambda,
    buttonNeutral, neutralLambda,
    buttonNegative, negativeLambda,
    null, null, null
)
