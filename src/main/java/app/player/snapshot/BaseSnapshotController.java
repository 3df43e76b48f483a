/*
 * Base for player controllers that save a video frame to storage. While attached, its view sits in
 * the overlay's footer, and a bound button calls takeSnapshot. Each snapshot first goes through
 * the storage-write permission: one callback runs the SnapshotTask directly, while the other
 * listens on the permission subject, requests the permission and runs the task on a grant. Results
 * are shown as long toasts on the attached view, and the composite subscription is cleared on
 * detach.
 */
package app.player.snapshot;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.res.PermissionResult;
import app.res.PermissionUtils;
import app.res.PermissionsRequestResult;
import com.welvarel.controller.R;
import app.player.video.VideoViewProvider;
import app.navigation.ViewPresenter;

import com.welvarel.ui.activities.player.VideoPlayerOverlayController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseSnapshotController extends ViewPresenter {
    private final Activity activity;
    private final VideoPlayerOverlayController overlayController;
    /**
     * Stream of permission request outcomes, given to the constructor and read in takeSnapshot for
     * request code 100.
     */
    private final rx.subjects.PublishSubject<PermissionsRequestResult> permissionSubject;
    private final rx.subscriptions.CompositeSubscription subscriptions;
    private final VideoViewProvider videoViewProvider;

    /**
     * Each click builds a new SnapshotTask, so rapid clicks can start overlapping snapshots.
     */
    protected final void bindSnapshotButton(View view) {
        Intrinsics.checkParameterIsNotNull(view, "snapshotButton");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                BaseSnapshotController.this.takeSnapshot();
            }
        });
    }

    /**
     * Does nothing when getView returns null, so a snapshot result arriving then shows no toast.
     */
    protected final void showToast(int i2) {
        View view = getView();
        if (view != null) {
            Toast.makeText(view.getContext(), i2, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onAttach() {
        // The footer holds this controller's view only while attached; onDetach resets it to null.
        this.overlayController.setFooterView(getView());
    }

    @Override
    protected void onDetach() {
        this.overlayController.setFooterView(null);
        // clear rather than unsubscribe, so the composite can still take subscriptions after a
        // later re-attach.
        this.subscriptions.clear();
    }

    public BaseSnapshotController(Activity activity, rx.subjects.PublishSubject<PermissionsRequestResult> permissionSubject, VideoPlayerOverlayController videoPlayerOverlayController, VideoViewProvider videoViewProvider) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(permissionSubject, "permissionSubject");
        Intrinsics.checkParameterIsNotNull(videoPlayerOverlayController, "videoPlayerOverlayController");
        Intrinsics.checkParameterIsNotNull(videoViewProvider, "videoViewProvider");
        this.activity = activity;
        this.permissionSubject = permissionSubject;
        this.overlayController = videoPlayerOverlayController;
        this.videoViewProvider = videoViewProvider;
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    protected final Activity getActivity() {
        return this.activity;
    }

    protected final rx.subjects.PublishSubject<PermissionsRequestResult> getPermissionSubject() {
        return this.permissionSubject;
    }

    protected final rx.subscriptions.CompositeSubscription getSubscriptions() {
        return this.subscriptions;
    }

    protected final VideoPlayerOverlayController getOverlayController() {
        return this.overlayController;
    }

    protected final VideoViewProvider getVideoViewProvider() {
        return this.videoViewProvider;
    }

    protected final void takeSnapshot() {
        // A single task is shared by both permission callbacks below.
        SnapshotTask snapshotTask = new SnapshotTask(this);

        // asks for the storage permission and takes the snapshot once it is granted
        final class RequestPermissionAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                execute();
                return Unit.INSTANCE;
            }

            public final void execute() {
                // Subscribes before requestPermissions is called, because a PublishSubject does
                // not replay, so an answer emitted earlier would be missed. It uses the same code
                // 100 that is passed to the request.
                PermissionUtils.permissionResults(BaseSnapshotController.this.getPermissionSubject(), 100).subscribe(new rx.functions.Action1<PermissionResult>() {
                    @Override
                    public final void call(PermissionResult result) {
                        // Results for other permissions are ignored.
                        if (Intrinsics.areEqual((Object) result.getPermission(), (Object) "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            if (result.isGranted()) {
                                snapshotTask.execute();
                            } else {
                                // On denial, only a toast is shown and no snapshot is taken.
                                BaseSnapshotController.this.showToast(R.string.video_snackbar_snapshot_permission_denied);
                            }
                        }
                    }
                });
                PermissionUtils.requestPermissions(BaseSnapshotController.this.getActivity(), 100, "android.permission.WRITE_EXTERNAL_STORAGE");
            }

            RequestPermissionAction() {
                super(0);
            }
        }

        // Both callbacks end in the same snapshotTask; the second one first asks for the storage
        // permission.
        PermissionUtils.requestPermissionIfNeeded(this.activity, "android.permission.WRITE_EXTERNAL_STORAGE", new PermissionGrantedAction(snapshotTask), new RequestPermissionAction());
    }
}
