/*
 * Each public extension only chooses two lambdas and passes them to one of four private builders:
 * the container to watch, and how to find a view by id on the receiver. bound and boundOptional
 * wrap them in a BoundView that caches the result per container. found and foundOptional return a
 * stateless ReadOnlyProperty, and viewNotFound supplies the shared error for the non-optional
 * variants.
 */
package butterknife

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.navigation.ViewPresenter
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/*
 * View-binding delegates by view id, looked up lazily on first read.
 *
 * bindView / bindOptionalView keep the view they found for as long as the container view (the
 * activity, the fragment's view, the holder's item view, the presenter's attached view) stays the
 * same, and look it up again once the container changes. findView / findOptionalView look the view
 * up on every read. bindView and findView throw when the id is not found; the optional variants
 * return null.
 */

fun <V : View> View.bindView(id: Int): ReadOnlyProperty<View, V> =
    bound(id, { it }, { findViewById(it) })

/**
 * For View and Activity the container is the receiver itself, which does not change, so the id is
 * looked up on the first read only.
 */
fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> =
    bound(id, { it }, { findViewById(it) })

/**
 * A Fragment's view is null before it is created and after it is destroyed. A read at those times
 * gets null from the finder and throws viewNotFound.
 */
fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> =
    bound(id, { it.view }, { view?.findViewById(it) })

fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
    bound(id, { it.itemView }, { itemView.findViewById(it) })

fun <V : View> ViewPresenter.bindView(id: Int): ReadOnlyProperty<ViewPresenter, V> =
    bound(id, { it.view }, { view?.findViewById(it) })

fun <V : View> Fragment.bindOptionalView(id: Int): ReadOnlyProperty<Fragment, V?> =
    boundOptional(id, { it.view }, { view?.findViewById(it) })

fun <V : View> Fragment.findView(id: Int): ReadOnlyProperty<Fragment, V> =
    found(id, { view?.findViewById(it) })

fun <V : View> RecyclerView.ViewHolder.findView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
    found(id, { itemView.findViewById(it) })

fun <V : View> ViewPresenter.findView(id: Int): ReadOnlyProperty<ViewPresenter, V> =
    found(id, { view?.findViewById(it) })

fun <V : View> Fragment.findOptionalView(id: Int): ReadOnlyProperty<Fragment, V?> =
    foundOptional(id, { view?.findViewById(it) })

fun <V : View> ViewPresenter.findOptionalView(id: Int): ReadOnlyProperty<ViewPresenter, V?> =
    foundOptional(id, { view?.findViewById(it) })

private fun viewNotFound(id: Int, property: KProperty<*>): Nothing =
    throw IllegalStateException("View ID $id for '${property.name}' not found.")

/**
 * The cast to V is unchecked under erasure, so an id whose view has another type fails with
 * ClassCastException where the property is read, not here.
 */
@Suppress("UNCHECKED_CAST")
private fun <T, V : View> bound(id: Int, container: (T) -> Any?, finder: T.(Int) -> View?): ReadOnlyProperty<T, V> =
    BoundView(container) { thisRef: T, property -> thisRef.finder(id) as V? ?: viewNotFound(id, property) }

@Suppress("UNCHECKED_CAST")
private fun <T, V : View> boundOptional(id: Int, container: (T) -> Any?, finder: T.(Int) -> View?): ReadOnlyProperty<T, V?> =
    BoundView(container) { thisRef: T, _ -> thisRef.finder(id) as V? }

@Suppress("UNCHECKED_CAST")
private fun <T, V : View> found(id: Int, finder: T.(Int) -> View?): ReadOnlyProperty<T, V> =
    ReadOnlyProperty { thisRef: T, property -> thisRef.finder(id) as V? ?: viewNotFound(id, property) }

@Suppress("UNCHECKED_CAST")
private fun <T, V : View> foundOptional(id: Int, finder: T.(Int) -> View?): ReadOnlyProperty<T, V?> =
    ReadOnlyProperty { thisRef: T, _ -> thisRef.finder(id) as V? }

private class BoundView<T, V>(
    private val container: (T) -> Any?,
    private val lookup: (T, KProperty<*>) -> V
) : ReadOnlyProperty<T, V> {

    /**
     * Marks "not looked up yet", so an optional view that was found to be null is still cached as
     * null.
     */
    private object UNSET

    private var boundTo: Any? = null
    private var value: Any? = UNSET

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: T, property: KProperty<*>): V {
        val source = container(thisRef)
        // A null container forces a lookup on every read, and a container of another identity
        // replaces the cached view. Example: fragment view A gave button b1; after recreation,
        // view B !== A, so the next read looks the id up in B and caches B's button.
        if (value === UNSET || source == null || source !== boundTo) {
            value = lookup(thisRef, property)
            boundTo = source
        }
        return value as V
    }
}
