/*
 * Callbacks for item holders attaching to or detaching from a list, and for items moving between
 * two positions.
 */
package camera.list.holders;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public interface CameraItemCallbacks {
    void onItemAttached(@NotNull RecyclerView.ViewHolder holder);
    void onItemDetached(@NotNull RecyclerView.ViewHolder holder);
    void onItemsMoved(int startPosition, int endPosition);
}
