/*
 * Returns the Random held by its own RandomStorage on each call.
 */
package app.random

import java.util.Random

class ThreadLocalRandomProvider : RandomProvider() {
    private val storage = RandomStorage()

    override fun current(): Random {
        return storage.get()
    }
}
