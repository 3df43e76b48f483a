/*
 * Hosts camera settings in a single container. Its first fragment is CameraSettingsFragment, and
 * later screens are pushed through showFragment. The Dagger component is built in createComponent
 * from the DiscoveredCamera carried by the launching intent, and that step also sets the camera id
 * reported to fragments. The billing manager follows the activity lifecycle: owned purchases are
 * reloaded on each resume, its processor is disposed on destroy, and activity results for request
 * codes other than 104 are handed to it.
 */
package com.welvarel.controller.ui.activities.camerasettings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.alert.billing.BillingManager2
import app.di.ServiceComponent
import app.navigation.BaseActivity
import app.navigation.ToolbarController
import com.welvarel.controller.R
import com.welvarel.controller.ui.activities.setup.CameraIdCallbacks
import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback
import com.welvarel.controller.ui.fragments.camerasettings.CameraSettingsFragment
import com.welvarel.data.DiscoveredCamera
import javax.inject.Inject

class CameraSettingsActivity : BaseActivity<CameraSettingsComponent>(),
    FragmentNavigator,
    CameraIdCallbacks, CameraSetupNextCallback {

    @Inject
    lateinit var toolbarController: ToolbarController

    @Inject
    lateinit var billingController: BillingManager2

    private var cameraId: String? = null

    override fun getCameraId(): String? = cameraId

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // A successful result for this request closes the top fragment; any other result for
            // it is ignored.
            104 -> {
                if (resultCode == Activity.RESULT_OK) {
                    supportFragmentManager.popBackStack()
                }
            }
            else -> billingController.handleActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        toolbarController.attachToolbar(findViewById<Toolbar>(R.id.toolbar))
        toolbarController.showBackButton()

        // After recreation the fragment manager restores the existing fragment, so adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.container, CameraSettingsFragment(), null)
            transaction.commit()
        }
    }

    override fun onDestroy() {
        billingController.disposeProcessor()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        billingController.loadOwnedPurchases()
    }

    override fun getLayoutId() = R.layout.camera_settings_activity

    override fun createComponent(component: ServiceComponent): CameraSettingsComponent {
        // The launching intent must carry a DiscoveredCamera under cameraExtraKey; the non-null
        // cast throws otherwise.
        val discoveredCamera = intent.getSerializableExtra(cameraExtraKey) as DiscoveredCamera
        cameraId = discoveredCamera.cameraId
        return DaggerCameraSettingsComponent.builder()
            .setApplicationComponent(component)
            .setCameraSettingsModule(CameraSettingsModule(this, discoveredCamera.cameraId))
            .build()
    }

    override fun showFragment(fragmentClazz: Class<out Fragment>) {
        val fragment: Fragment
        // The class needs an accessible no-argument constructor. If instantiation fails, the call
        // returns and nothing is shown.
        try {
            fragment = fragmentClazz.newInstance()
        } catch (ignored: InstantiationException) {
            return
        } catch (ignored: IllegalAccessException) {
            return
        }

        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()

        // Enter and exit slide from right to left, and the pop pair reverses them when the back
        // stack entry is popped.
        transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left, R.anim.in_from_left, R.anim.out_to_right)
        // Each shown fragment becomes a back stack entry, so Back returns to the previous screen.
        transaction.addToBackStack(null)
        transaction.replace(R.id.container, fragment)
        transaction.commit()
    }

    override fun navigateNext(skip: Int) {}
    override fun setCameraId(cameraId: String) {}

    companion object {

        private var cameraExtraKey = "extra_camera_settings_discovered_camera"
    }
}
