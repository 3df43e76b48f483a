/*
 * Base RecyclerView holder for camera items, together with the listener interfaces that item views
 * call back through. The WorldCamera listeners cover favourite toggling, which reports its outcome
 * through a Boolean callback, plus select and remove actions. The DiscoveredCamera listeners cover
 * click, add, dismiss and select.
 */
package camera.list.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.WorldCamera;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public abstract class CameraViewHolder extends RecyclerView.ViewHolder {

    public CameraViewHolder(@NotNull View itemView) {
        super(itemView);
    }

    public interface FavouriteToggleListener {
        /**
         * ChannelController invokes the callback with true on success and false on failure.
         */
        void toggleFavourite(@NotNull WorldCamera camera,  boolean newState, @NotNull Function1<? super Boolean, Unit> callback);
    }

    public interface WorldCameraSelectListener {
        void favourite(@NotNull WorldCamera camera);
    }

    public interface WorldCameraRemoveListener {
        void unfavourite(@NotNull WorldCamera camera);
    }

    public interface DiscoveredCameraItemListener {
        void onItemClick(@NotNull DiscoveredCamera discoveredCamera);
    }

    public interface DiscoveredCameraAddListener {
        void add(@NotNull DiscoveredCamera discoveredCamera);
    }

    public interface DiscoveredCameraDismissListener {
        void dismiss( @NotNull DiscoveredCamera discoveredCamera);
    }

    public interface DiscoveredCameraSelectListener {
        void select( @NotNull DiscoveredCamera discoveredCamera);
    }
}
