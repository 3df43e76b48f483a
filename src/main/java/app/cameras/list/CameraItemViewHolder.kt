/*
 * Shows one camera as a list card with a live video stream, its name and location, and either a
 * favourite button or a settings button. bindCamera fills the card and points the player at the
 * camera's stream, while onAttachView and onDetachView start and stop playback. playbackRequested
 * remembers whether the holder is attached, so a stream bound later starts at once. Player
 * callbacks render CameraItemState objects to switch the card's look, and visit stores the state
 * that gets first say on plain card clicks.
 */
package app.cameras.list

import android.net.Uri
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.res.AppUtils
import com.welvarel.controller.R.drawable as CameraCreator
import com.welvarel.controller.R
import camera.list.holders.CameraViewHolder
import camera.list.holders.LifecycleCameraViewHolder
import app.preferences.OwlrPreferences as AppPreferences
import butterknife.bindView
import butterknife.findView
import com.facebook.drawee.view.SimpleDraweeView
import com.welvarel.data.WorldCamera
import com.welvarel.video.view.IjkVideoView
import timber.log.Timber
import tv.danmaku.ijk.media.player.IMediaPlayer

class CameraItemViewHolder(itemView: View) : LifecycleCameraViewHolder(itemView), CameraItemState.ItemStateVisitor, View.OnClickListener {


    val nameTextView: TextView by bindView(R.id.video_item_name_text)
    val subtitleTextView: TextView by bindView(R.id.video_item_subtitle_text)
    val connectingText: View by findView(R.id.video_item_connecting_text)
    val videoView: IjkVideoView by bindView(R.id.video_item_video_view)
    val snapshotImageView: SimpleDraweeView by bindView(R.id.video_item_snapshot_drawee_view)
    val placeholderImageView: View by bindView(R.id.video_item_placeholder_image)
    val progressBar: View by findView(R.id.video_item_name_loading_progress_bar)
    val favouriteButton: ImageButton by bindView(R.id.video_item_favourite_button)
    val settingsButton: View by bindView(R.id.video_item_settings_button)
    val newLabel: View by findView(R.id.video_item_new_label)
    val noConnectionImageView: View by findView(R.id.video_item_no_connection_image)
    val noConnectionTextView: View by findView(R.id.video_item_no_connection_text)
    val retryTextView: View by findView(R.id.video_item_no_retry_text)
    val rebooting2TextView: View by findView(R.id.video_item_rebooting2_text)
    val rebootingFailedTextView: View by findView(R.id.video_item_reboot_failed_text)
    val testing2TextView: View by findView(R.id.video_item_testing2_text)
    val testingRetryTextView: View by findView(R.id.video_item_testing_failed_more_info_text)
    val testingFailedTextView: View by findView(R.id.video_item_testing_failed_text)
    val cardView: CardView by bindView(R.id.video_card_view)

    /**
     * Preferences are fetched on first access, which happens in bindCamera when the new label is
     * decided.
     */
    private val settingsLazy by lazy {
        AppUtils.getSettings().owlrPreferences
    }
    private val settings: AppPreferences
        get() = settingsLazy

    /**
     * Starts idle and changes only through visit; onClick asks this state to handle plain card
     * clicks before the item listener sees them.
     */
    var state: CameraItemState = CameraItemState.IdleItemState.INSTANCE

    override fun visit(state: CameraItemState) { this.state = state }

    private var camera: WorldCamera? = null
    /**
     * True between onAttachView and onDetachView; startStream reads it to decide whether a newly
     * bound stream should begin playing now or wait for attachment.
     */
    private var playbackRequested = false

    private var removeListener: CameraViewHolder.WorldCameraRemoveListener? = null
    private var settingsClickListener: CameraViewHolder.WorldCameraSelectListener? = null
    private var favouriteListener: CameraViewHolder.FavouriteToggleListener? = null

    /**
     * The holder is the single click listener for all three views, and onClick tells them apart by
     * comparing the view.
     */
    init {
        itemView.setOnClickListener(this)
        favouriteButton.setOnClickListener(this)
        settingsButton.setOnClickListener(this)
    }

    override fun onDetachView() {
        // Cleared before stopping, so a camera bound while detached does not auto-start its
        // stream.
        playbackRequested = false
        CameraItemState.IdleItemState.INSTANCE.render(this)
        videoView.stopPlayback()
    }

    override fun onClick(view: View) {
        if (view == favouriteButton) {
            val listener = this.favouriteListener
            val current = camera
            if (listener == null || current == null) {
                return
            }
            val favourite = !current.favourite
            // The new value is the inverse of the bound camera's flag; the card changes only after
            // the listener reports confirmation through the callback.
            listener.toggleFavourite(current, favourite, { confirmed ->
                // The update is only valid if the camera instance has not been rebound to
                // a different value since the start of the request
                val previous = camera
                // Uses equals, so the update still applies if the holder was rebound meanwhile to
                // an equal camera.
                if (current == previous && confirmed) {
                    val updated = current.copy(favourite = favourite)
                    // Because the copy differs in favourite, bindCamera passes its equality check
                    // and reloads name, buttons and stream for the updated camera.
                    bindCamera(updated)
                    updateFavourite(updated, favourite)
                }
            })
        } else if (view == settingsButton) {
            // The elvis return leaves onClick silently when no camera is bound; the same holds for
            // the fallback below.
            settingsClickListener?.favourite(camera ?: return)
        } else if (!state.handleClick(this)) {
            removeListener?.unfavourite(camera ?: return)
        }
    }

    fun setItemClickListener(listener: CameraViewHolder.WorldCameraRemoveListener?) {
        this.removeListener = listener
    }


    fun setSettingsClickListener(listener: CameraViewHolder.WorldCameraSelectListener?) {
        settingsClickListener = listener
    }

    fun setFavouriteListener(listener: CameraViewHolder.FavouriteToggleListener?) {
        this.favouriteListener = listener
    }

    fun bindCamera(newCamera: WorldCamera?) {
        if (newCamera == null) {
            return
        }
        // Evaluated before the equality check, so the label refreshes even when the same camera is
        // bound again; a null creation date yields false and hides the label.
        this.newLabel.visibility = if (newCamera.createdAtDate?.after(this.settings.lastUsedTime) == true) View.VISIBLE else View.GONE
        // An equal camera returns here, so rebinding it does not restart its stream.
        if (camera == newCamera) {
            // Already displaying this camera
            return
        }

        camera = newCamera
        setNameAndLocation(newCamera.name, newCamera.location)
        updateFavourite(newCamera, newCamera.favourite)
        startStream(newCamera.streamUri)
    }

    override fun onAttachView() {
        // Set before the check so a later startStream also knows playback is wanted.
        playbackRequested = true
        // If video is not playing re-start it
        if (!videoView.isPlaying) {
            // The placeholder state shows until the player reports the first rendered frame.
            CameraItemPlaceholderState.INSTANCE.render(this)
            videoView.start()
        }
    }

    private fun startStream(streamingUri: String) {
        videoView.visibility = View.VISIBLE
        snapshotImageView.visibility = View.GONE
        videoView.setVideoURI(Uri.parse(streamingUri), false)
        videoView.setOnInfoListener { _, what, _ ->
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                CameraItemVisibleState.INSTANCE.render(this@CameraItemViewHolder)
            }
            false
        }
        // Both error and completion end in the offline state, rendered through the shared
        // scheduler rather than inside the player callback; returning true marks the error
        // handled.
        videoView.setOnErrorListener { _, what, arg2 ->
            Timber.e("VideoPlayback Error, %d, %d", what, arg2)
            AppUtils.getSharedInstance().schedule {
                CameraItemOfflineState.INSTANCE.render(this@CameraItemViewHolder)
            }
            true
        }
        videoView.setOnCompletionListener {
            Timber.e("VideoPlayback Completed")
            AppUtils.getSharedInstance().schedule {
                CameraItemOfflineState.INSTANCE.render(this@CameraItemViewHolder)
            }
        }
        // Playback starts here only if the holder is attached; otherwise onAttachView starts it
        // later.
        if (playbackRequested) {
            onAttachView()
        }
    }

    private fun updateFavourite(camera: WorldCamera, favourite: Boolean) {
        updateFavouriteButton(camera.isOwnedByCurrentUser, favourite)
    }

    //update favourite button states
    private fun updateFavouriteButton(isCameraSharedByCurrentUser: Boolean, isFavourite: Boolean) {
        // Cameras owned by the current user get the settings button; all others get the favourite
        // button with a selected or default icon.
        if (isCameraSharedByCurrentUser) {
            settingsButton.visibility = View.VISIBLE
            favouriteButton.visibility = View.GONE
        } else if (!isCameraSharedByCurrentUser) {
            settingsButton.visibility = View.GONE
            favouriteButton.visibility = View.VISIBLE
            favouriteButton.setImageResource(if (isFavourite) CameraCreator.ic_favourites_selected else CameraCreator.ic_favourites_default)
        }
    }

    private fun setNameAndLocation(name: String, location: String?) {
        nameTextView.text = name
        // A null location leaves the subtitle empty.
        subtitleTextView.text = location
    }

    companion object

}
