/*
 * Hosts the camera setup wizard, which shows its steps one fragment at a time in R.id.container.
 * An injected SetupFlowActivity picks each next step and moves a progress bar on every back-stack
 * change. createComponent chooses manual or automatic setup from the intent. Fragment swaps wait
 * in a UiQueue that runs them only while the activity is started and its state is unsaved. When
 * the flow ends, the camera id goes back to the caller as a result.
 */
package com.welvarel.controller.ui.activities.setup;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.di.ServiceComponent;
import app.navigation.BaseActivity;
import app.navigation.ToolbarController;
import rx.Completable;
import rx.functions.Action0;

import com.welvarel.controller.R;
import com.welvarel.data.DiscoveredCamera;

public class CameraSetupActivity extends BaseActivity<CameraSetupComponent> implements CameraSetupCallbacks,
        CameraIdCallbacks, FragmentManager.OnBackStackChangedListener {

    /**
     * Used right after super.onCreate and never assigned in this class, so it must already be
     * injected by then, as must setupFlow.
     */
    ToolbarController    toolbarController;
    SetupFlowActivity    setupFlow;
    /**
     * Kept across recreation under the key discovered_camera_id and returned by onFlowFinished; it
     * stays null if no camera is known.
     */
    private String       cameraId;
    private UiQueue      uiQueue = new UiQueue();

    @Override
    public String getCameraId() {
        return this.cameraId;
    }

    @Override
    public Class<? extends Fragment> getCurrentFragmentClass() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (currentFragment != null) {
            return currentFragment.getClass();
        }
        return null;
    }

    @Override
    public void onFlowFinished() {
        // -1 is Activity.RESULT_OK; the extra carries the camera id, which may be null.
        setResult(-1, new Intent().putExtra("extra_camera_id", this.cameraId));
        finish();
    }

    @Override
    public void onBackStackChanged() {
        this.setupFlow.animateToFragment(getCurrentFragmentClass());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 104 with RESULT_OK (-1) moves the flow, and by exactly one step.
        if (requestCode == 104 && resultCode == -1) {
            this.setupFlow.navigateNext(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved id wins over the intent's camera, because createComponent fills cameraId only
        // while it is still null.
        if (savedInstanceState != null && savedInstanceState.containsKey("discovered_camera_id")) {
            this.cameraId = savedInstanceState.getString("discovered_camera_id", null);
        }
        super.onCreate(savedInstanceState);
        this.toolbarController.attachToolbar((Toolbar) findViewById(R.id.toolbar));
        this.toolbarController.showBackButton();
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        this.setupFlow.attach(getWindow().getDecorView());
    }

    @Override
    protected void onDestroy() {
        this.setupFlow.detach();
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!this.uiQueue.isStarted()) {
            this.uiQueue.setStarted(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stopping the queue before state is saved keeps queued fragment commits from running
        // afterwards, when commit() would throw IllegalStateException.
        this.uiQueue.setStarted(false);
        super.onSaveInstanceState(outState);
        outState.putString("discovered_camera_id", this.cameraId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.uiQueue.setStarted(true);
    }

    @Override
    protected void onStop() {
        this.uiQueue.setStarted(false);
        super.onStop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setup_camera_activity;
    }

    @Override
    protected CameraSetupComponent createComponent(ServiceComponent component) {
        DiscoveredCamera camera = (DiscoveredCamera) getIntent().getSerializableExtra
                ("extra_setup_camera_discovered_camera");
        // Without an explicit flag, setup is manual exactly when no discovered camera was passed.
        // For example, a camera with no flag gives false, and no camera gives true.
        boolean shouldInit = this.getIntent().getBooleanExtra("extra_setup_camera_manual", camera == null);

        if (camera != null && cameraId == null) {
            cameraId = camera.getCameraId();
        }

        return DaggerCameraSetupComponent.builder()
                .serviceComponent(component)
                .setupModule(new CameraSetupModule(this, shouldInit))
                .build();
    }

    @Override
    public void showFragment(Fragment fragment) {
        uiQueue.enqueue(Completable.fromAction(new Action0() {
            @Override
            public final void call() {
                FragmentManager manager = CameraSetupActivity.this.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                // The first fragment is added with no back stack entry, so there is nothing to
                // pop. Later steps replace the current one and are recorded, so Back returns one
                // step and onBackStackChanged moves the progress bar.
                if (manager.findFragmentById(R.id.container) == null) {
                    transaction.add(R.id.container, fragment);
                    transaction.commit();
                } else {
                    transaction.addToBackStack(null);
                    transaction.replace(R.id.container, fragment);
                    transaction.commit();
                }
            }
        }));
    }

    @Override
    public void setCameraId(String id) {
        this.cameraId = id;
    }
}
