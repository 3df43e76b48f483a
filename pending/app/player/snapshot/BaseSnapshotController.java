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
import kotlin.y.d.j_2;

/**
 * Base for snapshot controllers. It owns the footer view while attached, runs the storage
 * permission flow and holds subscriptions that are released on detach.
 */
public abstract class BaseSnapshotController extends ViewPresenter {
    private final Activity activity;
    private final VideoPlayerOverlayController overlayController;
    private final j.w.b_2<PermissionsRequestResult> permissionSubject;
    private final j.x.b_2 subscriptions;
    private final VideoViewProvider videoViewProvider;

    protected final void bindSnapshotButton(View view) {
        j_2.b(view, "snapshotButton");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                BaseSnapshotController.this.takeSnapshot();
            }
        });
    }

    /**
     * Does nothing when no view is attached, so late snapshot callbacks after detach show no
     * toast. The 1 passed to makeText is Toast.LENGTH_LONG.
     */
    protected final void showToast(int i2) {
        View view = getView();
        if (view != null) {
            Toast.makeText(view.getContext(), i2, 1).show();
        }
    }

    @Override
    protected void onAttach() {
        // Puts this presenter's view into the overlay footer. onDetach clears it again.
        this.overlayController.setFooterView(getView());
    }

    @Override
    protected void onDetach() {
        this.overlayController.setFooterView(null);
        // Releases every subscription held in the subscriptions set.
        this.subscriptions.c();
    }

    public BaseSnapshotController(Activity activity, j.w.b_2<PermissionsRequestResult> permissionSubject, VideoPlayerOverlayController videoPlayerOverlayController, VideoViewProvider videoViewProvider) {
        j_2.b(activity, "activity");
        j_2.b(permissionSubject, "permissionSubject");
        j_2.b(videoPlayerOverlayController, "videoPlayerOverlayController");
        j_2.b(videoViewProvider, "videoViewProvider");
        this.activity = activity;
        this.permissionSubject = permissionSubject;
        this.overlayController = videoPlayerOverlayController;
        this.videoViewProvider = videoViewProvider;
        this.subscriptions = new j.x.b_2();
    }

    protected final Activity getActivity() {
        return this.activity;
    }

    protected final j.w.b_2<PermissionsRequestResult> getPermissionSubject() {
        return this.permissionSubject;
    }

    protected final j.x.b_2 getSubscriptions() {
        return this.subscriptions;
    }

    protected final VideoPlayerOverlayController getOverlayController() {
        return this.overlayController;
    }

    protected final VideoViewProvider getVideoViewProvider() {
        return this.videoViewProvider;
    }

    /**
     * Takes the snapshot now if storage write permission is held; otherwise asks for it and waits
     * for the result.
     */
    protected final void takeSnapshot() {
        SnapshotTask snapshotTask = new SnapshotTask(this);

        // asks for the storage permission and takes the snapshot once it is granted
        final class RequestPermissionAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                execute();
                return Unit.INSTANCE;
            }

            public final void execute() {
                // Subscribes before the request is sent so the result for code 100 cannot be
                // missed. Results for other permissions under the same code are ignored.
                PermissionUtils.observeResults(BaseSnapshotController.this.getPermissionSubject(), 100).c(new j.q.b_2<PermissionResult>() {
                    @Override
                    public final void a(PermissionResult result) {
                        if (j_2.a((Object) result.getPermission(), (Object) "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            if (result.isGranted()) {
                                snapshotTask.execute();
                            } else {
                                BaseSnapshotController.this.showToast(R.string.video_snackbar_snapshot_permission_denied);
                            }
                        }
                    }
                });
                // The request code must match the 100 passed to observeResults above.
                PermissionUtils.requestPermission(BaseSnapshotController.this.getActivity(), 100, "android.permission.WRITE_EXTERNAL_STORAGE");
            }

            RequestPermissionAction() {
                super(0);
            }
        }

        PermissionUtils.requestPermissionIfNeeded((Context) this.activity, "android.permission.WRITE_EXTERNAL_STORAGE", new PermissionGrantedAction(snapshotTask), new RequestPermissionAction());
    }
}
