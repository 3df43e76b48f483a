/*
 * Turns an AlertState from AlertProvider into a UI state whose applyTo configures the alert
 * settings screen through AlertSettingsController. AlertUiStateFactory.create, reached through
 * Companion, picks the state. It returns shared singletons for the no-external-access, unsupported
 * and disabled cases, and builds new camera-carrying objects for NotSetup, Pending, Ready and
 * Enabled. The camera-carrying states share CameraAlertUiState: its applyTo enables the inputs,
 * hides the loader and syncs the sensitivity seek bar. Each subclass calls it first and then sets
 * its own status text, banner and switch. The loading state instead disables the inputs and shows
 * the loader.
 */
package com.welvarel.controller.ui.activities.alert;

import android.view.View;
import android.widget.SeekBar;
import com.welvarel.controller.R;
import com.welvarel.controller.ui.activities.alert.AlertProvider.AlertState;
import com.welvarel.controller.ui.activities.alert.AlertProvider.AlertState.Disabled;
import com.welvarel.controller.ui.activities.alert.AlertProvider.AlertState.Enabled;
import com.welvarel.controller.ui.activities.alert.AlertProvider.AlertState.NoExternalAccess;
import com.welvarel.controller.ui.activities.alert.AlertProvider.AlertState.NotSetup;
import com.welvarel.controller.ui.activities.alert.AlertProvider.AlertState.NotSupported;
import com.welvarel.controller.ui.activities.alert.AlertProvider.AlertState.Pending;
import com.welvarel.controller.ui.activities.alert.AlertProvider.AlertState.Ready;
import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.DiscoveredCameraKt;
import com.welvarel.io.cameras.CameraScriptPlayer.MotionDetection;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class AlertUiState {
    /**
     * One shared stateless factory; the null argument only selects the marker constructor.
     */
    public static final AlertUiStateFactory Companion = new AlertUiStateFactory(null);

    public abstract void applyTo(AlertSettingsController alertSettingsController);

    private AlertUiState() {
    }

    /**
     * Subclasses reach the private no-argument constructor by passing null as the marker.
     */
    public AlertUiState(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    /**
     * Disables every input and shows the loader; every other state's applyTo hides the loader, so
     * switching away from loading always removes it.
     */
    public static final class LoadingUiState extends AlertUiState {
        /**
         * Holds no data, so one shared instance serves every use.
         */
        public static final LoadingUiState instance = new LoadingUiState();

        private LoadingUiState() {
            super(null);
        }

        @Override
        public void applyTo(AlertSettingsController controller) {
            Intrinsics.checkParameterIsNotNull(controller, "controller");
            controller.getStatusText().setText(R.string.alert_settings_state_loading);
            controller.getEnabledSwitch().setEnabled(false);
            controller.getEmailAddressEditText().setEnabled(false);
            controller.getMotionSensitivitySeekBar().setEnabled(false);
            controller.getEmailSwitch().setEnabled(false);
            controller.getPushSwitch().setEnabled(false);
            controller.getLoadingView().show();
        }
    }

    /**
     * Base for states that may carry a camera; its applyTo is the shared part run first by each
     * subclass. A null camera skips the seek bar update entirely.
     */
    public static abstract class CameraAlertUiState extends AlertUiState {
        private final DiscoveredCamera camera;

        public final DiscoveredCamera getCamera() {
            return this.camera;
        }

        @Override
        public void applyTo(AlertSettingsController controller) {
            Intrinsics.checkParameterIsNotNull(controller, "controller");
            controller.updateEmailAddressField(true);
            controller.getMotionSensitivitySeekBar().setEnabled(true);
            controller.getEnabledSwitch().setEnabled(true);
            controller.getEmailSwitch().setEnabled(true);
            controller.getPushSwitch().setEnabled(true);
            controller.getLoadingView().hide();
            // Without a camera, as for NoSubscriptionUiState, the seek bar keeps its previous max
            // and progress.
            DiscoveredCamera discoveredCamera = this.camera;
            if (discoveredCamera != null) {
                // The max is set before the progress so that the progress is applied against this
                // camera's range.
                controller.getMotionSensitivitySeekBar().setMax(DiscoveredCameraKt.getMotionSensitivitySeekbarMax(discoveredCamera));
                String motionDetectionSensitivity = discoveredCamera.getMotionDetectionSensitivity();
                // A stored sensitivity that is null, empty or only whitespace counts as missing
                // and falls back to the camera's default.
                boolean sensitivityNullOrBlank = true;
                if (motionDetectionSensitivity != null && !StringsKt.isBlank(motionDetectionSensitivity)) {
                    sensitivityNullOrBlank = false;
                }
                // Without a stored sensitivity the camera's default is shown.
                int sensitivity;
                if (sensitivityNullOrBlank) {
                    sensitivity = DiscoveredCameraKt.getMotionSensitivityDefault(discoveredCamera);
                } else {
                    String motionDetectionSensitivity2 = discoveredCamera.getMotionDetectionSensitivity();
                    if (motionDetectionSensitivity2 != null) {
                        // The stored text must be a decimal integer: "5" gives 5, which is then
                        // mapped to the seek bar scale. Text that is not a number makes parseInt
                        // throw NumberFormatException.
                        sensitivity = Integer.parseInt(motionDetectionSensitivity2);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                // The raw sensitivity is converted to the seek bar's scale for this camera before
                // it is shown.
                controller.getMotionSensitivitySeekBar().setProgress(DiscoveredCameraKt.getMotionSensitivityToSeekbar(discoveredCamera, sensitivity));
            }
        }

        public CameraAlertUiState(DiscoveredCamera camera2) {
            super(null);
            this.camera = camera2;
        }

        /**
         * Default-argument constructor: when bit 0 of the mask is set, the camera argument counts
         * as omitted and becomes null. For example NoSubscriptionUiState passes (null, 1, null),
         * so 1 & 1 is nonzero and the camera is null.
         */
        public CameraAlertUiState(DiscoveredCamera discoveredCamera, int i, DefaultConstructorMarker defaultConstructorMarker) {
            this((i & 1) != 0 ? null : discoveredCamera);
        }
    }

    /**
     * Built for NotSetup: the shared setup runs, then the valid-subscription text is shown, the
     * armed banner is hidden and the enabled switch is unchecked.
     */
    public static final class ValidSubUiState extends CameraAlertUiState {
        public ValidSubUiState(DiscoveredCamera camera) {
            super(camera);
        }

        @Override
        public void applyTo(AlertSettingsController controller) {
            Intrinsics.checkParameterIsNotNull(controller, "controller");
            // The shared enabling and seek bar sync come from the base; this class adds only text,
            // banner and switch.
            super.applyTo(controller);
            controller.getStatusText().setText(R.string.alert_settings_state_valid_sub);
            controller.getBannerMotionDetectionArmed().setVisibility(View.GONE);
            controller.getEnabledSwitch().setChecked(false, true);
        }
    }

    /**
     * Built for Pending; it matches ValidSubUiState except for its overwrite status text.
     */
    public static final class ValidSubOverwriteUiState extends CameraAlertUiState {
        public ValidSubOverwriteUiState(DiscoveredCamera camera) {
            super(camera);
        }

        @Override
        public void applyTo(AlertSettingsController controller) {
            Intrinsics.checkParameterIsNotNull(controller, "controller");
            super.applyTo(controller);
            controller.getEnabledSwitch().setChecked(false, true);
            controller.getStatusText().setText(R.string.alert_settings_state_valid_sub_overwrite);
            controller.getBannerMotionDetectionArmed().setVisibility(View.GONE);
        }
    }

    /**
     * Built for Ready; it matches ValidSubOverwriteUiState except for its Owlr-specific status
     * text.
     */
    public static final class ValidSubOverwriteOwlrUiState extends CameraAlertUiState {
        public ValidSubOverwriteOwlrUiState(DiscoveredCamera camera) {
            super(camera);
        }

        @Override
        public void applyTo(AlertSettingsController controller) {
            Intrinsics.checkParameterIsNotNull(controller, "controller");
            super.applyTo(controller);
            controller.getEnabledSwitch().setChecked(false, true);
            controller.getStatusText().setText(R.string.alert_settings_state_valid_sub_overwrite_owlr);
            controller.getBannerMotionDetectionArmed().setVisibility(View.GONE);
        }
    }

    /**
     * Built for Disabled. It has no camera, so the base leaves the seek bar untouched, and the
     * enabled switch's checked state is left as it was.
     */
    public static final class NoSubscriptionUiState extends CameraAlertUiState {
        public static final NoSubscriptionUiState instance = new NoSubscriptionUiState();

        private NoSubscriptionUiState() {
            // Mask 1 marks the camera as omitted, so it becomes null.
            super(null, 1, null);
        }

        @Override
        public void applyTo(AlertSettingsController controller) {
            Intrinsics.checkParameterIsNotNull(controller, "controller");
            super.applyTo(controller);
            controller.getStatusText().setText(R.string.alert_settings_state_no_subscription);
            controller.getBannerMotionDetectionArmed().setVisibility(View.GONE);
        }
    }

    /**
     * Built for NoExternalAccess. It does not use the shared base: it unchecks the enabled switch,
     * disables every input, hides the loader and shows the no-external-access text.
     */
    public static final class DisarmedUiState extends AlertUiState {
        public static final DisarmedUiState instance = new DisarmedUiState();

        private DisarmedUiState() {
            super(null);
        }

        @Override
        public void applyTo(AlertSettingsController controller) {
            Intrinsics.checkParameterIsNotNull(controller, "controller");
            controller.updateEmailAddressField(false);
            controller.getMotionSensitivitySeekBar().setEnabled(false);
            controller.getEnabledSwitch().setChecked(false, true);
            controller.getEnabledSwitch().setEnabled(false);
            controller.getEmailSwitch().setEnabled(false);
            controller.getPushSwitch().setEnabled(false);
            controller.getLoadingView().hide();
            controller.getStatusText().setText(R.string.alert_settings_state_no_external_access);
            controller.getBannerMotionDetectionArmed().setVisibility(View.GONE);
        }
    }

    /**
     * Built for NotSupported; it sets the same controls as DisarmedUiState, but the status text is
     * the not-supported message.
     */
    public static final class UnsupportedUiState extends AlertUiState {
        public static final UnsupportedUiState instance = new UnsupportedUiState();

        private UnsupportedUiState() {
            super(null);
        }

        @Override
        public void applyTo(AlertSettingsController controller) {
            Intrinsics.checkParameterIsNotNull(controller, "controller");
            controller.updateEmailAddressField(false);
            controller.getMotionSensitivitySeekBar().setEnabled(false);
            controller.getEnabledSwitch().setChecked(false, true);
            controller.getEnabledSwitch().setEnabled(false);
            controller.getEmailSwitch().setEnabled(false);
            controller.getPushSwitch().setEnabled(false);
            controller.getLoadingView().hide();
            controller.getStatusText().setText(R.string.alert_settings_state_not_supported);
            controller.getBannerMotionDetectionArmed().setVisibility(View.GONE);
        }
    }

    /**
     * Built for Enabled. It carries the camera's MotionDetection settings, checks the enabled
     * switch and leaves the armed banner's visibility unchanged.
     */
    public static final class ArmedUiState extends CameraAlertUiState {
        private final MotionDetection armedState;

        @Override
        public void applyTo(AlertSettingsController controller) {
            Intrinsics.checkParameterIsNotNull(controller, "controller");
            super.applyTo(controller);
            // With settings present, the progress set by the base from the stored sensitivity is
            // overwritten by the sensitivity in these settings. Without a camera to convert it,
            // the progress becomes 0.
            MotionDetection motionDetection = this.armedState;
            if (motionDetection != null) {
                SeekBar motionSensitivitySeekBar = controller.getMotionSensitivitySeekBar();
                DiscoveredCamera camera = getCamera();
                motionSensitivitySeekBar.setProgress(camera != null ? DiscoveredCameraKt.getMotionSensitivityToSeekbar(camera, motionDetection.getSensitivity()) : 0);
            }
            controller.getEnabledSwitch().setChecked(true, true);
            controller.getStatusText().setText(R.string.alert_settings_state_armed);
        }

        public ArmedUiState(MotionDetection armedState2, DiscoveredCamera camera) {
            super(camera);
            this.armedState = armedState2;
        }
    }

    /**
     * Maps AlertState values to UI states. It has no fields, so the one Companion instance is
     * shared.
     */
    public static final class AlertUiStateFactory {
        private AlertUiStateFactory() {
        }

        public AlertUiStateFactory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Singleton states are matched with equals and the others with instanceof, checked in a
         * fixed order. Enabled(camera, settings), for example, becomes ArmedUiState(settings,
         * camera).
         */
        public final AlertUiState create(AlertState alertState) {
            Intrinsics.checkParameterIsNotNull(alertState, "alertState");
            if (Intrinsics.areEqual(alertState, NoExternalAccess.INSTANCE)) {
                return DisarmedUiState.instance;
            }
            if (Intrinsics.areEqual(alertState, NotSupported.INSTANCE)) {
                return UnsupportedUiState.instance;
            }
            if (Intrinsics.areEqual(alertState, Disabled.INSTANCE)) {
                return NoSubscriptionUiState.instance;
            }
            if (alertState instanceof NotSetup) {
                return new ValidSubUiState(alertState.getCamera());
            }
            if (alertState instanceof Pending) {
                return new ValidSubOverwriteUiState(alertState.getCamera());
            }
            if (alertState instanceof Ready) {
                return new ValidSubOverwriteOwlrUiState(alertState.getCamera());
            }
            if (alertState instanceof Enabled) {
                // The argument order flips: the settings come first and the camera second.
                return new ArmedUiState(((Enabled) alertState).getSettings(), alertState.getCamera());
            }
            // Any other AlertState subtype throws instead of falling back to a default UI state.
            throw new NoWhenBranchMatchedException();
        }
    }
}
