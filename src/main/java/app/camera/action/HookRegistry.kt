/*
 * Loads camera action modules declared in the app manifest's meta-data and serves what they
 * contribute, keyed by action type. loadModules instantiates each declared registry and hands it
 * to register. register fills two lazily created maps: one descriptor per type, and a handler list
 * per type that several modules can extend. findEntry falls back to NullEntry, and processCamera
 * merges the handlers for a type into one Completable whose errors are logged and swallowed.
 */
package app.camera.action

import android.app.Application
import android.content.ContentValues.TAG
import android.content.pm.PackageManager
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.welvarel.data.DiscoveredCamera
import app.config.BaseApplication
import rx.Completable
import rx.Single

internal class HookRegistry {

  private val hooks: MutableMap<CameraActionType, CameraActionDescriptor> by lazy(HookMapFactory)

  private val processors: MutableMap<CameraActionType, MutableList<CameraActionHandler>> by
  lazy(ProcessorMapFactory)

  /**
   * Only meta-data keys starting with "com.welvarel.hookregister" are read; each value must name a
   * class with the app component as its first constructor's argument.
   */
  fun loadModules(application: Application) {
    // metaData is null when the manifest declares none, and the safe calls below then make the
    // method do nothing.
    val metaData = application.packageManager.getApplicationInfo(application.packageName, PackageManager.GET_META_DATA).metaData
    metaData
        ?.keySet()
        ?.filter { it.startsWith("com.welvarel.hookregister") }
        ?.forEach { key ->
          metaData.getString(
              key
          )?.apply {
            // Only ClassNotFoundException is caught here; any other exception from the cast or the
            // constructor reaches the caller.
            try {
              val clazz: Class<*> = Class.forName(this)

              if (CameraActionRegistry::class.java.isAssignableFrom(clazz)) {
                val component = (application as BaseApplication).getAppComponent()

                val module = clazz.constructors[0].newInstance(component)
                if (module is CameraActionRegistry) {
                  register(module)
                }
              }
            } catch (e: ClassNotFoundException) {
              Log.e(TAG, "Invalid declared class for a module", e)
            }

          }
        }
  }

  /**
   * Types with no registered descriptor get NullEntry, so callers never receive null.
   */
  @Suppress("UNCHECKED_CAST")
  fun findEntry(hook: CameraActionType): CameraActionDescriptor = hooks[hook] ?: NullEntry

  fun processCamera(
    hook: CameraActionType,
    camera: DiscoveredCamera
  ): Completable {

    return when {
      // With no handlers registered at all this completes at once; if handlers exist but none for
      // this type, merging the empty list also completes immediately.
      processors.isEmpty() -> Completable.complete()
      else -> Completable.merge(processors[hook]
          ?.map { it.createAction(camera) } ?: emptyList()
      )
          .onErrorResumeNext(ErrorHandler)
    }

  }

  private fun register(registry: CameraActionRegistry) {

    registry.getProviders().asSequence()
        .forEach {
          // Each type can have only one descriptor: registering it again throws
          // IllegalStateException from error().
          when (hooks.containsKey(it.key)) {
            true -> error("Hook ${it.key} can't be registered twice")
            else -> hooks[it.key] = it.value
          }
        }

    registry.getActionFactories().asSequence().forEach {
      it.also {
        // Handlers accumulate, so when two modules supply the same type, both run in
        // processCamera.
        if (!processors.containsKey(it.key)) {
          processors[it.key] = mutableListOf()
        }

        processors[it.key]?.apply {
          addAll(it.value)
        }
      }
    }

  }

  object NullEntry : CameraActionDescriptor {
    /**
     * Always throws NotImplementedError; checkEnabled emitting false is how this entry can be
     * recognised.
     */
    override fun getScreenClass(): Class<out AppCompatActivity>
      = throw NotImplementedError("Something is trying")

    override fun checkEnabled(camera: DiscoveredCamera): Single<Boolean> {
      return Single.just(false)
    }
  }

  private object HookMapFactory : () -> MutableMap<CameraActionType, CameraActionDescriptor> {
    override fun invoke() = mutableMapOf<CameraActionType, CameraActionDescriptor>()
  }

  private object ProcessorMapFactory : () -> MutableMap<CameraActionType, MutableList<CameraActionHandler>> {
    override fun invoke() = mutableMapOf<CameraActionType, MutableList<CameraActionHandler>>()

  }

  // Logs a failing hook processor and lets the merged work complete
  private object ErrorHandler : rx.functions.Func1<Throwable, Completable> {
    override fun call(t: Throwable): Completable {
      timber.log.Timber.e(t, "Hook processor error")
      return Completable.complete()
    }
  }
}
