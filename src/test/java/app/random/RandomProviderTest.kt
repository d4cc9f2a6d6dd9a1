/*
 * Checks that ThreadLocalRandomProvider returns one Random per thread, the same instance again on
 * repeated calls from that thread and a different one on another thread. It also checks that both
 * it and RandomSource give varied ints.
 */
package app.random

import java.util.Random
import kotlin.concurrent.thread
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class RandomProviderTest {
    @Test
    fun givesNumbersFromOneRandomPerThread() {
        val provider = ThreadLocalRandomProvider()
        assertSame(provider.current(), provider.current())
        var other: Random? = null
        // join waits for the other thread, so other is set before it is compared.
        thread { other = provider.current() }.join()
        assertNotSame(provider.current(), other)
        assertTrue((1..20).map { provider.nextInt() }.toSet().size > 1)
        assertTrue((1..20).map { RandomSource.nextInt() }.toSet().size > 1)
    }
}
