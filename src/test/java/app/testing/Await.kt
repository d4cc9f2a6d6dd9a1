/*
 * Polling helper behind every wait in these tests. The condition is checked right after the looper
 * is drained and before the deadline is tested. A condition already true therefore returns without
 * sleeping, and one met on the last round still passes.
 */
package app.testing

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [condition] holds: network answers come on OkHttp threads and are
 * posted to the main looper. Each round also moves the looper's clock on by a few milliseconds, so
 * animations and short delayed posts complete. Fails after [timeoutMs] of real time.
 */
fun awaitMain(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val looper = shadowOf(Looper.getMainLooper())
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        looper.idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met within $timeoutMs ms")
        // The real 10 ms sleep gives background threads time to post their answers before the
        // looper is run again.
        Thread.sleep(10)
        looper.idleFor(Duration.ofMillis(10))
    }
}
