/*
 * Puts the player's toolbar menu on top of the video overlay and handles its actions. setup shows
 * the favourite action to non-owners and the settings action to owners. A favourite tap either
 * adds the camera at once or asks before removing it. The change goes through WorldCameraManager,
 * and only a successful call replaces the locally held camera with a copy carrying the new flag,
 * after which the icon is redrawn from that camera.
 */
package com.welvarel.ui.activities.player

import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.welvarel.controller.R
import app.navigation.Navigator
import app.navigation.ToolbarController
import com.welvarel.data.WorldCamera
import com.welvarel.io.managers.WorldCameraManager

class VideoPlayerMenuController(toolbarController: ToolbarController,
                                private val navigationController: Navigator,
                                private val cameraDataManager: WorldCameraManager,
                                private var camera: WorldCamera) : VideoPlayerOverlayController(toolbarController), View.OnSystemUiVisibilityChangeListener, Toolbar.OnMenuItemClickListener {

    /**
     * Found in setup and null before it runs, so animateControls has no visible effect until setup
     * has run.
     */
    private var favouriteItem: MenuItem? = null

    override fun setup() {
        toolbarController.inflateMenu(R.menu.player_menu)
        favouriteItem = toolbarController.findMenuItem(R.id.action_favourite)
        val menuSettings = toolbarController.findMenuItem(R.id.action_settings)

        val myCamera = camera.isOwnedByCurrentUser

        favouriteItem?.isVisible = !myCamera
        menuSettings?.isVisible = myCamera

        // Sets the first icon from the favourite flag the camera arrived with.
        animateControls(camera.favourite)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val itemId = item.itemId

        //@formatter:off
        if (itemId == R.id.action_favourite) {
            // Passes the negated flag, so tapping a favourite asks to remove it and tapping a
            // non-favourite adds it.
            toggleFavourite(camera, !camera.favourite)
            return true
        } else if (itemId == R.id.action_settings) {
            navigationController.openPublicCameraSettings(camera)
            return true
        }
        //@formatter:on

        return false
    }

    private fun toggleFavourite(worldCamera: WorldCamera, fav: Boolean) {
        // Removal needs confirmation: only the positive button calls setFavourite, and the
        // negative button just closes the dialog, while adding happens without asking.
        if (!fav) {
            val adb = AlertDialog.Builder(decorView.context)

            adb.setTitle(R.string.favourites_remove_favourite_title)
            adb.setMessage(R.string.favourites_remove_favourite_message)
            adb.setNegativeButton(R.string.favourites_remove_favourite_no, null)
            adb.setPositiveButton(R.string.favourites_remove_favourite_yes) { dialogInterface, i -> setFavourite(worldCamera, false) }
            adb.show()
        } else {
            setFavourite(worldCamera, true)
        }
    }

    private fun setFavourite(worldCamera: WorldCamera, fav: Boolean) {
        // The call runs on an io thread and reports back on the main thread. On success camera is
        // replaced before doAfterTerminate redraws the icon; on failure camera is unchanged and
        // the icon keeps the old state. Example: favourite is true, the user confirms removal and
        // the call completes, so camera.favourite becomes false and the hollow icon appears.
        cameraDataManager.setFavorite(worldCamera, fav)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doAfterTerminate(rx.functions.Action0 { animateControls(camera.favourite) })
                .subscribe(rx.functions.Action0 { camera = worldCamera.copy(favourite = fav) },
                        rx.functions.Action1<Throwable> { throwable ->
                            timber.log.Timber.v(throwable, "Failed Adding Camera to Favourites")

                            Toast.makeText(decorView.context, R.string.video_player_failed_to_favourite_toast, Toast.LENGTH_SHORT).show()
                        })
    }

    private fun animateControls(favourite: Boolean) {
        // Shows the selected icon for a favourite and the hollow one otherwise.
        val icon = if (favourite) R.drawable.ic_favourites_selected else R.drawable.ic_favourites_hollow
        favouriteItem?.setIcon(icon)
    }

}
