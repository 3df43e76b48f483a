/*
 * Warns about cameras whose password still equals the default named in their CameraConfig.
 * checkDefaultPassword runs its chain on the io scheduler. A camera is kept only when its features
 * include PWD, the preferences still allow the warning, and its password matches the config
 * default; the dialog is then shown on the main thread. Both dialog buttons act on the same
 * camera: one opens the change-password screen, the other may record a do-not-ask choice. The
 * subscription lives in a CompositeSubscription that onDetach clears.
 */
package com.welvarel.controller.ui.fragments.cameras;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.analytics.AnalyticsTracker;
import app.preferences.OwlrPreferences;
import app.progress.AlertDialogs;
import app.navigation.Navigator;
import app.navigation.ViewPresenter;
import com.welvarel.controller.R;
import com.welvarel.data.CameraConfig;
import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.DiscoveredCameraKt;
import com.welvarel.io.managers.CameraServiceManager;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Checks whether a camera still uses its default password and, if so, warns the user
 * that this is insecure.
 */
public final class DefaultPasswordPresenter extends ViewPresenter {
    /**
     * Subscribed again for each camera that passes the feature filter, so a camera can reach the
     * dialog once for every matching config emission.
     */
    private final Observable<CameraConfig> cameraConfigObservable;
    private final AnalyticsTracker analyticsManager;
    private final Navigator navigationController;
    private final Observable<CameraServiceManager.CameraAndFeaturesResult> cameraAndFeatureObservable;
    /**
     * Read to decide whether to warn, and written when the user ticks don't-ask-again.
     */
    private final OwlrPreferences localPreferenceManager;
    /**
     * clear() in onDetach unsubscribes what it holds but leaves the composite usable, so
     * checkDefaultPassword can add a new subscription later.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public DefaultPasswordPresenter(Observable<CameraServiceManager.CameraAndFeaturesResult> cameraAndFeatureObservable,
                                    Observable<CameraConfig> cameraConfigObservable,
                                    Navigator navigationController,
                                    AnalyticsTracker analyticsManager,
                                    OwlrPreferences localPreferenceManager) {
        this.cameraAndFeatureObservable = cameraAndFeatureObservable;
        this.cameraConfigObservable = cameraConfigObservable;
        this.navigationController = navigationController;
        this.analyticsManager = analyticsManager;
        this.localPreferenceManager = localPreferenceManager;
    }

    /**
     * Each call adds a new subscription without ending earlier ones, so two calls before detach
     * can warn twice about the same camera.
     */
    public void checkDefaultPassword() {
        Subscription subscription = cameraAndFeatureObservable.flatMap(new Func1<CameraServiceManager.CameraAndFeaturesResult, Observable<DiscoveredCamera>>() {
            @Override
            public Observable<DiscoveredCamera> call(CameraServiceManager.CameraAndFeaturesResult cameraAndFeaturesResult) {
                DiscoveredCamera discoveredCamera = cameraAndFeaturesResult.getDiscoveredCamera();
                // Both conditions must hold, and the preference is consulted only when PWD is
                // present; otherwise Observable.empty() completes without emitting, which drops
                // that result.
                return cameraAndFeaturesResult.getCamerasFeatures().getFeatureCodes()
                        .contains("PWD") && localPreferenceManager.shouldShowPasswordWarning(discoveredCamera.getCameraId()) ?
                        Observable.just(discoveredCamera) : Observable.empty();
            }
        })
                .flatMap(new Func1<DiscoveredCamera, Observable<DiscoveredCamera>>() {
                    @Override
                    public Observable<DiscoveredCamera> call(final DiscoveredCamera camera) {
                        return cameraConfigObservable.flatMap(new Func1<CameraConfig, Observable<DiscoveredCamera>>() {
                            @Override
                            public Observable<DiscoveredCamera> call(CameraConfig cameraConfig) {
                                // Intrinsics.areEqual is null-safe equality: two null passwords
                                // count as equal, and a null on just one side does not.
                                if (Intrinsics.areEqual(cameraConfig.getDefPassword(), camera.getPassword())) {
                                    // andThen emits the camera only after removeCamera completes;
                                    // if that call errors, no dialog appears and the error goes to
                                    // ErrorHandler.
                                    return analyticsManager.removeCamera(camera).andThen(Observable.just(camera));
                                } else {
                                    return Observable.empty();
                                }
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(discoveredCamera -> showDefaultPasswordWarning(discoveredCamera), ErrorHandler.INSTANCE);

        subscriptions.add(subscription);
    }

    /**
     * Chooses the message by whether the camera has an external configuration, and binds both
     * buttons to the same camera.
     */
    private final void showDefaultPasswordWarning(final DiscoveredCamera camera) {
        DiscoveredCamera discoveredCamera = camera;
        int msgResId = DiscoveredCameraKt.hasExternalConfigured(discoveredCamera) ? R.string.setup_camera_default_password_warning_message_outside_world : R.string.setup_camera_default_password_warning_message;
        Context context = getView().getContext();
        // 1632 marks the arguments that are left at their default values
        AlertDialogs.showDialogWithDefaults$default(context, R.string.setup_camera_default_password_warning_title, Integer.valueOf(msgResId), Integer.valueOf(R.string.setup_camera_default_password_warning_positive), (Function1) (new PositiveAction(camera)), null, null, Integer.valueOf(R.string.setup_camera_default_password_warning_negative), (Function1) (new DontAskAgainAction(camera)), null, null, Integer.valueOf(R.layout.alert_camera_default_password_dont_ask_again), 1632, null);
    }

    @Override
    protected void onAttach() {

    }

    @Override
    protected void onDetach() {
        subscriptions.clear();
    }

    /**
     * Kotlin Function1 adapter for the positive button: super(1) declares an arity of one, and
     * invoke casts its argument to Dialog and returns Unit.
     */
    private final class PositiveAction extends Lambda implements Function1 {
        private final DiscoveredCamera camera;

        @Override
        public Object invoke(Object dialog) {
            this.call((Dialog) dialog);
            return Unit.INSTANCE;
        }

        public final void call(Dialog dialog) {
            // Sends the camera id together with the literal "Default" to the change-password
            // screen.
            navigationController.openChangePassword(camera.getCameraId(), "Default");
        }

        PositiveAction(DiscoveredCamera camera) {
            super(1);
            this.camera = camera;
        }
    }

    /**
     * Handler for the negative button; the checkbox it reads lives in the custom layout that was
     * passed to the dialog.
     */
    private final class DontAskAgainAction extends Lambda implements Function1 {
        private final DiscoveredCamera camera;

        @Override
        public Object invoke(Object dialog) {
            this.call((Dialog) dialog);
            return Unit.INSTANCE;
        }

        public final void call(Dialog dialog) {
            AppCompatCheckBox checkBox = (AppCompatCheckBox) dialog.findViewById(R.id.default_password_dont_askagain_checkbox);
            // Only a ticked box stores the choice; an unticked one leaves the preferences
            // untouched.
            if(checkBox.isChecked()) {
                localPreferenceManager.setPasswordWarningShown(camera.getCameraId());
            }
        }

        DontAskAgainAction(DiscoveredCamera camera) {
            super(1);
            this.camera = camera;
        }
    }
}
