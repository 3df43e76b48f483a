/*
 * Test helpers that poll a condition while running the Robolectric main looper, so work posted to
 * the main thread can complete. A check that never holds fails the test after 20 seconds.
 */
package app

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import rx.observers.TestSubscriber
import java.time.Duration

/** Runs the main looper, moving its clock on by [step] each time, until [check] holds; fails with [what] after 20 s. */
fun waitFor(what: String = "", step: Duration = Duration.ZERO, check: () -> Boolean) {
    // The deadline uses real time, not the looper's clock, so advancing the looper does not
    // shorten it.
    val end = System.currentTimeMillis() + 20_000
    while (!check() && System.currentTimeMillis() < end) {
        // With the default zero step, only tasks already due run. A positive step also moves the
        // looper clock on, so delayed tasks fire.
        shadowOf(Looper.getMainLooper()).idleFor(step)
        // The real sleep lets background threads make progress between checks.
        Thread.sleep(50)
    }
    // Evaluates the check once more, so a condition that became true at the deadline still passes.
    assertTrue(what, check())
}

/** Runs the main looper until the subscriber has [count] values or ends, without an error. */
fun <T> TestSubscriber<T>.await(count: Int = 1): TestSubscriber<T> {
    // Stops waiting on enough values, completion or an error, so a failed stream does not wait out
    // the full 20 seconds.
    waitFor { onNextEvents.size >= count || onCompletedEvents.isNotEmpty() || onErrorEvents.isNotEmpty() }
    // Fails if anything was emitted as an error, showing the errors themselves.
    assertEquals(emptyList<Throwable>(), onErrorEvents)
    return this
}
