/*
 * Supplies the player screen's objects from one activity instance and the camera it was opened
 * for. The activity doubles as both the Activity and the VideoViewProvider. The camera is chosen
 * by name when cameraName is set, and otherwise by cameraId. The three stream methods build RxJava
 * pipelines shared through replay(1).refCount(). Subscribers to one returned Observable therefore
 * share one upstream subscription, and a late subscriber receives the latest value. The last two
 * methods only re-expose their argument under another type.
 */
package com.welvarel.controller.ui.activities.player;

import android.app.Activity;

import app.res.PermissionsRequestResult;
import app.camera.controls.PlayerControlsView;
import app.player.video.VideoViewProvider;
import app.player.snapshot.BaseSnapshotController;
import com.welvarel.data.CameraConfig;
import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.NotificationChannel;
import com.welvarel.io.managers.CameraConfigSource;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.CameraServiceManager.CameraAndFeaturesResult;
import com.welvarel.ui.activities.player.VideoPlayerOverlayController;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public final class PlayerModule {

    private final DiscoveredCameraVideoPlayerActivity videoPlayerActivity;
    private final rx.subjects.PublishSubject<PermissionsRequestResult> permissionsSubject;
    private final String cameraName;
    private final Long cameraId;

    /**
     * The activity and the subject must be non-null or this throws. Name and id may be null, but
     * the stream methods need at least one of them.
     */
    public PlayerModule(DiscoveredCameraVideoPlayerActivity videoPlayerActivity, rx.subjects.PublishSubject<PermissionsRequestResult> permissionsSubject, String cameraName, Long cameraId) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(videoPlayerActivity, "videoPlayerActivity");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(permissionsSubject, "permissionsSubject");
        this.videoPlayerActivity = videoPlayerActivity;
        this.permissionsSubject = permissionsSubject;
        this.cameraName = cameraName;
        this.cameraId = cameraId;
    }

    public final Activity provideActivity() {
        return videoPlayerActivity;
    }

    public final rx.subjects.PublishSubject<PermissionsRequestResult> providePermissionsSubject() {
        return permissionsSubject;
    }

    public final VideoViewProvider provideVideoViewProvider() {
        return videoPlayerActivity;
    }

    public final Observable<CameraAndFeaturesResult> provideCameraObservable(CameraServiceManager dataManager) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(dataManager, "dataManager");
        Observable<CameraAndFeaturesResult> source;
        // The name wins when both are set. With neither, the call throws IllegalStateException,
        // which surfaces when the component first resolves the camera stream.
        if (cameraName != null) {
            source = dataManager.observeCameraWithFeatures(cameraName, true);
        } else {
            Long local = cameraId;
            if (local == null) {
                throw new IllegalStateException("No Camera Id Provided");
            }

            source = dataManager.observeCameraWithFeaturesById(local.longValue(), true);
        }

        // subscribeOn moves the subscription onto the io scheduler. replay(1).refCount connects on
        // the first subscriber, replays the last result to later ones, and drops the upstream once
        // all of them have unsubscribed.
        Observable<CameraAndFeaturesResult> shared = source
                .subscribeOn(Schedulers.io())
                .replay(1)
                .refCount();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(shared, "dataManager\n            \u2026              .refCount()");
        return shared;
    }

    public final Observable<CameraConfig> provideCameraConfig(CameraServiceManager dataManager, CameraConfigSource cameraFinderManager) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(dataManager, "dataManager");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(cameraFinderManager, "cameraFinderManager");
        Observable<DiscoveredCamera> source;
        // Same choice of source as provideCameraObservable: the name comes before the id, and
        // having neither throws.
        if (cameraName != null) {
            source = dataManager.observeDiscoveredCamera(cameraName, false);
        } else {
            Long local = cameraId;
            if (local == null) {
                throw new IllegalStateException("No Camera Id Provided");
            }

            source = dataManager.observeDiscoveredCameraById(local.longValue(), false);
        }

        // flatMapSingle turns each discovered camera into the config Single from the config
        // source. Because it merges results, configs can arrive in a different order than the
        // cameras when lookups overlap.
        Observable<CameraConfig> shared = source
                .flatMapSingle(new CameraConfigFunc(cameraFinderManager))
                .subscribeOn(Schedulers.io())
                .replay(1)
                .refCount();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(shared, "dataManager\n            \u2026              .refCount()");
        return shared;
    }

    public final Observable<List<NotificationChannel>> provideNotificationChannels(CameraServiceManager dataManager, Observable<CameraAndFeaturesResult> cameraObservable) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(dataManager, "dataManager");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(cameraObservable, "cameraObservable");
        // Waits for the first camera result with a non-zero Owlr camera id, so an id of 0 is
        // skipped and 42 is used, then asks for that camera's channels. first() stops after one
        // match and errors if the camera stream completes without one. No scheduler is set here.
        Observable<List<NotificationChannel>> channels = cameraObservable
                .filter(OwlrCameraFilter.instance)
                .first()
                .flatMap(new NotificationChannelsFunc(dataManager))
                .replay(1)
                .refCount();

        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(channels, "cameraObservable\n       \u2026              .refCount()");

        return channels;
    }

    /**
     * Binds the controls view as the snapshot controller by returning the same object.
     */
    public final BaseSnapshotController providePlayerControlsView(PlayerControlsView controls) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(controls, "controls");
        return controls;
    }

    /**
     * Binds the menu controller as the overlay controller, without wrapping it.
     */
    public final VideoPlayerOverlayController providePlayerMenuController(PlayerMenuController controller) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(controller, "controller");
        return controller;
    }
}
