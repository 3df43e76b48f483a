@file:JvmName("PermissionsKt")

package app.core

import android.app.Activity
import app.res.PermissionUtils

/**
 * PermissionUtils.checkPermission under the names the cameras tab uses: [onGranted] runs when
 * [permission] is held, [onDenied] when it is not.
 */
fun requestPermissionIfNeeded(
    activity: Activity,
    permission: String,
    onGranted: () -> Unit,
    onDenied: () -> Unit
) = PermissionUtils.checkPermission(activity, permission, onGranted, onDenied)
