/*
 * Reacts to a billing validation result for one camera by choosing where the controller's
 * navigator should go. A VALID result routes by the camera's motion detection state, and an
 * INVALID result opens alert onboarding. Any other value, including null, does nothing.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import app.alert.billing.BillingManager2;
import app.navigation.Navigator;
import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.MDState;

public final class CameraStateConsumer<T> implements rx.functions.Action1<BillingManager2.ValidationResult> {
   final DiscoveredCamera camera;
   final CameraSettingsController component;

   public CameraStateConsumer(DiscoveredCamera camera, CameraSettingsController component) {
      this.camera = camera;
      this.component = component;
   }

   @Override
   public final void call(BillingManager2.ValidationResult validationResult) {
      if (validationResult != null) {
         // Switching on the enum is only reached for non-null results, because a null would make
         // the switch throw NullPointerException.
         switch (validationResult) {
         case VALID:
            DiscoveredCamera discoveredCamera = this.camera;
            // Reads the controller's navigation controller through its static accessor at the
            // moment the result arrives.
            Navigator navigator = CameraSettingsController.access$getNavigationController$p(this.component);
            MDState motionDetectionState = discoveredCamera.getMotionDetectionState();
            // A null motion detection state would throw NullPointerException here. Any state other
            // than the four listed falls through and nothing happens.
            switch (motionDetectionState) {
            case UNKNOWN:
            // Either state opens alert setup. For example, a camera in state AVAILABLE leads to
            // openAlertSetup(cameraId, null).
            case AVAILABLE:
               // second argument left at its default value
               navigator.openAlertSetup(discoveredCamera.getCameraId(), null);
               break;
            case OFF:
            // Both states open the existing alert settings for the camera's id.
            case ON:
               navigator.openAlertSettings(discoveredCamera.getCameraId());
               break;
            default:
               break;
            }
            break;
         case INVALID:
            // Passes "Camera Settings" as the second argument to openAlertOnboarding, alongside
            // the camera id.
            CameraSettingsController.access$getNavigationController$p(this.component).openAlertOnboarding(this.camera.getCameraId(), "Camera Settings");
            break;
         default:
            break;
         }
      }
   }
}
