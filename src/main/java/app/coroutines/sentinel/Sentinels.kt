@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines.sentinel

import kotlinx.coroutines.internal.Symbol

/**
 * Marker symbols from kotlinx internals, reachable only through the file-level suppression.
 */
internal object Sentinels {
    val nullSentinel =
        Symbol(
            "NULL"
        )
    val uninitializedSentinel =
        Symbol(
            "UNINITIALIZED"
        )
    val doneSentinel =
        Symbol(
            "DONE"
        )
}
