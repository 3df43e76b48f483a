/*
 * Camera holder base that takes part in CameraViewHolderAdapter's attach and detach forwarding by
 * implementing ViewLifecycleListener.
 */
package camera.list.holders;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public abstract class LifecycleCameraViewHolder extends CameraViewHolder implements ViewLifecycleListener {
    public LifecycleCameraViewHolder(@NotNull View itemView) {
        super(itemView);
    }
}
