/*
 * The camera travels in the intent as a Serializable. createComponent reads it back and hands it,
 * with this activity, to CameraSettingsModule, so the injected CameraSettingsPage works on that
 * camera. Toolbar and page attach in onCreate, and the page detaches in onDestroy. Back presses go
 * to the page first.
 */
package com.welvarel.ui.activities.camerasettings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.di.ServiceComponent
import app.navigation.BaseActivity
import app.navigation.ToolbarController
import com.welvarel.controller.R
import com.welvarel.data.WorldCamera

/**
 * Settings of a camera the user added by URL (Navigator.openPublicCameraSettings): a main page with
 * the name, location and stream URL and a delete button, and one edit page for each value
 * (CameraSettingsPage switches the pages). Back from an edit page returns to the main page.
 */
class PublicCameraSettingsActivity : BaseActivity<CameraSettingsComponent>() {

    lateinit var toolbarController: ToolbarController
    lateinit var controller: CameraSettingsPage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        toolbarController.attachToolbar(findViewById(R.id.toolbar))
        controller.attach(getRootView())
    }

    override fun onStart() {
        super.onStart()

        toolbarController.setTitleRes(R.string.camera_settings_title)
        toolbarController.showBackButton()
    }

    override fun onBackPressed() {
        // handleBack returns true when it used the press, for example to leave an edit page; only
        // otherwise does the activity close.
        if (!controller.handleBack()) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        controller.detach()
    }

    override fun getLayoutId(): Int = R.layout.public_camera_settings_activity

    override fun createComponent(serviceComponent: ServiceComponent): CameraSettingsComponent? {
        // Requires the extra that createIntent puts; if it is missing, the cast throws and the
        // screen cannot start.
        val camera = intent.getSerializableExtra(EXTRA_CAMERA) as WorldCamera
        return CameraSettingsComponentImpl.builder()
            .cameraSettingsModule(CameraSettingsModule(this, camera))
            .component(serviceComponent)
            .build()
    }

    companion object {
        /**
         * Private, so createIntent is the only way callers set this extra.
         */
        private const val EXTRA_CAMERA = "extra_world_camera"

        fun createIntent(context: Context, camera: WorldCamera): Intent =
            Intent(context, PublicCameraSettingsActivity::class.java).putExtra(EXTRA_CAMERA, camera)
    }
}
