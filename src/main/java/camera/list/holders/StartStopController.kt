/*
 * Tracks whether a camera list is both active and visible. It forwards each change of that
 * combined state to the adapter, to the attached view holders and to a callback. The started and
 * running flags stop a true or false dispatch from repeating until the opposite one has been sent.
 */
package camera.list.holders

import androidx.recyclerview.widget.RecyclerView
import app.navigation.Marker

class StartStopController : Marker {
  private var visible: Boolean = false
  private var active: Boolean = false
  private var running: Boolean = false
  private var started: Boolean = false
  private var recyclerView: RecyclerView? = null
  private var callback: (Boolean) -> Unit = IgnoreCallback
  private var adapter: CameraViewHolderAdapter<out CameraViewHolder>? = null

  fun isVisible() = visible

  fun setVisible(visible: Boolean) {
    // dispatchVisibility runs before the field is updated, so it gets the new visible value
    // together with the current active one.
    if (this.visible != visible) {
      dispatchVisibility(active, visible)
    }
    this.visible = visible
  }

  fun setActive(active: Boolean) {
    if (this.active != active) {
      dispatchVisibility(active, visible)
    }
    this.active = active
  }

  fun setRecyclerView(recyclerView: RecyclerView?) {
    this.recyclerView = recyclerView
  }

  fun setAdapter(adapter: CameraViewHolderAdapter<out CameraViewHolder>) {
    this.adapter?.setLifecycleCallbacksEnabled(false)
    // The new adapter is enabled from the current flags, not from the started state.
    adapter.setLifecycleCallbacksEnabled(active && visible)
    this.adapter = adapter
  }

  fun setVisibleCallback(callback: (Boolean) -> Unit) {
    this.callback = callback
  }

  fun dispatchVisibility(active: Boolean, visible: Boolean) {
    val dispatch = { v: Boolean ->
      adapter?.setLifecycleCallbacksEnabled(v)
      applyToHolders(recyclerView, v)
      callback(v)
    }
    when {
      active && visible && !started -> {
        dispatch(true)
        started = true
        running = false
      }
      // Example: setActive(true) while hidden sends false once; setVisible(true) then sends true;
      // a later setVisible(false) sends false again.
      !(active && visible) && !running -> {
        dispatch(false)
        started = false
        running = true
      }
    }
  }

  /**
   * Only child views currently attached to the RecyclerView are reached; a null view gives an
   * empty range.
   */
  fun applyToHolders(view: RecyclerView?, visible: Boolean) {
    (0 until (view?.childCount ?: 0))
        .map { view?.getChildViewHolder(view.getChildAt(it)) }
        .filterIsInstance<ViewLifecycleListener>()
        .forEach {
          when {
            visible -> it.onAttachView()
            !visible -> it.onDetachView()
          }
        }
  }

  private object IgnoreCallback : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {

    }
  }
}
