/*
 * Presents the settings screen for one camera, named by the camera id given at construction. On
 * attach it loads that camera in the background, shows its name and location, sets the alerts
 * entry's visibility from remote config, and wires each settings row to open a sub-screen through
 * the fragment navigator. The alerts row runs a purchase check before handing the result to a
 * consumer, and the remove button asks for confirmation before deleteCamera runs. The camera load
 * and remote-config subscriptions share one composite that onDetach clears, and every view is read
 * through a property delegate created in the constructor.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.analytics.AnalyticsTracker;
import app.alert.billing.BillingManager2;
import app.config.RemoteConfigManager;
import app.camera.action.CameraActionType;
import app.camera.action.HookRegistry;
import app.progress.AlertDialogs;
import app.progress.ProgressDialogs;
import app.navigation.Navigator;
import app.navigation.ToolbarController;
import app.navigation.ViewPresenter;

import butterknife.ButterknifeKt;

import dagger.Lazy;

import com.welvarel.controller.R;
import com.welvarel.controller.ui.activities.camerasettings.FragmentNavigator;
import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.DiscoveredCameraKt;
import com.welvarel.data.MDState;
import com.welvarel.io.managers.CameraServiceManager;

import rx.Completable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class CameraSettingsController extends ViewPresenter {
   /**
    * Metadata for the nine view delegates; each getter passes its entry by index, so the indices 0
    * to 8 must keep matching the order filled in the static block.
    */
   static final KProperty[] delegatedProperties;
   private final CameraServiceManager discoveredCameraDataManager;
   /**
    * Last camera shown, set by showCamera. It stays null until the first load emits, and both
    * deleteCamera and the alerts row read it, so clicks before that point see null.
    */
   private DiscoveredCamera camera;
   /**
    * Same id is used to load the camera on attach and to remove it in deleteCamera.
    */
   private final String cameraId;
   private final ToolbarController toolbarController;
   private final Navigator navigationController;
   private final FragmentNavigator controllerCallbacks;
   private final RemoteConfigManager remoteConfigController;
   /**
    * Lazy, so the billing manager is only obtained when the alerts row is clicked with a loaded
    * camera.
    */
   private final Lazy<BillingManager2> billingController;
   private final AnalyticsTracker analyticsManager;
   private final HookRegistry hookManager;
   private final ReadOnlyProperty cameraNameTextView$delegate;
   private final ReadOnlyProperty cameraLocationTextView$delegate;
   private final ReadOnlyProperty alertsTextView$delegate;
   /**
    * Holds the camera load and remote-config subscriptions so onDetach can cancel them together;
    * clear keeps the composite usable for the next attach.
    */
   private final CompositeSubscription subscriptions;
   private final ReadOnlyProperty nameFrame$delegate;
   private final ReadOnlyProperty locationFrame$delegate;
   private final ReadOnlyProperty networkFrame$delegate;
   private final ReadOnlyProperty videoFrame$delegate;
   private final ReadOnlyProperty alertsFrame$delegate;
   private final ReadOnlyProperty removeButton$delegate;

   static {
      // One slot per view delegate, filled below in the same order the getters index them.
      KProperty[] properties = new KProperty[9];
      PropertyReference1Impl cameraNameProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraSettingsController.class), "cameraNameTextView",
            "getCameraNameTextView$controller_owlrProdRelease()Landroid/widget/TextView;");
      Reflection.property1(cameraNameProperty);
      properties[0] = cameraNameProperty;
      PropertyReference1Impl cameraLocationProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraSettingsController.class), "cameraLocationTextView",
            "getCameraLocationTextView$controller_owlrProdRelease()Landroid/widget/TextView;");
      Reflection.property1(cameraLocationProperty);
      properties[1] = cameraLocationProperty;
      PropertyReference1Impl alertsTextProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraSettingsController.class), "alertsTextView",
            "getAlertsTextView$controller_owlrProdRelease()Landroid/widget/TextView;");
      Reflection.property1(alertsTextProperty);
      properties[2] = alertsTextProperty;
      PropertyReference1Impl nameFrameProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraSettingsController.class), "nameFrame",
            "getNameFrame$controller_owlrProdRelease()Landroid/view/View;");
      Reflection.property1(nameFrameProperty);
      properties[3] = nameFrameProperty;
      PropertyReference1Impl locationFrameProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraSettingsController.class), "locationFrame",
            "getLocationFrame$controller_owlrProdRelease()Landroid/view/View;");
      Reflection.property1(locationFrameProperty);
      properties[4] = locationFrameProperty;
      PropertyReference1Impl networkFrameProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraSettingsController.class), "networkFrame",
            "getNetworkFrame$controller_owlrProdRelease()Landroid/view/View;");
      Reflection.property1(networkFrameProperty);
      properties[5] = networkFrameProperty;
      PropertyReference1Impl videoFrameProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraSettingsController.class), "videoFrame",
            "getVideoFrame$controller_owlrProdRelease()Landroid/view/View;");
      Reflection.property1(videoFrameProperty);
      properties[6] = videoFrameProperty;
      PropertyReference1Impl alertsFrameProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraSettingsController.class), "alertsFrame",
            "getAlertsFrame$controller_owlrProdRelease()Landroid/view/View;");
      Reflection.property1(alertsFrameProperty);
      properties[7] = alertsFrameProperty;
      PropertyReference1Impl removeButtonProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraSettingsController.class), "removeButton",
            "getRemoveButton$controller_owlrProdRelease()Landroid/view/View;");
      Reflection.property1(removeButtonProperty);
      properties[8] = removeButtonProperty;
      delegatedProperties = properties;
   }

   /**
    * Removes the camera, reports the remaining cameras to analytics, then runs any delete hook,
    * all behind a progress dialog. On success the screen finishes with result code 100; on any
    * failure the error is only logged and the screen stays open.
    */
   private final void deleteCamera() {
      DiscoveredCamera currentCamera = this.camera;
      Completable cameraDeleteActionCompletable;
      // Without a registered delete hook the removal goes on right away.
      if (currentCamera == null || (cameraDeleteActionCompletable = this.hookManager.processCamera(CameraActionType.CAMERA_DELETE, currentCamera)) == null) {
         // A camera that has not loaded yet also gets an empty completion here, so the hook step
         // is skipped for it.
         cameraDeleteActionCompletable = Completable.complete();
      }

      // After removal the current camera list is passed to analytics.
      Completable deleteCompletable = this.discoveredCameraDataManager.removeCamera(this.cameraId).andThen(Completable.fromObservable(this.discoveredCameraDataManager.getDiscoveredCameras(false).toList().map(new Func1() {
         @Override
         public Object call(Object cameras) {
            // toList gathers every camera the reload emits into one list before this runs, so
            // analytics receives the whole set in a single call.
            onCamerasLoaded((List) cameras);
            // The value is discarded; fromObservable only waits for completion, so the map exists
            // just to trigger the analytics call.
            return Unit.INSTANCE;
         }

         public final void onCamerasLoaded(List list) {
            AnalyticsTracker tracker = CameraSettingsController.access$getAnalyticsManager$p(CameraSettingsController.this);
            Intrinsics.checkExpressionValueIsNotNull(list, "it");
            tracker.trackCamerasFound(list);
         }
      }))).andThen(cameraDeleteActionCompletable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      // The chain runs remove, then analytics, then the hook, each starting only after the
      // previous completes; an error in any step skips the rest. subscribeOn puts the work on the
      // io scheduler and observeOn brings completion back to the main thread.
      Intrinsics.checkExpressionValueIsNotNull(deleteCompletable, "discoveredCameraDataMana\u2026dSchedulers.mainThread())");
      // The progress dialog shows the delete message while the chain runs. This subscription is
      // kept outside the composite, so onDetach does not cancel it.
      ProgressDialogs.liftProgressDialogCompletable(deleteCompletable, this.getView(), Integer.valueOf(R.string.alert_settings_delete_camera_progress)).subscribe(new Action0() {
         @Override
         public final void call() {
            // Finishes the screen with result code 100 and no data, reached only after the whole
            // chain completes.
            CameraSettingsController.access$getNavigationController$p(CameraSettingsController.this).finishWithResult(100, null);
         }
      }, com.welvarel.controller.ui.fragments.camerasettings.CameraDeleteErrorAction.instance);
   }

   @Override
   protected void onAttach() {
      this.toolbarController.setTitleRes(R.string.camera_settings_title);
      // The camera is fetched on the io scheduler, and the doOnNext check also runs there, before
      // observeOn moves each emission to the main thread for showCamera.
      Subscription loadCamera = this.discoveredCameraDataManager.getDiscoveredCamera2(this.cameraId, true).subscribeOn(Schedulers.io()).doOnNext(new Action1<DiscoveredCamera>() {
         @Override
         public final void call(DiscoveredCamera discoveredCamera) {
            Intrinsics.checkExpressionValueIsNotNull(discoveredCamera, "discoveredCamera");
            // Cameras without an external setup skip the alerts check, so the alerts view keeps
            // whatever visibility the layout gave it.
            if (!DiscoveredCameraKt.hasExternalConfigured(discoveredCamera)) {
               return;
            }
            // The alerts entry depends on remote config once motion detection state is known.
            if (discoveredCamera.getMotionDetectionState() != MDState.UNKNOWN) {
               // This runs once per camera emission, so each new emission adds another
               // remote-config subscription to the composite until detach. The visibility change
               // is observed on the main thread because this callback runs on io.
               Subscription alertsSubscription = CameraSettingsController.access$getRemoteConfigController$p(CameraSettingsController.this).isBasicAlertsEnabled().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                  @Override
                  public final void call(Boolean enabled) {
                     TextView alertsTextView = CameraSettingsController.this.getAlertsTextView();
                     Intrinsics.checkExpressionValueIsNotNull(enabled, "enabled");
                     // true shows the alerts entry; false uses GONE, so the entry also takes no
                     // space in the layout.
                     alertsTextView.setVisibility(enabled.booleanValue()?View.VISIBLE:View.GONE);
                  }
               });
               CameraSettingsController.access$getSubscriptions$p(CameraSettingsController.this).add(alertsSubscription);
            }
         }
      }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DiscoveredCamera>() {
         @Override
         public final void call(DiscoveredCamera camera) {
            // Goes through the static accessor so this anonymous class can reach the private
            // showCamera.
            CameraSettingsController.access$showCamera(CameraSettingsController.this, camera);
         }
      }, com.welvarel.controller.ui.fragments.camerasettings.CameraLoadErrorAction.instance);
      this.subscriptions.add(loadCamera);
      // Each row opens its own sub-screen by class through the fragment navigator; none of these
      // rows needs the loaded camera.
      this.getNameFrame().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            CameraSettingsController.access$getControllerCallbacks$p(CameraSettingsController.this).showFragment(CameraNameFragment2.class);
         }
      });
      this.getLocationFrame().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            CameraSettingsController.access$getControllerCallbacks$p(CameraSettingsController.this).showFragment(CameraLocationFragment.class);
         }
      });
      this.getNetworkFrame().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            CameraSettingsController.access$getControllerCallbacks$p(CameraSettingsController.this).showFragment(CameraNetworkSettingsFragment.class);
         }
      });
      this.getVideoFrame().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            CameraSettingsController.access$getControllerCallbacks$p(CameraSettingsController.this).showFragment(CameraSettingsVideoFragment.class);
         }
      });
      // Clicks before the camera has loaded do nothing. Otherwise a purchase check runs on io
      // behind a progress dialog, and its result goes to CameraStateConsumer along with the camera
      // captured at click time.
      this.getAlertsFrame().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            CameraSettingsController controller = CameraSettingsController.this;
            DiscoveredCamera currentCamera = CameraSettingsController.access$getCamera$p(controller);
            if (currentCamera != null) {
               rx.Observable checkSubscription = BillingManager2.startPurchase$default((BillingManager2)CameraSettingsController.access$getBillingController$p(controller).get(), null, 1, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
               Intrinsics.checkExpressionValueIsNotNull(checkSubscription, "billingController.get()\n\u2026dSchedulers.mainThread())");
               // This subscription is not added to the composite, and its errors go to
               // ThrowableLogger.
               ProgressDialogs.liftProgressDialog(checkSubscription, controller.getView(), Integer.valueOf(R.string.alert_checking_subscription_dialog_title), 0L, false)
                     .subscribe(new CameraStateConsumer(currentCamera, controller), com.welvarel.controller.ui.fragments.camerasettings.ThrowableLogger.INSTANCE);
            }
         }
      });
      // Removal asks for confirmation first; the yes button hands control to DialogShownHandler,
      // which holds this controller, while the no button is passed no handler here.
      this.getRemoveButton().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            CameraSettingsController controller = CameraSettingsController.this;
            View rootView = controller.getView();
            // The dialog needs a context from the attached view; with no view the click throws a
            // NullPointerException instead of showing anything.
            if (rootView == null) {
               Intrinsics.throwNpe();
               throw null;
            }
            Context context = rootView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "rootView!!.context");
            AlertDialogs.showDialogWithDefaults$default(context, R.string.find_cameras_dialog_remove_title, Integer.valueOf(R.string.find_cameras_dialog_remove_message), Integer.valueOf(android.R.string.yes), new DialogShownHandler(controller), null, null, Integer.valueOf(android.R.string.no), null, null, null, null, 3936, null);
         }
      });
   }

   @Override
   protected void onDetach() {
      this.subscriptions.clear();
   }

   /**
    * Stores the camera for the delete and alerts actions, then fills in the name and location. It
    * is reached on the main thread through the load chain's observeOn.
    */
   private final void showCamera(DiscoveredCamera camera) {
      this.camera = camera;
      camera = this.camera;
      if (camera != null) {
         this.getCameraNameTextView().setText(camera.getName());
         this.getCameraLocationTextView().setText(camera.getLocation());
      }

   }

   /**
    * The static accessors below let the anonymous listeners and callbacks in this class reach its
    * private members.
    */
   public static final void access$deleteCamera(CameraSettingsController $this) {
      $this.deleteCamera();
   }

   public static final AnalyticsTracker access$getAnalyticsManager$p(CameraSettingsController $this) {
      return $this.analyticsManager;
   }

   public static final Lazy access$getBillingController$p(CameraSettingsController $this) {
      return $this.billingController;
   }

   public static final FragmentNavigator access$getControllerCallbacks$p(CameraSettingsController $this) {
      return $this.controllerCallbacks;
   }

   public static final DiscoveredCamera access$getCamera$p(CameraSettingsController $this) {
      return $this.camera;
   }

   public static final Navigator access$getNavigationController$p(CameraSettingsController $this) {
      return $this.navigationController;
   }

   public static final RemoteConfigManager access$getRemoteConfigController$p(CameraSettingsController $this) {
      return $this.remoteConfigController;
   }

   public static final CompositeSubscription access$getSubscriptions$p(CameraSettingsController $this) {
      return $this.subscriptions;
   }

   public static final void access$showCamera(CameraSettingsController $this, DiscoveredCamera camera) {
      $this.showCamera(camera);
   }

   /**
    * Each view getter reads its delegate with the matching metadata index. alertsFrame and
    * alertsTextView are bound to the same view id, so both getters refer to the same view.
    */
   public final View getAlertsFrame() {
      return (View)this.alertsFrame$delegate.getValue(this, delegatedProperties[7]);
   }

   public final TextView getAlertsTextView() {
      return (TextView)this.alertsTextView$delegate.getValue(this, delegatedProperties[2]);
   }

   public final TextView getCameraLocationTextView() {
      return (TextView)this.cameraLocationTextView$delegate.getValue(this, delegatedProperties[1]);
   }

   public final TextView getCameraNameTextView() {
      return (TextView)this.cameraNameTextView$delegate.getValue(this, delegatedProperties[0]);
   }

   public final View getLocationFrame() {
      return (View)this.locationFrame$delegate.getValue(this, delegatedProperties[4]);
   }

   public final View getNameFrame() {
      return (View)this.nameFrame$delegate.getValue(this, delegatedProperties[3]);
   }

   public final View getNetworkFrame() {
      return (View)this.networkFrame$delegate.getValue(this, delegatedProperties[5]);
   }

   public final View getRemoveButton() {
      return (View)this.removeButton$delegate.getValue(this, delegatedProperties[8]);
   }

   public final View getVideoFrame() {
      return (View)this.videoFrame$delegate.getValue(this, delegatedProperties[6]);
   }

   /**
    * Every dependency is null-checked before being stored, then each view delegate is created for
    * its layout id; the views themselves are only read later through the getters.
    */
   public CameraSettingsController(CameraServiceManager discoveredCameraDataManager, String cameraId, ToolbarController toolbarController, Navigator navigationController, FragmentNavigator controllerCallbacks, RemoteConfigManager remoteConfigController, Lazy<BillingManager2> billingController, AnalyticsTracker analyticsManager, HookRegistry hookManager) {
      super();
      Intrinsics.checkParameterIsNotNull(discoveredCameraDataManager, "discoveredCameraDataManager");
      Intrinsics.checkParameterIsNotNull(cameraId, "cameraId");
      Intrinsics.checkParameterIsNotNull(toolbarController, "toolbarController");
      Intrinsics.checkParameterIsNotNull(navigationController, "navigationController");
      Intrinsics.checkParameterIsNotNull(controllerCallbacks, "controllerCallbacks");
      Intrinsics.checkParameterIsNotNull(remoteConfigController, "remoteConfigController");
      Intrinsics.checkParameterIsNotNull(billingController, "billingController");
      Intrinsics.checkParameterIsNotNull(analyticsManager, "analyticsManager");
      Intrinsics.checkParameterIsNotNull(hookManager, "hookManager");
      this.discoveredCameraDataManager = discoveredCameraDataManager;
      this.cameraId = cameraId;
      this.toolbarController = toolbarController;
      this.navigationController = navigationController;
      this.controllerCallbacks = controllerCallbacks;
      this.remoteConfigController = remoteConfigController;
      this.billingController = billingController;
      this.analyticsManager = analyticsManager;
      this.hookManager = hookManager;
      this.cameraNameTextView$delegate = ButterknifeKt.findView(this, R.id.camera_settings_camera_name);
      this.cameraLocationTextView$delegate = ButterknifeKt.findView(this, R.id.camera_settings_location_name);
      this.alertsTextView$delegate = ButterknifeKt.findView(this, R.id.camera_settings_alerts_text_button);
      this.subscriptions = new CompositeSubscription();
      this.nameFrame$delegate = ButterknifeKt.findView(this, R.id.camera_settings_camera_name_frame);
      this.locationFrame$delegate = ButterknifeKt.findView(this, R.id.camera_settings_camera_location_frame);
      this.networkFrame$delegate = ButterknifeKt.findView(this, R.id.camera_settings_network_text_button);
      this.videoFrame$delegate = ButterknifeKt.findView(this, R.id.camera_settings_video_text_button);
      this.alertsFrame$delegate = ButterknifeKt.findView(this, R.id.camera_settings_alerts_text_button);
      this.removeButton$delegate = ButterknifeKt.findView(this, R.id.camera_settings_delete_button);
   }
}
