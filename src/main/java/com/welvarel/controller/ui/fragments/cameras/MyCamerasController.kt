/*
 * Drives the list of the user's cameras in one home tab. When attached, it binds a RecyclerView
 * and its adapter, fills the list from the camera data manager and keeps it current through Rx
 * subscriptions that are cleared on detach. Once location permission is settled, a launch visit
 * checks for Wi-Fi and runs network discovery, whose results are inserted into the
 * discovered_camera table before the list is reloaded. The adapter's camera stream is debounced
 * and written back, while a polled rating prompt and a Firebase-backed notification share the
 * inline notification manager with the adapter. Callbacks from list rows, the toolbar and activity
 * results go to the navigator or restart discovery.
 */
package com.welvarel.controller.ui.fragments.cameras

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.PermissionsRequestResult
import app.res.CalendarUtils.englishCalendar
import app.res.PermissionUtils.permissionResults
import app.core.requestPermissionIfNeeded
import app.res.PermissionUtils.requestPermissionIfNeeded as requestPermissionWithRationale
import app.res.PermissionUtils.requestPermissions
import app.core.timeout
import app.analytics.*
import app.camera.db.schema.DatabaseManager
import app.discovery.CameraSource
import app.discovery.NetworkStateManager
import app.cameras.data.FirebaseCameraRepository
import app.cameras.data.observe
import app.config.AppRating
import app.preferences.UserPreferences
import app.core.ui.liftProgressDialog
import app.core.ui.showDialog
import app.navigation.Marker
import app.navigation.Navigator
import app.navigation.ToolbarController
import app.navigation.ViewPresenter
import app.home.activity.HomeActivity
import app.home.activity.HomeTabController
import app.home.result.ActivityResultDispatcher
import app.home.result.ActivityResultListener
import app.cameras.list.SpacingItemDecoration
import camera.list.holders.CameraViewHolder
import camera.list.holders.StartStopController
import butterknife.bindView
import com.crashlytics.android.Crashlytics
import com.welvarel.controller.R
import com.welvarel.controller.ui.fragments.cameras.discovered.AppRatingViewHolder
import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.InlineNotification
import com.welvarel.io.managers.CameraServiceManager
import com.welvarel.ui.views.EmptyRecyclerView
import com.squareup.moshi.Types
import rx.Completable
import rx.Observable
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import java.util.concurrent.TimeUnit

/**
 * Every dependency comes in through the constructor, and two CameraServiceManager instances are
 * taken: cameraDatabaseManager is read only in the discovery analytics, while cameraDataManager
 * serves list loading, syncing and removal.
 */
class MyCamerasController(private val activity: Activity,
                          private val homeActivityExtras: HomeActivity.HomeActivityExtras,
                          private val cameraDiscovery: CameraSource,
                          private val cameraDatabaseManager: CameraServiceManager,
                          private val databaseManager: DatabaseManager,
                          private val permissionSubject: rx.subjects.PublishSubject<PermissionsRequestResult>,
                          private val toolbarController: ToolbarController,
                          val navigationController: Navigator,
                          private val networkStateManager: NetworkStateManager,
                          private val lifeCycleControllerHelper: StartStopController,
                          private val homeController: HomeTabController,
                          private val layoutManager: RecyclerView.LayoutManager,
                          private val cameraDataManager: CameraServiceManager,
                          private val appRatingManager: AppRating,
                          private val analyticsManager: AnalyticsTracker,
                          private val owlrPreferences: UserPreferences,
                          private val firebase: FirebaseCameraRepository,
                          private val activityResultController: ActivityResultDispatcher)
  : ViewPresenter(),
    Marker,
    Toolbar.OnMenuItemClickListener,
    CameraViewHolder.DiscoveredCameraAddListener,
    CameraViewHolder.DiscoveredCameraDismissListener,
    CameraViewHolder.DiscoveredCameraSelectListener,
    CameraViewHolder.DiscoveredCameraItemListener,
    AppRatingViewHolder.Listener,
    ActivityResultListener {

  // This is the same navigation as the toolbar add action, and it is wired to the empty view's add
  // button.
  private fun openAddCamera() {
    navigationController.openAddCamera()
  }

  // Asks for fine location with permissionRequestCode, so the answer arrives through the
  // permissionResults stream subscribed in onAttach.
  private fun requestLocationPermission() {
    requestPermissions(activity, permissionRequestCode, locationPermission)
  }

  // permissionResults matches on this code to pick this controller's answers out of the shared
  // permissionSubject.
  val permissionRequestCode: Int = 101
  val locationPermission: String = Manifest.permission.ACCESS_FINE_LOCATION

  // Reads only the current network state through first(). On Wi-Fi it starts discovery; otherwise
  // it offers a dialog whose negative button opens Wi-Fi settings. Errors from the state stream
  // are ignored.
  private fun checkWifiConnection() {
    networkStateManager.observeNetworkState()
        .first()
        .map { it is com.welvarel.data.NetworkState.Connected.Wifi }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ isWifi ->
          when (isWifi) {
            true -> startCameraDiscovery()
            else -> {
              rootView?.let { view ->
                showDialog(view.context,
                    titleRes = R.string.find_cameras_dialog_no_wifi_title,
                    messageRes = R.string.find_cameras_dialog_no_wifi_message,
                    positiveRes = android.R.string.ok,
                    negativeRes = R.string.find_cameras_dialog_no_wifi_settings,
                    negativeClickListener = { navigationController.openWifiSettings() }
                )
              }
            }
          }
        }, {})

    //Also start the discovery after a short delay
    pendingSubscription = timeout()
        .subscribe {
          // This runs even when the Wi-Fi dialog was shown. The guard in startCameraDiscovery
          // keeps it from duplicating a run that the Wi-Fi branch started and that is still in
          // progress.
          startCameraDiscovery()
        }
  }

  // Used by the empty view's second button to leave this tab for the default one.
  private fun goToHome() {
    homeController.selectDefaultTab()
  }

  // Set once the user picks retry in the denial warning, so a later denial skips that dialog and
  // follows the launch or reload branches instead.
  private var wifiWarningShown: Boolean = false

  // Held outside subscriptions so startCameraDiscovery can tell whether a run is active. It is
  // unsubscribed on its own in onDetach.
  private var discoverySubscription: Subscription? = null

  // Holds the delayed discovery start. Each new delay overwrites the field, so only the latest one
  // is unsubscribed on detach.
  private var pendingSubscription: Subscription? = null

  // Looked up from the bound view on first access, so these are used only from onAttach onward.
  private val recyclerView: EmptyRecyclerView by bindView(R.id.my_cameras_recycler_view)
  private val emptyView: FrameLayout by bindView(R.id.emptyView)

  private val subscriptions = CompositeSubscription()

  // The listener is handed over as a dagger.Lazy because cameraAdapter is built after, and from,
  // this manager. get() reads the field at call time, and the field is assigned only once the
  // adapter's constructor returns.
  private val inlineNotificationManager = DefaultInlineNotificationManager(navigationController,
      object : dagger.Lazy<InlineNotificationManager.InlineNotificationManagerListener> {
        override fun get(): DiscoveredCameraAdapter = cameraAdapter
      }, this, owlrPreferences)

  private val cameraAdapter: DiscoveredCameraAdapter = DiscoveredCameraAdapter(networkStateManager, inlineNotificationManager)

  // Touch gestures on list items go through DragCallback against the adapter. The helper is
  // attached to the list in onAttach.
  private val itemTouchHelper = ItemTouchHelper(DragCallback(cameraAdapter))

  private fun setVisibility(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
  }

  // Only one discovery run happens at a time: a new one starts when none was started or the
  // previous subscription is unsubscribed. Each found camera is stored first. A run that stores
  // nothing fails with NoCamerasFoundException, so the user sees the no-cameras dialog instead of
  // a silent finish.
  private fun startCameraDiscovery() {
    val existingSubscription = discoverySubscription
    if (existingSubscription == null || existingSubscription.isUnsubscribed) {
      // onBackpressureBuffer lets the finder outpace the database inserts done in flatMap. The
      // work runs on the io scheduler, and the observer runs on the main thread, where it can show
      // dialogs.
      discoverySubscription = cameraDiscovery.findCameras()
          .onBackpressureBuffer()
          .flatMap { discoveredCamera -> insertCamera(discoveredCamera) }
          .switchIfEmpty(Observable.error(NoCamerasFoundException()))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .let { observable ->
            //Time out after 7 seconds
            observable.liftProgressDialog(rootView,
                R.string.find_cameras_dialog_finding_message,
                timeout = 7000,
                showOnStart = true)
          }
          .subscribe(object : Observer<DiscoveredCamera> {
            // Counts and collects cameras for the analytics call in onCompleted. For example, two
            // found cameras give count 2 and two-entry manufacturer and model lists.
            private var count: Int = 0
            private var discovered: MutableList<DiscoveredCamera> = mutableListOf()

            override fun onError(e: Throwable) {
              timber.log.Timber.v(e, "Exception during camera discovery")
              // Set by the manual setup button, so the dismiss listener can report whether the
              // user chose manual setup.
              var addedManually = false
              when (e) {
                is NoCamerasFoundException -> {
                  // The dialog offers retry, Wi-Fi settings or manual setup, and the failure is
                  // logged only when the dialog is dismissed.
                  showDialog(rootView!!.context,
                      titleRes = R.string.find_cameras_discovery_no_cameras_found_title,
                      messageRes = R.string.find_cameras_discovery_no_cameras_found_message,
                      positiveRes = R.string.find_cameras_discovery_no_cameras_found_positive,
                      positiveClickListener = { startCameraDiscovery() },
                      neutralRes = R.string.find_cameras_discovery_no_cameras_found_neutral,
                      neutralClickListener = { navigationController.openWifiSettings() },
                      negativeRes = R.string.find_cameras_discovery_no_cameras_found_negative,
                      negativeClickListener = {
                        addedManually = true
                        navigationController.openManualSetup()
                      },
                      dismissListener = DialogInterface.OnDismissListener {
                        analyticsManager.trackFindCamerasFailed("${e.javaClass.simpleName} ${e.message}", addedManually)
                        Crashlytics.logException(e)
                      })
                }
                else -> {
                  // Any other failure is logged at once, with no dialog.
                  analyticsManager.trackError("${e.javaClass.simpleName} ${e.message}")
                  Crashlytics.logException(e)
                }
              }
            }

            override fun onCompleted() {
              // Both lists are built in discovery order with capacity count, so the manufacturer
              // and the model at one index belong to the same camera.
              analyticsManager.trackCamerasDiscovered(count,
                  discovered.mapTo(ArrayList<String>(count)) { it.cameraManufacturer },
                  discovered.mapTo(ArrayList<String>(count)) { it.cameraModel })
              // Reports every stored camera, not only those found in this run; errors are ignored.
              cameraDatabaseManager.getCameras(false).toList().subscribe({
                analyticsManager.trackCamerasFound(it)
              }, {})
              // Reloads so the newly inserted cameras appear in the list.
              loadCameras()
            }

            override fun onNext(discoveredCamera: DiscoveredCamera) {
              count = count + 1
              discovered.add(discoveredCamera)
            }
          })
    }
  }

  // Conflicting rows are ignored rather than replaced. The emitted row id is copied onto the
  // camera, so later steps carry the stored id.
  private fun insertCamera(discoveredCamera: DiscoveredCamera): Observable<DiscoveredCamera> {
    return databaseManager.insert("discovered_camera",
        discoveredCamera.contentValues(),
        SQLiteDatabase.CONFLICT_IGNORE)
        .map { insertedId -> discoveredCamera.copy(id = insertedId) }

  }

  // Reads the last four messaging entries by key and shows at most one: the last entry whose
  // shouldShow passes for today and the dismissed keys. With entries a, b, c and d, where d is
  // dismissed and c passes, c is shown. A null list or no match passes null, which clears the
  // notification.
  private fun loadInlineNotification() {
    val today = englishCalendar()
    // Moshi needs the full List<InlineNotification> type to deserialize the snapshot.
    val type = Types.newParameterizedType(List::class.java, InlineNotification::class.java)
    subscriptions.add(firebase.messagingTable
        .orderByKey()
        .limitToLast(4)
        .observe<List<InlineNotification>?>(type)
        .map { inlineNotifications ->
          //Take the latest notification that should be shown
          inlineNotifications?.lastOrNull { it.shouldShow(today, owlrPreferences.dismissedNotificationKeys) }
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ notification ->
          inlineNotificationManager.setNotification(notification)
        }, {}))
  }

  // Saves the adapter's camera list once edits settle. Emissions less than 100 ms apart collapse
  // to the last one, so five lists emitted in quick succession cause one save. Errors are
  // swallowed and end this subscription.
  private fun syncCameras() {
    subscriptions.add(cameraAdapter.cameraSubject
        .debounce(100L, TimeUnit.MILLISECONDS)
        .flatMapCompletable { cameraDataManager.saveDiscoveredCameras(it) }
        .subscribe({}, {}))
  }

  private fun loadCameras() {
    // The diff is computed on the main thread, against the list the adapter shows when it is applied.
    subscriptions.add(cameraDataManager.getDiscoveredCameraList(sort = true)
        .observeOn(AndroidSchedulers.mainThread())
        .map { it to DiffUtil.calculateDiff(CamerasDiffCallback(cameraAdapter.cameras, it)) }
        .subscribe({
          // The list comes sorted, and the empty view shows only when it has no cameras.
          setVisibility(emptyView, it.first.isEmpty())
          // The new list is set before dispatching, so the notify calls rebind against it.
          cameraAdapter.cameras = it.first
          it.second.dispatchUpdatesTo(cameraAdapter)
        }, {}))
  }

  // Checks at once and then every two seconds while attached. Each answer shows or hides the
  // rating card, so the card follows shouldShowRatingAsync until detach.
  private fun loadAppRatingPrompt() {
    subscriptions.add(Observable.interval(0, 2, TimeUnit.SECONDS, Schedulers.computation())
        .flatMap { appRatingManager.shouldShowRatingAsync() }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ showAppRating ->
          inlineNotificationManager.setRatingVisible(showAppRating)
        }, {}))
  }

  // Views, the adapter and its listeners are wired before any load can deliver a list. The
  // listeners added here are removed again in onDetach.
  override fun onAttach() {
    //Setup empty view
    LayoutInflater.from(rootView?.context).inflate(R.layout.my_cameras_empty, emptyView, true)
    // The empty layout was inflated into emptyView just above, so these buttons exist. Add opens
    // camera setup, and the other button goes to the default tab.
    emptyView.findViewById<Button>(R.id.my_cameras_empty_add_button)!!.setOnClickListener { openAddCamera() }
    emptyView.findViewById<Button>(R.id.my_cameras_empty_view_public_button)!!.setOnClickListener { goToHome() }

    //Setup recyclerview
    recyclerView.layoutManager = layoutManager
    recyclerView.addItemDecoration(SpacingItemDecoration(rootView?.context))

    //Set adapter to start/stop
    lifeCycleControllerHelper.setAdapter(cameraAdapter)
    // The start/stop helper gets both the adapter and the list, and is later driven through
    // setActive and setVisible.
    lifeCycleControllerHelper.setRecyclerView(recyclerView)

    itemTouchHelper.attachToRecyclerView(recyclerView)

    recyclerView.adapter = cameraAdapter.apply {
      setCameraItemListener(this@MyCamerasController)
      setVideoItemListener(this@MyCamerasController)
      setCameraItemCallback(this@MyCamerasController)
      setVideoItemCallback(this@MyCamerasController)
    }

    toolbarController.addMenuItemListener(this)

    activityResultController.addListener(this)

    // With permission granted, a launch visit consumes the launch flag and checks Wi-Fi before
    // discovery, while any other visit just reloads. When permission is denied, both paths of the
    // rationale helper end in a new request, and the answer is handled by the subscription below.
    requestPermissionIfNeeded(activity,
        permission = locationPermission,
        onGranted = {
          if (homeActivityExtras.fromLaunch) {
            homeActivityExtras.consumeFromLaunch()
            checkWifiConnection()
          } else {
            loadCameras()
          }
        },
        onDenied = {
          requestPermissionWithRationale(activity, locationPermission,
              { requestLocationPermission() },
              {
                //Show dialog notifying users of permission requirements
                showDialog(activity,
                    titleRes = R.string.ask_location_title,
                    messageRes = R.string.ask_location_description,
                    positiveRes = R.string.ask_location_button,
                    positiveClickListener = { requestLocationPermission() },
                    onCancelListener = DialogInterface.OnCancelListener { requestLocationPermission() }
                )
              })
          subscriptions.add(permissionResults(permissionSubject, permissionRequestCode).subscribe { result ->
            if (result.permission == locationPermission) {
              // A denial before retry was ever picked shows a warning. Retry marks the warning
              // shown and asks again, while the negative button goes on to the Wi-Fi check without
              // permission. Later denials and grants fall to the branches below.
              if (!result.isGranted && !wifiWarningShown) {
                showDialog(activity,
                    titleRes = R.string.no_wifi_name_found,
                    messageRes = R.string.without_location_permission,
                    positiveRes = R.string.wait_try_again,
                    positiveClickListener = {
                      wifiWarningShown = true
                      dismiss()
                      requestLocationPermission()
                    },
                    negativeRes = R.string.i_undesrtand,
                    negativeClickListener = {
                      homeActivityExtras.consumeFromLaunch()
                      checkWifiConnection()
                    })
              } else if (homeActivityExtras.fromLaunch) {
                homeActivityExtras.consumeFromLaunch()
                checkWifiConnection()
              } else {
                loadCameras()
              }
            } else {
              // Results for other permissions with this request code still refresh the list.
              loadCameras()
            }
          })
        })

    //Load our cameras as soon as possible
    loadCameras()

    loadAppRatingPrompt()

    loadInlineNotification()

    // These four loads start on every attach. onDetach clears the composite, so a later attach
    // does not stack duplicates.
    syncCameras()

    //Do Analytics
    lifeCycleControllerHelper.setVisibleCallback({ visible ->
      if (visible) {
        // The helper passes true when the list becomes visible and false when it is hidden; on
        // hide, the ids of the shown cameras are reported.
        analyticsManager.trackCameraListLoaded()
      } else {
        analyticsManager.trackCameraIds(cameraAdapter.cameras)
      }
    })
  }

  override fun onDetach() {
    // Cleared, not unsubscribed, so the composite takes new subscriptions when the tab's view
    // is made again and the controller attached again.
    subscriptions.clear()

    // The injected layout manager is let go, so the next view's list can take it.
    recyclerView.layoutManager = null

    toolbarController.removeMenuItemListener(this)

    activityResultController.removeListener(this)

    // The delayed start and the discovery run live outside the composite, so they are stopped here
    // on their own.
    pendingSubscription?.unsubscribe()
    discoverySubscription?.unsubscribe()
  }

  // The add menu item is toggled only after timeout() fires, not at once.
  fun setSelected(selected: Boolean) {
    lifeCycleControllerHelper.setActive(selected)
    timeout().subscribe {
      toolbarController.setMenuItemEnabled(R.id.action_add, selected)
    }
  }

  fun setVisible(visible: Boolean) {
    lifeCycleControllerHelper.setVisible(visible)
  }

  // Consumes the click only when this tab's list is visible and the item is action_add. Otherwise
  // false lets other menu listeners handle it.
  override fun onMenuItemClick(item: MenuItem): Boolean {
    val controllerVisible = lifeCycleControllerHelper.isVisible()
    if (controllerVisible) {
      when (item.itemId) {
        R.id.action_add -> {
          //Open add camera
          navigationController.openAddCamera()
        }
        else -> return false
      }
    } else {
      return false
    }
    return true
  }

  // Opens setup for a camera found on the network.
  override fun add(camera: DiscoveredCamera) {
    camera?.let { navigationController.openDiscoveredCameraSetup(it) }
  }

  // A row tap opens that camera's settings.
  override fun onItemClick(camera: DiscoveredCamera) {
    camera?.let { navigationController.openCameraSettings(it) }
  }

  // Removes the discovered entry by cameraId, then reports the stored camera list. Both steps run
  // on io, and errors are ignored.
  override fun select(camera: DiscoveredCamera) {
    camera?.let {
      subscriptions.add(cameraDataManager.removeDiscoveredCamera(it.cameraId)
          .andThen(Completable.fromObservable(cameraDataManager.getCameras(false).toList().map {
            analyticsManager.trackCamerasFound(it)
          }))
          .subscribeOn(Schedulers.io())
          .subscribe({}, {}))
    }
  }

  // Opens the discovered camera only when it is on the current local network. Otherwise the user
  // is pointed to Wi-Fi settings.
  override fun dismiss(camera: DiscoveredCamera) {
    camera?.let { realCamera ->
      //Check if the device is still on the same network
      if (realCamera.isOnLocalNetwork(networkStateManager.getNetworkState())) {
        analyticsManager.trackCameraSelected(realCamera.cameraManufacturer, realCamera.cameraModel)
        navigationController.openDiscoveredCamera(realCamera.cameraId, realCamera.owlrCameraId)
      } else {
        showDifferentNetworkDialog()
      }
    }
  }

  // Does nothing when the view is gone. The dialog is cancelable, its negative button only closes
  // it, and its positive button opens Wi-Fi settings.
  private fun showDifferentNetworkDialog() {
    rootView?.let { view ->
      AlertDialog.Builder(view.context).apply {
        setCancelable(true)
        setTitle(R.string.find_cameras_dialog_setup_different_network_title)
        setMessage(R.string.find_cameras_dialog_setup_different_network_message)
        setPositiveButton(R.string.find_cameras_dialog_no_wifi_settings) { _, _ -> navigationController.openWifiSettings() }
        setNegativeButton(R.string.find_cameras_dialog_setup_different_network_negative, null)
        show()
      }
    }
  }

  // Both answers disable future rating prompts and hide the card, and only yes opens feedback. The
  // analytics call records whether feedback was sent.
  override fun onSucksClicked() {
    showDialog(activity,
        titleRes = R.string.app_rating_hate_us_title,
        messageRes = R.string.app_rating_hate_us_message,
        positiveRes = R.string.app_rating_hate_us_yes,
        positiveClickListener = {
          //Disable app rating for the future
          appRatingManager.disableRating()

          //Hide the app rating
          inlineNotificationManager.setRatingVisible(false)
          analyticsManager.trackAppUserFeedback(liked = false, sendFeedback = true)
          navigationController.sendFeedback()
        },
        negativeRes = R.string.app_rating_hate_us_no,
        negativeClickListener = {
          //Hide the app rating
          appRatingManager.disableRating()

          inlineNotificationManager.setRatingVisible(false)
          analyticsManager.trackAppUserFeedback(liked = false, sendFeedback = false)
        })
  }

  // Both answers disable future rating prompts and hide the card, and only yes opens the
  // navigator's rateApp.
  override fun onLoveClicked() {
    showDialog(activity,
        titleRes = R.string.app_rating_rate_us_title,
        messageRes = R.string.app_rating_rate_us_message,
        positiveRes = R.string.app_rating_rate_us_yes,
        positiveClickListener = {
          //Disable app rating for the future
          appRatingManager.disableRating()

          //Hide the app rating
          inlineNotificationManager.setRatingVisible(false)
          analyticsManager.trackAppUserFeedback(liked = true, rated = true)
          navigationController.rateApp()
        },
        negativeRes = R.string.app_rating_rate_us_no,
        negativeClickListener = {
          //Hide the app rating
          appRatingManager.disableRating()

          inlineNotificationManager.setRatingVisible(false)
          analyticsManager.trackAppUserFeedback(liked = true, rated = false)
        })
  }

  // Closing the card is tracked as cancelled, and it also disables later prompts.
  override fun onCloseClicked() {
    //Disable app rating for the future
    appRatingManager.disableRating()

    //Hide the app rating
    inlineNotificationManager.setRatingVisible(false)
    analyticsManager.trackAppUserFeedback(cancelled = true)
  }

  // Returns true for results this controller handles. A successful find-cameras or setup result
  // reloads the list and scrolls to the extra_camera_id camera, and it is claimed even when no id
  // is present. Discovery and Wi-Fi results restart discovery after the timeout() delay.
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
    return when {
      Navigator.intents.isResultOk(resultCode) && (Navigator.intents.isFindCamerasRequest(requestCode) || Navigator.intents.isSetupRequest(requestCode)) -> {
        data?.extras?.getString("extra_camera_id")?.let { loadCamerasAndScrollTo(it) }
        true
      }
      Navigator.intents.isDiscoveryResult(requestCode, resultCode, data) || Navigator.intents.isWifiRequest(requestCode) -> {
        timber.log.Timber.v("Camera Discovery Request")
        pendingSubscription = timeout().subscribe {
          startCameraDiscovery()
        }
        true
      }
      else -> false
    }
  }

  // Unlike loadCameras, the list is unsorted here. The scroll runs after the diff is dispatched,
  // so the position comes from the new list.
  private fun loadCamerasAndScrollTo(cameraId: String) {
    subscriptions.add(cameraDataManager.getDiscoveredCameraList(sort = false)
        .observeOn(AndroidSchedulers.mainThread())
        .map { it to DiffUtil.calculateDiff(CamerasDiffCallback(cameraAdapter.cameras, it)) }
        .subscribe({
          setVisibility(emptyView, it.first.isEmpty())
          cameraAdapter.cameras = it.first
          it.second.dispatchUpdatesTo(cameraAdapter)
          scrollToCamera(cameraId)
        }, {}))
  }

  // Returns null when the layout manager is not a LinearLayoutManager, and then nothing scrolls.
  // Offset 0 puts the camera at the top edge.
  private fun scrollToCamera(cameraId: String): Unit? {
    val position: Int = cameraAdapter.indexOfCamera(cameraId)
    return (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
  }

  // switchIfEmpty raises this when a discovery run stores no camera, and onError uses the type to
  // tell it apart from other failures.
  class NoCamerasFoundException : RuntimeException("No Cameras Found on Network")
}
