/*
 * Adapts a list of WorldCamera items to a RecyclerView. Each item inflates the video item layout
 * into a CameraItemViewHolder, which is bound to its camera and given the adapter's three
 * listeners. The listeners are set from outside and read at bind time, so holders bound earlier
 * keep the listeners that were current when they were bound. Item ids come from each camera's key,
 * and stable ids are switched on.
 */
package app.cameras.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvarel.controller.R;
import camera.list.holders.CameraViewHolder.FavouriteToggleListener;
import camera.list.holders.CameraViewHolder.WorldCameraRemoveListener;
import camera.list.holders.CameraViewHolder.WorldCameraSelectListener;
import camera.list.holders.CameraViewHolderAdapter;

import com.welvarel.data.WorldCamera;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CameraListAdapter extends CameraViewHolderAdapter<CameraItemViewHolder> {

    /**
     * Held as passed in; the item count, ids and binding all read this same list by position.
     */
    private final List<WorldCamera> worldCameras;

    @Nullable
    private WorldCameraRemoveListener removeListener;

    @Nullable
    private FavouriteToggleListener favouriteListener;

    @Nullable
    private WorldCameraSelectListener selectListener;

    public CameraListAdapter(@NotNull List<WorldCamera> worldCameras ) {

        this.worldCameras = worldCameras;
        // This has to run while no observer is registered, which holds in the constructor;
        // RecyclerView rejects the change once an observer exists.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int postion) {
        // The id is the key's int hashCode widened to long, so an item's id follows its camera
        // rather than its position.
        return this.worldCameras.get(postion).getKey().hashCode();
    }

    @Override
    public int getItemCount() {
        return this.worldCameras.size();
    }

    @Override
    public void onBindViewHolder(@NotNull CameraItemViewHolder holder, int position) {

        holder.bindCamera(this.worldCameras.get(position));
        // The remove listener becomes the holder's item click listener, and the select listener
        // becomes its settings click listener.
        holder.setItemClickListener(this.removeListener);
        holder.setFavouriteListener(this.favouriteListener);
        holder.setSettingsClickListener(this.selectListener);
    }

    @Override
    public CameraItemViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {

        LayoutInflater inflater =  LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.element_video_item, parent, false);
        Object companion = CameraItemViewHolder.Companion;
        return new CameraItemViewHolder(view);
    }

    public final void setRemoveListener(@Nullable WorldCameraRemoveListener listener) {
        this.removeListener = listener;
    }

    public final void setFavouriteListener(@Nullable FavouriteToggleListener listener) {
        this.favouriteListener = listener;
    }

    public final void setSelectListener(@Nullable WorldCameraSelectListener listener) {
        this.selectListener = listener;
    }
}
