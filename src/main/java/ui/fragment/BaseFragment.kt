/*
 * Base for fragments that build their component in onAttach from the host activity's component,
 * inject themselves with it and clear it in onDestroy. A layoutId of -1 leaves view creation to
 * Fragment.
 */
package ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.di.ActivityComponent
import app.di.ComponentMarker
import app.di.FragmentInjector
import app.di.ServiceLookup

abstract class BaseFragment<C : ComponentMarker, A : ActivityComponent> : Fragment() {

  private var component: C? = null

  private val layoutResId = -1

  protected abstract fun createComponent(activityComponent: A): C?

  protected open val layoutId
    @LayoutRes get() = layoutResId

  fun getComponent() = component

  override fun onDestroy() {
    component = null
    super.onDestroy()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // attachToRoot is false because the fragment's container adds the returned view itself.
    return when (layoutId) {
      -1 -> super.onCreateView(inflater, container, savedInstanceState)
      else -> inflater.inflate(layoutId, container, false)
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    val activityComponent = activity?.let { ServiceLookup.getActivityServiceOrNull<A>(it) }
    component = createComponent(activityComponent as A)
    // Injection is skipped when createComponent returns null, and the cast requires the component
    // to implement FragmentInjector.
    component?.let{
      (it as FragmentInjector<BaseFragment<C,A>>).injectFragment(this)
    }
  }
}
