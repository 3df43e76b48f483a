/*
 * Shows an icon and two lines of text for the current network connection, and keeps them updated
 * from NetworkStateManager while the view is attached to a window. The constructor injects the
 * manager unless the view is in edit mode. onAttachedToWindow subscribes to the state stream and
 * passes each value to updateState. onDetachedFromWindow ends that subscription. The three child
 * views are bound lazily by id, so they must exist in the inflated layout before the first update
 * arrives.
 */
package com.welvarel.controller.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.di.ViewMembersInjector
import app.discovery.NetworkStateManager
import butterknife.bindView
import com.welvarel.controller.R
import com.welvarel.data.NetworkState
import rx.Subscription
import javax.inject.Inject

class NetworkStateLayout(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

  internal val wifiImageView: ImageView by bindView(R.id.connectivity_state_image_switcher)
  internal val connectionTextView: TextView by bindView(R.id.connectivity_state_connection_text)
  internal val stateTextView: TextView by bindView(R.id.connectivity_state_state_text)

  @Inject internal lateinit var networkStateManager: NetworkStateManager

  /**
   * Set on attach and stays null in edit mode, which is why detach uses a null-checked call.
   */
  private var stateSubscription: Subscription? = null

  init {
    if (!isInEditMode) {
      // The injector comes from the activity context under this service key. The cast is
      // unchecked, so a context that does not provide it fails here.
      val injector = this.context.getSystemService("dagger_service_activity") as ViewMembersInjector<NetworkStateLayout>
      injector.injectView(this)
    }
  }

  fun updateState(networkState: NetworkState) {
    // A state that is neither Disconnected nor Connected matches no branch and leaves the views
    // unchanged.
    when (networkState) {
      // Matched by equality against the single Disconnected instance.
      NetworkState.Disconnected.INSTANCE -> {
        wifiImageView.setImageResource(R.drawable.ic_bad_network)
        connectionTextView.setText(R.string.connectivity_not_connected_to)
        stateTextView.setText(R.string.connectivity_state_disconnected)
      }
      is NetworkState.Connected -> {
        wifiImageView.setImageResource(R.drawable.ic_good_network)
        // Only the Wifi branch below replaces this text. Other connected kinds keep the generic
        // connected-to text.
        connectionTextView.setText(R.string.connectivity_connected_to)
        when (networkState) {
          is NetworkState.Connected.Wifi -> {
            connectionTextView.setText(R.string.connectivity_connected_to_wifi)
            // The SSID is shown trimmed, so " Home " displays as "Home".
            stateTextView.text = networkState.ssid.trim()
          }
          NetworkState.Connected.Ethernet.INSTANCE -> {
            stateTextView.setText(R.string.connectivity_state_ethernet)
          }
          NetworkState.Connected.Mobile.INSTANCE -> {
            stateTextView.setText(R.string.connectivity_state_mobile)
          }
          else -> {
            // Any other Connected subtype falls back to a generic connected label.
            stateTextView.setText(R.string.connectivity_state_connected)
          }
        }
      }
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // In the layout editor the manager was never injected, so nothing is subscribed.
    if (isInEditMode) return

    // Updates are delivered on the scheduler passed to observeOn(), and updateState touches views, so that
    // step must stay before the subscriber.
    stateSubscription = networkStateManager.observeNetworkState()
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe { updateState(it) }
  }

  override fun onDetachedFromWindow() {
    stateSubscription?.unsubscribe()
    super.onDetachedFromWindow()
  }

  interface NetworkStateLayoutInjector : ViewMembersInjector<NetworkStateLayout>
}
