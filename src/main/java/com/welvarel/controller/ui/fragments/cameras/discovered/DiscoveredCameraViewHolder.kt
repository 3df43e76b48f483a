/*
 * Holds one row of the discovered-camera list. It shows the camera's name and ip:port and forwards
 * taps on its setup and remove buttons to externally set listeners, passing the camera last bound.
 * The holder is its own click listener, registered on both buttons at construction.
 */
package com.welvarel.controller.ui.fragments.cameras.discovered

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import camera.list.holders.CameraViewHolder.DiscoveredCameraAddListener
import camera.list.holders.CameraViewHolder.DiscoveredCameraSelectListener
import butterknife.bindView
import com.welvarel.controller.R
import com.welvarel.data.DiscoveredCamera

class DiscoveredCameraViewHolder(itemView: View) : BaseCameraItemViewHolder(itemView), View.OnClickListener {

    internal val nameModelTextView: TextView by bindView(R.id.discovered_camera_name_model_text)
    internal val addressTextView: TextView by bindView(R.id.discovered_camera_address_text)

    internal val removeImageButton: ImageButton by bindView(R.id.discovered_camera_remove_image_button)
    internal val setupButton: Button by bindView(R.id.discovered_camera_setup_button)
    var removeListener: DiscoveredCameraSelectListener? = null
    var setupListener: DiscoveredCameraAddListener? = null

    var camera: DiscoveredCamera? = null
        private set

    init {
        setupButton.setOnClickListener(this)
        removeImageButton.setOnClickListener(this)
    }

    override fun onAttachView() {

    }

    override fun onDetachView() {

    }

    /**
     * Taps before any camera is bound, or with no listener set, are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.discovered_camera_remove_image_button -> {
                camera?.let { removeListener?.select(it) }
            }
            R.id.discovered_camera_setup_button -> {
                camera?.let { setupListener?.add(it) }
            }
        }
    }

    fun bind(camera: DiscoveredCamera?) {
        // A null camera leaves the previously bound camera and texts in place.
        if (camera == null) return;
        this.camera = camera

        val name = camera.name
        // Falls back to the model when the name is null or blank, then strips every occurrence of
        // the manufacturer text; for example, model Acme X100 with manufacturer Acme shows X100.
        val nameOrModel = if (name.isNullOrBlank()) { camera.cameraModel } else { name }
        nameModelTextView.text = nameOrModel.replace(camera.cameraManufacturer, "").trim()

        addressBuilder.setLength(0)
        addressTextView.text = addressBuilder
            .append(camera.ipAddress).append(':').append(camera.port)
            .toString()
    }

    companion object {

        /**
         * One builder serves every instance, created with an initial capacity of 23.
         */
        private val addressBuilder = StringBuilder(23)
    }
}
