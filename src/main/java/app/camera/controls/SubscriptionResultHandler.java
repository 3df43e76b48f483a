/*
 * Rx action that receives the camera and ValidationResult pairs built by SubscriptionChecker and
 * routes on the result. VALID passes the camera to the presenter's motion detection handling, and
 * INVALID opens alert onboarding for that camera id, labelled "Camera Player".
 */
package app.camera.controls;

import app.alert.billing.BillingManager2;
import app.navigation.Navigator;

import com.welvarel.data.DiscoveredCamera;

import kotlin.Pair;

import rx.functions.Action1;

public final class SubscriptionResultHandler<T> implements Action1 {
    final PlayerControlsView presenter;

    @Override
    public void call(Object o) {
        handleResult((Pair) o);
    }

    public final void handleResult(Pair<DiscoveredCamera, ? extends BillingManager2.ValidationResult> it) {
        DiscoveredCamera camera = (DiscoveredCamera) it.getFirst();
        BillingManager2.ValidationResult result = (BillingManager2.ValidationResult) it.getSecond();
        // A null result, or any enum value other than VALID and INVALID, falls through and does
        // nothing.
        if (result != null) {
            switch (result) {
                case VALID:
                    this.presenter.handleMotionDetectionState(camera);
                    break;
                case INVALID:
                    ((Navigator) this.presenter.getNavigationController().get()).openAlertOnboarding(camera.getCameraId(), "Camera Player");
                    break;
            }
        }
    }

    public SubscriptionResultHandler(PlayerControlsView presenter) {
        this.presenter = presenter;
    }
}
