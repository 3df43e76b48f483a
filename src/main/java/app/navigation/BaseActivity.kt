/*
 * Base for activities that own a dependency component. It builds the component from the parent
 * service before super.onCreate and exposes it through getSystemService. It then injects itself
 * and restores extras through bundleController, and it drops the component in onDestroy.
 */
package app.navigation

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import app.di.ActivityInjector
import app.di.AppProvisions
import app.di.ServiceLookup
import app.di.ServiceComponent

abstract class BaseActivity<C : AppProvisions> : AppCompatActivity() {

  private var component: C? = null

  private val layoutResId = -1

  @LayoutRes
  protected open fun getLayoutId() = layoutResId

  lateinit var bundleController: ActivityExtras

  protected abstract fun createComponent(serviceComponent: ServiceComponent): C?

  protected fun setTranslucentStatus() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }
  }

  /**
   * The !! throws if the content frame is not found.
   */
  protected fun getRootView(): View = findViewById<View>(android.R.id.content)!!

  private fun restoreState(savedInstanceState: Bundle?) {
    bundleController.readIntentExtras(savedInstanceState)
  }

  override fun getSystemService(name: String): Any? {
    return when {
      // Exposes the activity component to lookups by the ServiceLookup activity-service name; null
      // before onCreate and after onDestroy.
      ServiceLookup.isActivityService(name) -> component
      else -> super.getSystemService(name)
    }
  }

  public open override fun onCreate(savedInstanceState: Bundle?) {
    val component = ServiceLookup.getParentService(this)
    // Assigned before super.onCreate so getSystemService can already return the component while
    // the framework's onCreate runs.
    this.component = createComponent(component)
    super.onCreate(savedInstanceState)
    inflateLayout()
    (getSystemService("dagger_service_activity") as ActivityInjector<BaseActivity<C>>)
        .inject(this)
    // Runs after inject because it reads the lateinit bundleController, and reading that field
    // while it is unassigned throws UninitializedPropertyAccessException.
    restoreState(savedInstanceState)
  }

  override fun onDestroy() {
    super.onDestroy()
    this.component = null
  }

  override fun onSaveInstanceState(outState: Bundle) {
    bundleController.saveExtras(outState)
    super.onSaveInstanceState(outState)
  }

  private fun inflateLayout() {
    // The default of -1 means no layout, and setContentView is then skipped.
    getLayoutId()
        .takeIf { it != -1 }
        ?.also { this.setContentView(it) }
  }
}
