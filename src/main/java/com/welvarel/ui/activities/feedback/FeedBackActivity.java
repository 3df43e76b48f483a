/*
 * Hosts the feedback screen. It builds its Dagger component from the service component, the camera
 * flag carried by the launching intent and a shared permission-result stream. It then connects the
 * injected toolbar and feedback controllers to the views and forwards every permission result into
 * that stream.
 */
package com.welvarel.ui.activities.feedback;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.welvarel.controller.R;
import app.res.PermissionsRequestResult;
import app.di.ServiceComponent;
import app.navigation.BaseActivity;
import app.navigation.ToolbarController;

public final class FeedBackActivity extends BaseActivity<FeedBackComponent> {
    /**
     * Created with the activity so the same subject reaches FeedBackModule in createComponent and
     * receives results in onRequestPermissionsResult; a PublishSubject delivers each result only
     * to subscribers present at that moment.
     */
    private final rx.subjects.PublishSubject<PermissionsRequestResult> permissionResults = rx.subjects.PublishSubject.create();
    private final int layoutId = R.layout.feedback_activity;

    public ToolbarController toolbarController;
    public FeedbackController controller;

    @Override protected int getLayoutId() {
        return layoutId;
    }

    @Override protected FeedBackComponent createComponent(ServiceComponent component) {
        // Defaults to false when the intent lacks this extra.
        boolean camera = getIntent().getBooleanExtra("extra_camera_feedback", false);
        return FeedBackComponentImpl.builder()
                .component(component)
                .activity(new FeedBackModule(this, camera, permissionResults))
                .build();
    }

    @Override public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Both injected fields must already be set when super.onCreate returns, or these calls
        // throw NullPointerException.
        toolbarController.attachToolbar(toolbar);
        controller.attach(getRootView());
    }

    @Override protected void onDestroy() {
        controller.detach();
        super.onDestroy();
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionResults.onNext(new PermissionsRequestResult(requestCode, permissions, grantResults));
    }

    @Override protected void onStart() {
        super.onStart();
        toolbarController.setTitleRes(R.string.action_feedback);
    }
}
