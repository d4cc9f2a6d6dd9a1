/*
 * Checks that the dispatcher from MainDispatcherLoader runs coroutines on the main looper and
 * respects delay through Robolectric's paused looper clock. The coroutine suspends for one second,
 * so idling without advancing time must leave it unfinished, and advancing one second must run it
 * on the main looper.
 */
package app.mainthread

import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MainDispatcherTest {
    @Test
    fun runsCoroutineOnMainLooper() {
        var ranOn: Looper? = null
        // The dispatcher is nullable, and the non-null assertion makes the test fail at once if no
        // dispatcher was loaded.
        val job = CoroutineScope(MainDispatcherLoader.dispatcher!!).launch {
            delay(1000)
            ranOn = Looper.myLooper()
        }
        val main = shadowOf(Looper.getMainLooper())
        // idle() runs only the tasks that are already due, so the one-second delay keeps the body
        // from running yet.
        main.idle()
        assertNull(ranOn)
        // Moving the looper clock forward by one second makes the delayed resumption due, and the
        // body records the looper it runs on.
        main.idleFor(Duration.ofSeconds(1))
        assertSame(Looper.getMainLooper(), ranOn)
        assertTrue(job.isCompleted)
    }
}
