/*
 * Copies a discovered camera's network values into the host controller's edit texts when used as
 * an Rx action. isInternalMode chooses between the internal values and the external ones. Each
 * external value falls back to its internal counterpart only when it is null. The streaming and
 * HTTPS port layouts are made visible only when their port is non-blank, and HTTPS also needs a
 * non-blank certificate hash; this class never hides them again.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import android.view.View;
import android.widget.EditText;

import com.welvarel.data.DiscoveredCamera;

public final class CameraFieldsUpdater<T> implements rx.functions.Action1<DiscoveredCamera> {
    /**
     * Controller whose fields are written. Its mode is read again on every call, so a mode change
     * alters what the next camera emission writes.
     */
    final CameraSettingsHostController hostController;

    @Override
    public final void call(DiscoveredCamera dc) {
        CameraSettingsHostController controller = this.hostController;
        if (CameraSettingsHostController.isInternalMode(controller)) {
            controller.getHostEditText().setText(dc.getIpAddress());
            controller.getPortEditText().setText(dc.getPort());
            String portRtsp = dc.getPortRtsp();
            // Blank counts as absent: a whitespace-only RTSP port leaves the streaming field and
            // its layout as they were.
            if (portRtsp != null && !kotlin.text.StringsKt.isBlank(portRtsp)) {
                controller.getStreamingPortInputLayout().setVisibility(View.VISIBLE);
                controller.getStreamingPortEditText().setText(dc.getPortRtsp());
            }
            String portHttps = dc.getPortHttps();
            if (portHttps != null && !kotlin.text.StringsKt.isBlank(portHttps)) {
                String httpsCertificateSha = dc.getHttpsCertificateSha();
                // An HTTPS port without a certificate hash leaves the HTTPS field and its layout
                // untouched, even when the port itself is set.
                if (httpsCertificateSha != null && !kotlin.text.StringsKt.isBlank(httpsCertificateSha)) {
                    controller.getHttpsPortInputLayout().setVisibility(View.VISIBLE);
                    controller.getHttpsPortEditText().setText(dc.getPortHttps());
                }
            }
            // Returning here keeps the external branch from overwriting the internal values just
            // written.
            return;
        }
        // External mode: prefer the external values, falling back to the internal ones
        EditText hostEditText = controller.getHostEditText();
        String ipAddressExternal = dc.getIpAddressExternal();
        hostEditText.setText(ipAddressExternal == null ? dc.getIpAddress() : ipAddressExternal);
        EditText portEditText = controller.getPortEditText();
        String portExternal = dc.getPortExternal();
        portEditText.setText(portExternal == null ? dc.getPort() : portExternal);
        String portRtsp = dc.getPortRtspExternal();
        // Only null triggers the fallback. An external RTSP port of "" is kept and fails the blank
        // check below, so the layout stays as it is even when the internal port is "554".
        if (portRtsp == null) {
            portRtsp = dc.getPortRtsp();
        }
        if (portRtsp != null && !kotlin.text.StringsKt.isBlank(portRtsp)) {
            controller.getStreamingPortInputLayout().setVisibility(View.VISIBLE);
            EditText streamingPortEditText = controller.getStreamingPortEditText();
            String portRtspExternal = dc.getPortRtspExternal();
            streamingPortEditText.setText(portRtspExternal == null ? dc.getPortRtsp() : portRtspExternal);
        }
        String portHttps = dc.getPortHttpsExternal();
        if (portHttps == null) {
            portHttps = dc.getPortHttps();
        }
        if (portHttps != null && !kotlin.text.StringsKt.isBlank(portHttps)) {
            String httpsCertificateSha = dc.getHttpsCertificateSha();
            if (httpsCertificateSha != null && !kotlin.text.StringsKt.isBlank(httpsCertificateSha)) {
                controller.getHttpsPortInputLayout().setVisibility(View.VISIBLE);
                EditText httpsPortEditText = controller.getHttpsPortEditText();
                String portHttpsExternal = dc.getPortHttpsExternal();
                httpsPortEditText.setText(portHttpsExternal == null ? dc.getPortHttps() : portHttpsExternal);
            }
        }
    }

    public CameraFieldsUpdater(CameraSettingsHostController controller) {
        this.hostController = controller;
    }
}
