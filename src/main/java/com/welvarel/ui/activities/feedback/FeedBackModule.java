/*
 * Holds the feedback activity, its camera flag and the shared permission-result subject, and
 * returns each unchanged to the factories that FeedBackComponentImpl builds from it.
 */
package com.welvarel.ui.activities.feedback;

import android.app.Activity;

import app.res.PermissionsRequestResult;

class FeedBackModule {
    private final FeedBackActivity activity;
    /**
     * Fixed for the module's lifetime; FeedBackActivity reads it from the launching intent.
     */
    private final boolean cameraFeedback;
    private final rx.subjects.PublishSubject<PermissionsRequestResult> permissionResults;

    FeedBackModule(FeedBackActivity activity, boolean cameraFeedback, rx.subjects.PublishSubject<PermissionsRequestResult> permissionResults){
        this.activity = activity;
        this.cameraFeedback = cameraFeedback;
        this.permissionResults = permissionResults;
    }

    Activity provideActivity(){
        return activity;
    }

    boolean provideCameraFeedback(){
        return cameraFeedback;
    }

    rx.subjects.PublishSubject<PermissionsRequestResult> providePermissionResults(){
        return permissionResults;
    }
}
