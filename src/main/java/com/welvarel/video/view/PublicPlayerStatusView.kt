/*
 * Shows a camera's uppercased name and its location in a bar over a video player, and adapts its
 * visibility and background to the screen orientation. When inflated outside the layout editor, it
 * injects its dependencies through an injector fetched as a named system service from its context.
 * It then registers itself as the overlay controller's controls view, and detaching clears that
 * registration. The title and location are read from the injected camera, so they are filled only
 * after injection in onFinishInflate.
 */
package com.welvarel.video.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.R
import app.di.ViewMembersInjector
import butterknife.bindView
import com.welvarel.data.WorldCamera
import com.welvarel.ui.activities.player.VideoPlayerOverlayController
import java.util.Locale
import javax.inject.Inject

class PublicPlayerStatusView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val mVideoTitle: TextView by bindView(R.id.video_player_status_title_text)
    private val mVideoLocation: TextView by bindView(R.id.video_player_status_location_text)

    @Inject internal lateinit var camera: WorldCamera
    @Inject internal lateinit var videoPlayerActivityOverlayController: VideoPlayerOverlayController

    private fun setTitleAndLocation(title: String?, location: String?) {
        mVideoTitle.text = title!!.toUpperCase(Locale.getDefault())
        mVideoLocation.text = location
    }

    /**
     * Any orientation other than landscape hides the title and uses the sub_toolbar color;
     * landscape shows the title over sub_toolbar_50.
     */
    private fun setupOrientation(orientation: Int) {
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mVideoTitle.visibility = View.GONE
            setBackgroundColor(ContextCompat.getColor(context, R.color.sub_toolbar))
        } else {
            mVideoTitle.visibility = View.VISIBLE
            setBackgroundColor(ContextCompat.getColor(context, R.color.sub_toolbar_50))
        }
    }

    /**
     * Keeps the layout in step when the orientation changes and the view is not recreated.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupOrientation(newConfig.orientation)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the controller's reference so it does not keep pointing at a detached view.
        videoPlayerActivityOverlayController.setControlsView(null)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        if (!isInEditMode) {
            // The context must answer this service name with an object implementing
            // PublicPlayerStatusInjector, or the cast throws.
            @Suppress("UNCHECKED_CAST")
            val injector = context
                    .getSystemService("dagger_service_activity") as PublicPlayerStatusInjector
            injector.inject(this)

            videoPlayerActivityOverlayController.setControlsView(this)
        }

        // A missing location is shown as empty text.
        setTitleAndLocation(camera.name, camera.location ?: "")
        setupOrientation(resources.configuration.orientation)
    }

    interface PublicPlayerStatusInjector { fun inject(activity: PublicPlayerStatusView) }
}
