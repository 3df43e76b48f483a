/*
 * Supplies the browse list of a camera channel. It reuses ChannelController behaviour and only
 * chooses the camera source, adds an empty-state header and ignores toolbar items.
 */
package app.cameras.list;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.discovery.NetworkStateManager;
import app.navigation.Navigator;
import com.welvarel.controller.R;

import camera.list.holders.StartStopController;

import com.welvarel.data.WorldCamera;
import com.welvarel.io.managers.WorldCameraManager;

import java.util.List;

import rx.Observable;

public final class DiscoverPresenter extends ChannelController {
    private final WorldCameraManager cameraDataManager;

    public DiscoverPresenter(NetworkStateManager networkStateManager, RecyclerView.LayoutManager layoutManager, Navigator navigationController, StartStopController lifeCycleControllerHelper, WorldCameraManager cameraDataManager) {
        super(navigationController, networkStateManager, cameraDataManager, lifeCycleControllerHelper, layoutManager);
        // Kept as its own field because createCameraObservable reads it; the same manager also
        // goes to the base constructor.
        this.cameraDataManager = cameraDataManager;
    }

    @Override
    protected Observable<List<WorldCamera>> createCameraObservable() {
        // The shared (public) cameras, each marked as favourite or not for the user.
        // FavouritesPresenter reads getFavoriteCameras.
        return this.cameraDataManager.getWorldCameras();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Always returns false, leaving toolbar clicks to other listeners.
        return false;
    }

    @Override
    protected void onCreateHeader(ViewGroup header) {
        // Inflates the discover empty-state layout straight into header, with attachToRoot set to
        // true, using the header's own context.
        LayoutInflater.from(header != null ? header.getContext() : null).inflate(R.layout.channel_discover_empty, header, true);
    }
}
