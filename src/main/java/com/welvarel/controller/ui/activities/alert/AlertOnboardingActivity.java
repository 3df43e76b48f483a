/*
 * Screen that introduces alerts for one camera. It needs a camera ID and a starting origin in its
 * intent, and createComponent turns these into the module for its component. The presenter is
 * attached to the root view on create and detached on destroy. Onboarding start is tracked only on
 * a fresh start, purchases are restored on every resume, and activity results are passed to the
 * billing manager.
 */
package com.welvarel.controller.ui.activities.alert;

import android.content.Intent;
import android.os.Bundle;

import app.alert.billing.BillingManager2;
import app.di.ServiceComponent;
import app.navigation.BaseActivity;
import app.navigation.ViewPresenter;

import com.welvarel.controller.R;

public final class AlertOnboardingActivity extends BaseActivity<AlertOnboardingComponent> {

    private final int layoutId = R.layout.alert_onboarding_activity;
    /**
     * Read from onCreate onward, so it must be set before onCreate reaches the attach call.
     */
    public CameraCreator controller;
    public BillingManager2 billingController;

    @Override
    protected int getLayoutId() {
        return layoutId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPresenter alertOnboardingPresenter = controller;
        alertOnboardingPresenter.attach(getRootView());
        // A saved state means the activity is being recreated, so the start is not tracked a
        // second time.
        if (savedInstanceState == null) {
            CameraCreator alertOnboardingPresenter2 = controller;
            alertOnboardingPresenter2.trackOnboardingStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CameraCreator alertOnboardingPresenter = controller;
        // Runs on every resume, not only the first.
        alertOnboardingPresenter.restorePurchases();
    }

    @Override
    protected void onDestroy() {
        // Detach comes before super.onDestroy, the reverse of attaching after super.onCreate.
        ViewPresenter alertOnboardingPresenter = controller;
        alertOnboardingPresenter.detach();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BillingManager2 billingManager2 = billingController;
        billingManager2.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected AlertOnboardingComponent createComponent(ServiceComponent component) {
        // Both extras are required; a missing one fails with an IllegalStateException naming which
        // one is absent.
        String cameraId = getIntent().getStringExtra("extra_camera_id");
        if (cameraId == null) {
            throw new IllegalStateException("Camera Id was not provided");
        }
        String startedFrom = getIntent().getStringExtra("extra_started_from");
        if (startedFrom == null) {
            throw new IllegalStateException("Origin was not provided");
        }
        AlertOnboardingComponentImpl.Builder builder = AlertOnboardingComponentImpl.builder();
        builder.setComponent(component);
        AlertOnboardingModule alertOnboardingModule = new AlertOnboardingModule(this, cameraId, startedFrom);
        builder.setModule(alertOnboardingModule);
        AlertOnboardingComponent build = builder.build();
        return build;
    }

}
