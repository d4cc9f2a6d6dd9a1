/*
 * platformImplementations is the single shared instance. defaultRandom builds a new
 * ThreadLocalRandomProvider on every call, and subclasses may override it.
 */
package app.platform

import app.random.RandomSource
import app.random.ThreadLocalRandomProvider

/**
 * What the platform provides: here, the source of default random numbers.
 */
open class PlatformImplementations {
    open fun defaultRandom(): RandomSource = ThreadLocalRandomProvider()
}

@JvmField
val platformImplementations: PlatformImplementations = PlatformImplementations()
