/*
 * A status bar over the video player that shows the camera's title, its location and its motion
 * alert state: hidden, disarmed, armed, or muted with a countdown bar. On attach it injects its
 * dependencies, registers itself with the overlay controller and combines the latest camera result
 * with the latest channel list. Each combined value selects a StatusState on the main thread.
 * StatusState objects write directly into this view's private widgets and timer fields, and each
 * state first cancels any running mute timers. On detach the subscriptions are cleared and the
 * controller is handed null.
 */
package com.welvarel.controller.video.view

import androidx.core.content.ContextCompat
import android.content.Context
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.CalendarUtils
import app.di.ViewMembersInjector
import butterknife.bindView
import com.welvarel.controller.R
import com.welvarel.data.MDState
import com.welvarel.data.NotificationChannel
import com.welvarel.io.managers.CameraServiceManager
import com.welvarel.ui.activities.player.VideoPlayerOverlayController
import rx.Observable
import rx.Subscription
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DiscoveredCameraPlayerStatusView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

  interface Injector {
    fun inject(statusView: DiscoveredCameraPlayerStatusView)
  }

  private val mVideoTitle by bindView<TextView>(R.id.video_player_status_title_text)
  private val mVideoLocation by bindView<TextView>(R.id.video_player_status_location_text)
  private val motionDetection by bindView<TextView>(R.id.video_player_status_motion_text)
  private val muteProgressBar by bindView<ProgressBar>(R.id.video_player_mute_progress_bar)

  /**
   * Filled by the injector on each attach. The two observables feed subscribeToCameraStatus.
   */
  @Inject internal lateinit var videoPlayerActivityOverlayController: VideoPlayerOverlayController
  @Inject internal lateinit var cameraObservable: Observable<CameraServiceManager.CameraAndFeaturesResult>
  @Inject internal lateinit var notificationsObservable: Observable<List<NotificationChannel>>

  /**
   * Holds the camera status subscription and every mute timer. Detach uses clear() rather than
   * unsubscribe(), so the composite can still accept subscriptions after a later attach.
   */
  private val subscriptions = rx.subscriptions.CompositeSubscription()
  /**
   * Each assignment also adds the subscription to subscriptions, so one clear() on detach ends every
   * timer still running.
   */
  private var hideMuteSub: Subscription? = null
    set(value) {
      field = value
      if (value != null) {
        subscriptions.add(value)
      }
    }
  /**
   * Drives the once-per-second progress update while muted.
   */
  private var muteCountdownSub: Subscription? = null
    set(value) {
      field = value
      if (value != null) {
        subscriptions.add(value)
      }
    }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (!isInEditMode) {
      // Injection happens on attach rather than in the constructor, so each new attach injects
      // again.
      val injector = context.getSystemService("dagger_service_activity") as Injector
      injector.inject(this)
      videoPlayerActivityOverlayController.setControlsView(this)
      subscribeToCameraStatus()
    }
    // This runs in edit mode too, so the editor preview gets the orientation styling.
    setupOrientation(resources.configuration.orientation)
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    setupOrientation(newConfig.orientation)
  }

  override fun onDetachedFromWindow() {
    subscriptions.clear()
    videoPlayerActivityOverlayController.setControlsView(null)
    super.onDetachedFromWindow()
  }

  /**
   * Landscape shows the title and uses the sub_toolbar_50 colour. Any other orientation removes
   * the title from the layout and uses sub_toolbar.
   */
  private fun setupOrientation(orientation: Int) = when (orientation) {
    ORIENTATION_LANDSCAPE -> {
      mVideoTitle.visibility = View.VISIBLE
      setBackgroundColor(ContextCompat.getColor(context, R.color.sub_toolbar_50))
    }
    else -> {
      mVideoTitle.visibility = View.GONE
      setBackgroundColor(ContextCompat.getColor(context, R.color.sub_toolbar))
    }
  }

  private fun setTitleAndLocation(title: String, location: String) {
    // The title is upper-cased using the device's default locale.
    mVideoTitle.text = title.toUpperCase(Locale.getDefault())
    mVideoLocation.text = location
  }

  private fun subscribeToCameraStatus() {
    // combineLatest waits until both streams have emitted once, then emits again whenever either
    // stream emits.
    val sub = Observable.combineLatest(cameraObservable, notificationsObservable, CameraChannelsZipper)
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe({ (camera, notificationChannels) ->
          setTitleAndLocation(camera.name ?: "", camera.location ?: "")
          // Null name or location becomes an empty string. Any motion state not listed here hides
          // the motion text and the progress bar.
          when (camera.motionDetectionState) {
            // AVAILABLE and OFF both display as disarmed.
            MDState.AVAILABLE, MDState.OFF -> StatusState.DisarmedState.applyState(this)
            // ON with no channels has no mute window to check, so it displays as armed.
            MDState.ON -> if (notificationChannels.isEmpty()) {
                StatusState.ArmedState.applyState(this)
              } else {
                // Only the first channel's mute window is checked, and a missing bound counts as
                // 0.
                val muteFrom = notificationChannels[0].muteFromUTC ?: 0L
                val muteUntil = notificationChannels[0].muteUntilUTC ?: 0L
                val currentTime = CalendarUtils.getCurrentTime()
                // Muted only strictly inside the window. For a window from 1000 to 5000, time 3000
                // is muted, while 5000 or later is armed.
                if (muteUntil > currentTime && muteFrom < currentTime) {
                  StatusState.MutedState(muteFrom, muteUntil).applyState(this)
                } else {
                  StatusState.ArmedState.applyState(this)
                }
              }
            else -> StatusState.HiddenState.applyState(this)
          }
        }, ErrorLogger)
    subscriptions.add(sub)
  }

  /**
   * Each subclass calls super.applyState first, so timers from an earlier MutedState are cancelled
   * before the new state is drawn.
   */
  private sealed class StatusState {

    object HiddenState : StatusState() {

      override fun applyState(view: DiscoveredCameraPlayerStatusView) {
        super.applyState(view)
        view.motionDetection.visibility = View.GONE
        view.muteProgressBar.visibility = View.GONE
      }
    }

    object DisarmedState : StatusState() {

      override fun applyState(view: DiscoveredCameraPlayerStatusView) {
        super.applyState(view)
        view.muteProgressBar.visibility = View.GONE
        view.motionDetection.apply {
          setTextColor(ContextCompat.getColor(view.context, R.color.highlight))
          visibility = View.VISIBLE
          setText(R.string.alert_player_status_disarmed)
          setDrawables()
        }
      }
    }

    object ArmedState : StatusState() {

      override fun applyState(view: DiscoveredCameraPlayerStatusView) {
        super.applyState(view)
        view.muteProgressBar.visibility = View.GONE
        view.motionDetection.apply {
          setTextColor(ContextCompat.getColor(view.context, R.color.primary))
          visibility = View.VISIBLE
          setText(R.string.alert_player_status_armed)
          setDrawables(right = R.drawable.ic_motion_armed_dot)
        }
      }
    }

    class MutedState(private val muteFromUTC: Long, private val muteUntilUTC: Long) : StatusState() {
      override fun applyState(view: DiscoveredCameraPlayerStatusView) {
        super.applyState(view)
        view.muteProgressBar.visibility = View.VISIBLE
        view.motionDetection.apply {
          setTextColor(ContextCompat.getColor(view.context, R.color.orange))
          visibility = View.VISIBLE
          setText(R.string.alert_player_status_muted)
          setDrawables(right = R.drawable.ic_motion_muted_dot)
        }
        // Milliseconds represented by one step of the progress bar
        val muteLength = (muteUntilUTC - muteFromUTC) / view.muteProgressBar.max
        // Fires once, at the end of the mute window, and switches to ArmedState, which also
        // cancels both mute timers.
        view.hideMuteSub = Observable.timer(muteUntilUTC - CalendarUtils.getCurrentTime(), TimeUnit.MILLISECONDS)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { StatusState.ArmedState.applyState(view) }
        // Every second, the progress is set to the remaining steps. With 180000 ms left at 6000 ms
        // per step, the bar shows 30.
        view.muteCountdownSub = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe {
              val timeRemaining = getMuteUntil() - CalendarUtils.getCurrentTime()
              val progressRemaining = timeRemaining / muteLength
              view.muteProgressBar.progress = progressRemaining.toInt()
            }
      }

      fun getMuteUntil() = muteUntilUTC
    }

    /**
     * Cancels both mute timers. The fields keep the ended subscriptions until a MutedState assigns
     * new ones.
     */
    open fun applyState(view: DiscoveredCameraPlayerStatusView) {
      view.hideMuteSub?.unsubscribe()
      view.muteCountdownSub?.unsubscribe()
    }
  }

  interface DiscoveredCameraPlayerStatusViewInjector : ViewMembersInjector<DiscoveredCameraPlayerStatusView>
}
