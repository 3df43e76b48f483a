/*
 * Abstract base for the alert setup step fragments. It builds its own Dagger component from the
 * parent component, which injects the alert provider, the setup builder and the navigation
 * callbacks. Once the view exists it subscribes to the provider's camera stream. Each camera it
 * receives becomes a call to setupMotionSensitivity with a seekbar maximum and a default progress,
 * which subclasses may override. The subscription is kept in a composite that is cleared in
 * onDestroyView.
 */
package app.alert.setup;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterknifeKt;

import com.welvarel.controller.R;
import com.welvarel.controller.ui.activities.alert.Advanceable;
import com.welvarel.controller.ui.activities.alert.AlertProvider;
import com.welvarel.data.AlertSetupBuilder;
import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.DiscoveredCameraKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import ui.fragment.BaseFragment;

public abstract class AlertSetupFragment extends BaseFragment<AlertSetupComponent, com.welvarel.controller.ui.activities.alert.AlertSetupComponent> {
    /**
     * Kotlin delegated-property metadata; index 0 is the key getNextButton passes to the view
     * binding.
     */
    static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AlertSetupFragment.class), "nextButton", "getNextButton()Landroid/widget/Button;"))};
    protected AlertProvider alertController;
    protected AlertSetupBuilder alertSetupBuilder;
    private final rx.subscriptions.CompositeSubscription disposables = new rx.subscriptions.CompositeSubscription();
    protected final rx.subscriptions.CompositeSubscription getDisposables() { return this.disposables; }
    /**
     * An optional lookup, so pages without alert_setup_next_button get null from getNextButton.
     */
    private final ReadOnlyProperty nextButtonBinding = ButterknifeKt.findOptionalView(this, R.id.alert_setup_next_button);
    protected Advanceable navigationCallbacks;

    @Override
    public void onDestroyView() {
        // Clearing before super stops camera updates from reaching a view that is being torn down;
        // the composite can still take new subscriptions later.
        this.disposables.clear();
        super.onDestroyView();
    }

    // Hook for subclasses to configure the sensitivity seekbar of the observed camera
    public void setupMotionSensitivity(int seekbarMax, int seekbarProgress) {
    }

    /**
     * Throws UninitializedPropertyAccessException if injection has not set the builder yet;
     * getNavigationCallbacks below behaves the same way.
     */
    protected final AlertSetupBuilder getAlertSetupBuilder() {
        AlertSetupBuilder alertSetupBuilder = this.alertSetupBuilder;
        if (alertSetupBuilder != null) {
            return alertSetupBuilder;
        }
        Intrinsics.throwUninitializedPropertyAccessException("alertSetupBuilder");
        throw null;
    }

    protected final Advanceable getNavigationCallbacks() {
        Advanceable advanceable = this.navigationCallbacks;
        if (advanceable != null) {
            return advanceable;
        }
        Intrinsics.throwUninitializedPropertyAccessException("navigationCallbacks");
        throw null;
    }

    @Override
    protected AlertSetupComponent createComponent(com.welvarel.controller.ui.activities.alert.AlertSetupComponent component) {
        Intrinsics.checkParameterIsNotNull(component, "component");
        // The component is built on the parent component handed in by BaseFragment.
        DaggerSetupFragmentComponent.SetupFragmentComponentBuilder builder = DaggerSetupFragmentComponent.builder();
        builder.setParentComponent(component);
        AlertSetupComponent build = builder.build();
        Intrinsics.checkExpressionValueIsNotNull(build, "DaggerAlertSetupFragment\u2026                 .build()");
        return build;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // A null alertController means injection has not run, and the else branch throws instead
        // of subscribing.
        AlertProvider alertProvider = this.alertController;
        if (alertProvider != null) {
            // The camera stream is subscribed on the IO scheduler and delivered on the Android
            // main thread, so setupMotionSensitivity can touch views. Each emission converts the
            // camera's default sensitivity to a seekbar position and passes it together with the
            // seekbar maximum.
            rx.Subscription subscription = alertProvider.observeCamera().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<DiscoveredCamera>() {
                @Override
                public final void call(DiscoveredCamera camera) {
                    Intrinsics.checkExpressionValueIsNotNull(camera, "it");
                    AlertSetupFragment.this.setupMotionSensitivity(DiscoveredCameraKt.getMotionSensitivitySeekbarMax(camera),
                            DiscoveredCameraKt.getMotionSensitivityToSeekbar(camera,
                            DiscoveredCameraKt.getMotionSensitivityDefault(camera)));
                }
            });
            Intrinsics.checkExpressionValueIsNotNull(subscription, "alertController.cameraOb\u2026ult()))\n                }");
            // Kept so onDestroyView() can unsubscribe it.
            this.disposables.add(subscription);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("alertController");
            throw null;
        }
    }

    protected final Button getNextButton() {
        return (Button) this.nextButtonBinding.getValue(this, $$delegatedProperties[0]);
    }
}
