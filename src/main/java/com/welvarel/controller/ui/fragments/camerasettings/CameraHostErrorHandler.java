/*
 * Turns a failed host check into the dialog the user sees, then logs the error. It is built with
 * the controller and the four values the user entered, so every dialog can show or re-apply
 * exactly those values. Each known exception type from the host controller selects one dialog. Any
 * other error falls back to the internal or external host error dialog, depending on the
 * controller's current mode.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import android.content.Context;
import android.view.View;

import app.progress.AlertDialogs;
import com.welvarel.controller.R;
import rx.functions.Action1;
import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;

public final class CameraHostErrorHandler<T> implements Action1<Throwable> {
    /**
     * Target of every dialog call; also supplies the root view whose context the external-test
     * dialog needs.
     */
    final CameraSettingsHostController controller;
    final String host;
    final String port;
    final String streamingPort;
    final String httpsPort;

    @Override
    public final void call(Throwable throwable) {
        if (throwable instanceof CameraSettingsHostController.NoWifiConnectionException) {
            this.controller.showNoWifiDialog();
        } else if (throwable instanceof CameraSettingsHostController.NotLocalAddressException) {
            this.controller.showInternalHostErrorDialog(this.host, this.port, this.streamingPort, this.httpsPort);
        } else if (throwable instanceof CameraSettingsHostController.NotRemoteAddressException) {
            this.controller.showExternalHostErrorDialog(this.host, this.port, this.streamingPort, this.httpsPort);
        } else if (throwable instanceof CameraSettingsHostController.ExternalTestFailedException) {
            CameraSettingsHostController controller = this.controller;
            String host = this.host;
            String port = this.port;
            String streamingPort = this.streamingPort;
            String httpsPort = this.httpsPort;
            View rootView = controller.getRootView();
            if (rootView == null) {
                // A controller with no root view, such as one already detached, raises
                // NullPointerException here rather than showing the dialog.
                Intrinsics.throwNpe();
            }

            Context context = rootView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "rootView!!.context");
            Integer messageRes = R.string.camera_settings_external_port_checking_failed_dialog_message;
            Integer saveRes = R.string.camera_settings_external_host_error_dialog_save_btn;
            // Choosing save applies the entered host and ports even though the external port test
            // failed.
            ApplySettingsAction saveAction = new ApplySettingsAction(controller, host, port, streamingPort, httpsPort);
            AlertDialogs.showDialogWithDefaults$default(context, R.string.camera_settings_external_port_checking_failed_dialog_title, messageRes,
                    Integer.valueOf(R.string.camera_settings_external_host_error_dialog_undo_btn), null, null, null,
                    saveRes, saveAction, null, null, null, 3696, null);
        } else {
            // Unrecognised errors fall back by mode: internal mode shows the internal host error
            // dialog, otherwise the external one is shown.
            if (CameraSettingsHostController.isInternalMode(this.controller)) {
                this.controller.showInternalHostErrorDialog(this.host, this.port, this.streamingPort, this.httpsPort);
            }

            if (!CameraSettingsHostController.isInternalMode(this.controller)) {
                this.controller.showExternalHostErrorDialog(this.host, this.port, this.streamingPort, this.httpsPort);
            }
        }

        // Runs for every error, after the dialog has been requested, and logs it at info level.
        Timber.i(throwable, "Error trying to get port.");
    }

    public CameraHostErrorHandler(CameraSettingsHostController controller, String host, String port, String streamingPort, String httpsPort) {
        this.controller = controller;
        this.host = host;
        this.port = port;
        this.streamingPort = streamingPort;
        this.httpsPort = httpsPort;
    }
}
