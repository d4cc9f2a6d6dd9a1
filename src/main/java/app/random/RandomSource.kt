/*
 * Abstract integer source whose companion is itself an instance. The companion forwards nextInt to
 * a platform default that is created once, when the companion initializes.
 */
package app.random

import app.platform.platformImplementations
import java.io.Serializable

abstract class RandomSource internal constructor() {
    abstract fun nextInt(): Int

    companion object DefaultRandomSource : RandomSource(), Serializable {
        private val defaultInstance: RandomSource = platformImplementations.defaultRandom()

        override fun nextInt(): Int {
            return defaultInstance.nextInt()
        }
    }
}
