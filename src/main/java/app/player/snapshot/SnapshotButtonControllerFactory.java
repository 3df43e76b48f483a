/*
 * Dagger factory for SnapshotButtonController. It holds one Provider per constructor argument, and
 * on each get it pulls a value from every provider and builds a new controller. Whether the
 * overlay controller, video view provider, activity and permission subject are shared between
 * controllers is decided by those providers, not here. create is a static shortcut for the
 * constructor.
 */
package app.player.snapshot;

import android.app.Activity;

import app.res.PermissionsRequestResult;
import app.player.video.VideoViewProvider;

import dagger.internal.Factory;

import com.welvarel.ui.activities.player.VideoPlayerOverlayController;

import javax.inject.Provider;

public final class SnapshotButtonControllerFactory implements Factory<SnapshotButtonController> {
    private final Provider<Activity> activityProvider;
    private final Provider<VideoPlayerOverlayController> overlayControllerProvider;
    private final Provider<rx.subjects.PublishSubject<PermissionsRequestResult>> permissionSubjectProvider;
    private final Provider<VideoViewProvider> videoViewProviderProvider;

    public SnapshotButtonControllerFactory(Provider<VideoPlayerOverlayController> overlayControllerProvider, Provider<VideoViewProvider> videoViewProviderProvider, Provider<Activity> activityProvider, Provider<rx.subjects.PublishSubject<PermissionsRequestResult>> permissionSubjectProvider) {
        this.overlayControllerProvider = overlayControllerProvider;
        this.videoViewProviderProvider = videoViewProviderProvider;
        this.activityProvider = activityProvider;
        this.permissionSubjectProvider = permissionSubjectProvider;
    }

    public static SnapshotButtonControllerFactory create(Provider<VideoPlayerOverlayController> overlayControllerProvider, Provider<VideoViewProvider> videoViewProviderProvider, Provider<Activity> activityProvider, Provider<rx.subjects.PublishSubject<PermissionsRequestResult>> permissionSubjectProvider) {
        return new SnapshotButtonControllerFactory(overlayControllerProvider, videoViewProviderProvider, activityProvider, permissionSubjectProvider);
    }

    @Override
    public SnapshotButtonController get() {
        // Arguments follow SnapshotButtonController's order: overlay, video view provider,
        // activity, permission subject. This differs from the base class constructor, which takes
        // the activity first.
        return new SnapshotButtonController(this.overlayControllerProvider.get(), this.videoViewProviderProvider.get(), this.activityProvider.get(), this.permissionSubjectProvider.get());
    }
}
