/*
 * Sets up the toolbar and click handling when the view attaches. A tap runs findCameras, where one
 * read of the network state chooses between a Wi-Fi search and the no-Wi-Fi dialog. The search
 * stores every camera it finds and finishes the activity with a result intent. Both asynchronous
 * steps share wifiSubscription, which a new tap or onDetach cancels, and all their callbacks run
 * on the main thread.
 */
package com.welvarel.controller.ui.activities.find;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.analytics.AnalyticsTracker;
import app.controller.di.ControllerComponentKt;
import app.discovery.NetworkStateManager;
import app.navigation.Navigator;
import app.navigation.ToolbarController;
import app.navigation.ViewPresenter;
import app.preferences.UserPreferences;

import com.welvarel.controller.R;
import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.NetworkState;
import com.welvarel.io.managers.CameraServiceManager;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Presenter of the "find cameras" screen: shows the network the phone is on and, when asked to
 * find cameras, searches the Wi-Fi and hands what it found back to the home screen, or offers the
 * Wi-Fi settings if the phone is not on Wi-Fi.
 */
public final class FindCameraController extends ViewPresenter {

    private final Activity activity;
    private final NetworkStateManager networkStateManager;
    private final Navigator navigationController;
    private final ToolbarController toolbarController;
    private final AnalyticsTracker analyticsTracker;
    private final CameraServiceManager cameraServiceManager;

    /**
     * Holds the network check at first and is then replaced by the search's subscription, so it
     * refers to the latest step started.
     */
    private Subscription wifiSubscription;

    public FindCameraController(Activity activity, NetworkStateManager networkStateManager, Navigator navigationController,
                                ToolbarController toolbarController, AnalyticsTracker analyticsTracker,
                                CameraServiceManager cameraServiceManager, UserPreferences userPreferences) {
        this.activity = activity;
        this.networkStateManager = networkStateManager;
        this.navigationController = navigationController;
        this.toolbarController = toolbarController;
        this.analyticsTracker = analyticsTracker;
        this.cameraServiceManager = cameraServiceManager;
    }

    /** Used by {@link DialogDismissAction}. */
    public static Navigator access$getNavigationController$p(FindCameraController controller) {
        return controller.navigationController;
    }

    @Override
    protected void onAttach() {
        // Runs on every attach, and the click listener is set only when a view is present.
        toolbarController.setTitleRes(R.string.onboarding_auto_discovery_title);
        toolbarController.showBackButton();
        analyticsTracker.trackScreen("FindCameras");
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.find_cameras_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findCameras();
                }
            });
        }
    }

    @Override
    protected void onDetach() {
        // Cancels whichever step is running, so its callbacks no longer run after detach.
        if (wifiSubscription != null) {
            wifiSubscription.unsubscribe();
        }
    }

    /**
     * On Wi-Fi the screen searches and closes with the result; otherwise the "not on Wi-Fi" dialog
     * offers the Wi-Fi settings.
     */
    public void findCameras() {
        // Cancels an earlier tap's check or search, so repeated taps do not run two at once.
        if (wifiSubscription != null) {
            wifiSubscription.unsubscribe();
        }
        // first() takes only the current state and completes, so a later network change does not
        // start a search. Only Connected.Wifi leads to discovery; any other state, even another
        // Connected kind, shows the dialog. Delivery on the main thread matters because both
        // branches create dialogs.
        wifiSubscription = networkStateManager.observeNetworkState()
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetworkState>() {
                    @Override
                    public void call(NetworkState networkState) {
                        if (networkState instanceof NetworkState.Connected.Wifi) {
                            discoverCameras();
                        } else {
                            showNoWifiDialog();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        // A failure to read the network state is only tracked and logged; no
                        // dialog appears and the screen stays open.
                        analyticsTracker.trackFindCamerasFailed("FindCameras", false);
                        timber.log.Timber.w(error, "Find cameras: no network state");
                    }
                });
    }

    /**
     * Finds the cameras on the Wi-Fi, stores them and closes the screen with the first one's id, so
     * the home screen reloads its list and scrolls to it.
     */
    private void discoverCameras() {
        // Indeterminate and, with this overload, not cancelable, so only the success or error
        // callback below removes it.
        final ProgressDialog progress = ProgressDialog.show(activity, null, activity.getString(R.string.find_cameras_dialog_finding_message), true);
        // Discovery and saving run on the io scheduler, and results come back on the main thread
        // for the dialog and for finishing.
        wifiSubscription = ControllerComponentKt.getControllerPresenter().getCameraSource().findCameras()
                .flatMap(new Func1<DiscoveredCamera, Observable<DiscoveredCamera>>() {
                    @Override
                    public Observable<DiscoveredCamera> call(DiscoveredCamera camera) {
                        // Each found camera is saved before it counts. toList then waits for the
                        // search to complete and gathers the saved cameras in the order their
                        // saves emit, which flatMap does not tie to the order in which they were
                        // found.
                        return cameraServiceManager.saveDiscoveredCamera(camera);
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DiscoveredCamera>>() {
                    @Override
                    public void call(List<DiscoveredCamera> cameras) {
                        progress.dismiss();
                        Intent data = Navigator.intents.discoveryIntent();
                        // An empty search still finishes with RESULT_OK, just without a camera id.
                        // With two saved cameras, only the first one's id is sent.
                        if (!cameras.isEmpty()) {
                            data.putExtra("extra_camera_id", cameras.get(0).getCameraId());
                        }
                        navigationController.finishWithResult(Activity.RESULT_OK, data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        // On error the screen stays open, so the user can tap again.
                        progress.dismiss();
                        analyticsTracker.trackFindCamerasFailed("FindCameras", false);
                        timber.log.Timber.w(error, "Find cameras failed");
                    }
                });
    }

    private void showNoWifiDialog() {
        // Tracked with the same arguments as the failure paths in findCameras and discoverCameras.
        analyticsTracker.trackFindCamerasFailed("FindCameras", false);
        final DialogDismissAction openWifiSettings = new DialogDismissAction(this);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.find_cameras_dialog_no_wifi_title)
                .setMessage(R.string.find_cameras_dialog_no_wifi_message)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(R.string.find_cameras_dialog_no_wifi_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The AlertDialog built here is a Dialog, so the cast holds. What follows
                        // is up to DialogDismissAction, which was given this controller.
                        openWifiSettings.invoke((Dialog) dialog);
                    }
                })
                .show();
    }
}
