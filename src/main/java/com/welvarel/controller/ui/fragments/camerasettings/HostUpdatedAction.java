/*
 * Completion action for a successful host update: it shows a short toast naming the internal or
 * external host according to the controller's mode, then navigates back. The toast is skipped when
 * the controller has no root view, but navigation back still happens.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import android.view.View;
import android.widget.Toast;

import com.welvarel.controller.R;
import rx.functions.Action0;

public final class HostUpdatedAction implements Action0 {
    final CameraSettingsHostController controller;

    @Override
    public final void call() {
        int messageRes = CameraSettingsHostController.isInternalMode(this.controller) ? R.string.camera_settings_internal_host_updated_toast : R.string.camera_settings_external_host_updated_toast;
        View rootView = this.controller.getRootView();
        if (rootView != null) {
            Toast.makeText(rootView.getContext(), messageRes, Toast.LENGTH_SHORT).show();
        }

        CameraSettingsHostController.getNavigationController(this.controller).goBack();
    }

    public HostUpdatedAction(CameraSettingsHostController controller) {
        this.controller = controller;
    }
}
