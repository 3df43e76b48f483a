/*
 * Fans an activity result out to registered listeners until one handles it and, being a listener
 * itself, reports whether any of them did.
 */
package app.home.result;

import android.content.Intent;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityResultDispatcher implements ActivityResultListener {
    /**
     * Only the keys matter. Weak keys mean a registration does not keep a listener alive, and a
     * collected listener drops out without removeListener. Iteration follows hash order, not
     * registration order.
     */
    private final WeakHashMap<ActivityResultListener, Object> listenerMap = new WeakHashMap<ActivityResultListener, Object>(10);

    public final void addListener(ActivityResultListener activityResultListener) {
        Intrinsics.checkParameterIsNotNull(activityResultListener, "activityResultListener");
        this.listenerMap.put(activityResultListener, (Object)null);
    }

    public final void removeListener(ActivityResultListener activityResultListener) {
        Intrinsics.checkParameterIsNotNull(activityResultListener, "activityResultListener");
        // Removing an unknown listener does nothing.
        if (this.listenerMap.containsKey(activityResultListener)) {
            this.listenerMap.remove(activityResultListener);
        }
    }

    // Stops at the first listener that handles the result.
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Set<ActivityResultListener> keys = this.listenerMap.keySet();
        Intrinsics.checkExpressionValueIsNotNull(keys, "listenerMap.keys");
        boolean handled;
        // With no listeners, the result counts as unhandled.
        if (keys instanceof Collection && ((Collection) keys).isEmpty()) {
            handled = false;
        } else {
            Iterator<ActivityResultListener> iterator = keys.iterator();

            while(iterator.hasNext()) {
                ActivityResultListener listener = iterator.next();
                if (listener.onActivityResult(requestCode, resultCode, data)) {
                    handled = true;
                    return handled;
                }
            }

            handled = false;
        }

        return handled;
    }
}
