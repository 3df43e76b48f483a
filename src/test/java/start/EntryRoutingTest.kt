/*
 * Builds the entry activity twice under Robolectric, first with onboarding unseen and then with it
 * marked seen, and checks the data URI of the intent each one starts. routeFromEntry makes a new
 * activity on each call, idles the main looper before and after cancelling the invite dialog, and
 * returns the first intent that activity started.
 */
package start

import android.content.Intent
import android.os.Looper
import app.config.BaseApplication
import com.welvarel.ui.activities.entry.EntryActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The launcher routes a first run to onboarding, a later one to the home screen. */
@RunWith(RobolectricTestRunner::class)
class EntryRoutingTest {

    private fun routeFromEntry(): Intent {
        val entry = Robolectric.buildActivity(EntryActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // This host has no Play services: the invite lookup shows its dialog, which the user dismisses.
        ShadowDialog.getLatestDialog()?.cancel()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return shadowOf(entry).nextStartedActivity
    }

    @Test
    fun firstRunOpensOnboardingThenHome() {
        assertEquals("owlr://onboarding/welcome", routeFromEntry().data.toString())

        // Set between the two calls, since each new entry activity routes by this flag.
        BaseApplication.getInstance().getAppComponent().getOwlrPreferences().setOnboardingSeen(true)
        assertEquals("owlr://home", routeFromEntry().data.toString())
    }
}
