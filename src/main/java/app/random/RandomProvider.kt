/*
 * nextInt calls current() each time, so whichever Random it returns then supplies the number.
 */
package app.random

import java.util.Random

/**
 * A RandomSource that takes its numbers from the java.util.Random that current() gives.
 */
abstract class RandomProvider : RandomSource() {
    abstract fun current(): Random

    override fun nextInt(): Int = current().nextInt()
}
