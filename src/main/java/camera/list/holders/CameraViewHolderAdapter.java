/*
 * RecyclerView adapter base that forwards window attach and detach events to holders that
 * implement ViewLifecycleListener.
 */
package camera.list.holders;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public abstract class CameraViewHolderAdapter<T extends CameraViewHolder> extends RecyclerView.Adapter<T> {

    /**
     * Starts false, so no holder gets onAttachView until setLifecycleCallbacksEnabled(true) is
     * called.
     */
    private boolean lifecycleCallbacksEnabled;

    // Lifecycle-aware holders get onAttachView only while callbacks are enabled.
    @Override
    public void onViewAttachedToWindow(@NotNull T holder) {
            super.onViewAttachedToWindow(holder);
    // The holder hook runs after super on attach and before super on detach.
    if (lifecycleCallbacksEnabled && (holder instanceof ViewLifecycleListener)) {
            ((ViewLifecycleListener) holder).onAttachView();
        }
    }

    public final void setLifecycleCallbacksEnabled( final boolean enabled) {
        this.lifecycleCallbacksEnabled = enabled;
    }

    // onDetachView is always delivered, whether callbacks are enabled or not.
    @Override
    public void onViewDetachedFromWindow(@NotNull T holder) {
        if (holder instanceof ViewLifecycleListener) {
            ((ViewLifecycleListener) holder).onDetachView();
        }

        super.onViewDetachedFromWindow(holder);
    }


}
