/*
 * Concrete snapshot controller whose view holds a snapshot button. The button is found lazily
 * through a ButterKnife Kotlin property delegate keyed by its view id. On each attach, the base
 * class first installs the view as the overlay footer, then the button's click is bound to
 * takeSnapshot.
 */
package app.player.snapshot;

import android.app.Activity;
import android.widget.Button;

import com.welvarel.controller.R;
import app.res.PermissionsRequestResult;
import app.player.video.VideoViewProvider;

import butterknife.ButterknifeKt;

import com.welvarel.ui.activities.player.VideoPlayerOverlayController;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class SnapshotButtonController extends BaseSnapshotController {
    /**
     * Property metadata that the delegate's getValue needs; index 0 is the snapshot button.
     */
    static final KProperty[] delegates;

    private final ReadOnlyProperty snapshotButtonProperty = ButterknifeKt.findView(this, R.id.player_controller_btn_snapshot);

    public SnapshotButtonController(VideoPlayerOverlayController videoPlayerOverlayController, VideoViewProvider videoViewProvider, Activity activity, rx.subjects.PublishSubject<PermissionsRequestResult> permissionSubject) {
        super(activity, permissionSubject, videoPlayerOverlayController, videoViewProvider);
        // These checks run after super, which has already checked the same arguments.
        Intrinsics.checkParameterIsNotNull(videoPlayerOverlayController, "videoPlayerOverlayController");
        Intrinsics.checkParameterIsNotNull(videoViewProvider, "videoViewProvider");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(permissionSubject, "permissionSubject");
    }

    static {
        // Built once for the class; the name and getter signature describe getSnapshotButton,
        // which reads this entry.
        PropertyReference1Impl delegate = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SnapshotButtonController.class), "snapshotButton", "getSnapshotButton()Landroid/widget/Button;");
        Reflection.property1(delegate);
        delegates = new KProperty[]{delegate};
    }

    private final Button getSnapshotButton() {
        return (Button) this.snapshotButtonProperty.getValue(this, delegates[0]);
    }

    @Override
    protected void onAttach() {
        // Calling super first puts the view in the footer before the button is bound.
        super.onAttach();
        bindSnapshotButton(getSnapshotButton());
    }
}
