package app.player.snapshot;

import android.app.Activity;

import app.res.PermissionsRequestResult;
import app.player.video.VideoViewProvider;

import c.c.e_2;

import com.welvarel.ui.activities.player.VideoPlayerOverlayController;

import e.a.a_2;

/**
 * Builds a new SnapshotButtonController on each get, reading every dependency from its provider at
 * that moment.
 */
public final class SnapshotButtonControllerFactory implements e_2<SnapshotButtonController> {
    private final a_2<Activity> activityProvider;
    private final a_2<VideoPlayerOverlayController> overlayControllerProvider;
    private final a_2<j.w.b_2<PermissionsRequestResult>> permissionSubjectProvider;
    private final a_2<VideoViewProvider> videoViewProviderProvider;

    /**
     * Parameter order here differs from the controller's own constructor order; get() maps them by
     * name.
     */
    public SnapshotButtonControllerFactory(a_2<VideoPlayerOverlayController> overlayControllerProvider, a_2<VideoViewProvider> videoViewProviderProvider, a_2<Activity> activityProvider, a_2<j.w.b_2<PermissionsRequestResult>> permissionSubjectProvider) {
        this.overlayControllerProvider = overlayControllerProvider;
        this.videoViewProviderProvider = videoViewProviderProvider;
        this.activityProvider = activityProvider;
        this.permissionSubjectProvider = permissionSubjectProvider;
    }

    public static SnapshotButtonControllerFactory create(a_2<VideoPlayerOverlayController> overlayControllerProvider, a_2<VideoViewProvider> videoViewProviderProvider, a_2<Activity> activityProvider, a_2<j.w.b_2<PermissionsRequestResult>> permissionSubjectProvider) {
        return new SnapshotButtonControllerFactory(overlayControllerProvider, videoViewProviderProvider, activityProvider, permissionSubjectProvider);
    }

    @Override
    public SnapshotButtonController get() {
        // No instance is cached, so each call returns a separate controller.
        return new SnapshotButtonController(this.overlayControllerProvider.get(), this.videoViewProviderProvider.get(), this.activityProvider.get(), this.permissionSubjectProvider.get());
    }
}
