/*
 * Checks the resources against the code in three ways. Every layout under the module's source
 * folder is inflated, and each id that a lookups file lists for it must be found with the listed
 * type. The static int constants of four classes must equal, by name, the fields of the matching R
 * classes. The feature flags, environment, discovery settings and camera scripts must load through
 * their own classes.
 */
package start

import android.view.LayoutInflater
import android.view.View
import app.config.BaseApplication
import app.core.OnboardingCallbacks
import app.core.OnboardingPagerAdapter
import app.res.BoolResourceIds
import app.res.StandaloneResourceIds
import app.config.EnvironmentConfig
import app.discovery.DiscoveryConfig
import com.welvarel.controller.R
import com.welvarel.io.cameras.CameraScriptLoader
import com.welvarel.ui.activities.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The layouts, the resource ids pinned in the code, and the assets through their loaders. */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    private val app = BaseApplication.getInstance()

    /** Layouts whose views take their screen's graph when inflated: their screens' tests build them. */
    private val screenBound = setOf("camera_settings_internal_host_fragment", "discovered_player_activity",
        "discovered_player_controller_fragment", "find_cameras_activity", "public_player_activity",
        "setup_camera_address_fragment")

    @Test
    fun everyLayoutInflatesWithTheViewsItsClassesLookUp() {
        // The activity serves only as a themed context for inflating the layouts.
        val activity = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        val lookups = javaClass.getResource("/start/layout-lookups.txt")!!.readText().lines()
            .filter { it.isNotBlank() && !it.startsWith("#") }.map { it.split(" ") }.groupBy({ it[0] }, { it[1] to it[2] })
        // The path is relative to the working directory, so the test must run from the module
        // folder.
        val layouts = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }.sorted()
        assertTrue(layouts.containsAll(lookups.keys))
        for (layout in layouts - screenBound) {
            val view = LayoutInflater.from(activity).inflate(R.layout::class.java.getField(layout).getInt(null), null)
            for ((id, type) in lookups[layout].orEmpty()) {
                val found = view.findViewById<View>(R.id::class.java.getField(id).getInt(null))
                assertNotNull("$layout: $id", found)
                assertTrue("$layout: $id is ${found!!.javaClass.name}, not $type",
                    generateSequence<Class<*>>(found.javaClass) { it.superclass }.any { it.simpleName == type })
            }
        }
    }

    @Test
    fun idsPinnedInTheCodeMatchTheResourceTable() {
        val pinned = mapOf(StandaloneResourceIds::class.java to R.xml::class.java,
            BoolResourceIds::class.java to R.bool::class.java,
            OnboardingCallbacks::class.java to R.menu::class.java,
            OnboardingPagerAdapter::class.java to R.integer::class.java)
        for ((holder, r) in pinned) {
            val fields = holder.declaredFields.filter { it.type == Int::class.javaPrimitiveType && java.lang.reflect.Modifier.isStatic(it.modifiers) }
            assertTrue(holder.name, fields.isNotEmpty())
            for (field in fields) {
                // getField throws if R has no field with the constant's name, and the two values
                // must be equal, so a renumbered resource fails here.
                assertEquals("${holder.simpleName}.${field.name}", r.getField(field.name).getInt(null), field.getInt(null))
            }
        }
    }

    @Test
    fun assetsLoadThroughTheirLoaders() {
        val flags = app.getAppComponent().getFeatureFlags()
        assertTrue(flags.isYoursEnabled && flags.isDiscoveryEnabled && flags.isFavoritesEnabled && flags.isScriptsEnabled)
        assertEquals("http://127.0.0.1:8181/", EnvironmentConfig.EnvironmentConfigImpl(app).environment.host)
        val discovery = DiscoveryConfig.PropertiesDiscoveryConfig(app)
        assertEquals("127.0.0.1", discovery.discoveryAddress)
        assertTrue(discovery.isFoscamEnabled && discovery.isDlinkEnabled && discovery.isAxisEnabled && discovery.isDiscoverAmcrest)
        val scripts = app.getAppComponent().getCameraRegistry() as CameraScriptLoader
        // Each load must find at least one script and at least one feature entry.
        assertTrue(scripts.loadScripts().toBlocking().single() > 0)
        assertTrue(scripts.loadFeatures().toBlocking().single() > 0)
    }
}
