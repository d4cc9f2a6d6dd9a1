/*
 * Checks that the KotlinStrings wrappers for split, indexOf, lastIndexOf and the number parsers
 * pass their arguments through and return what the Kotlin standard library functions return.
 */
package app.library

import utils.KotlinStrings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LibraryStringsTest {
    @Test
    fun forwardsSplitIndexAndNumberParse() {
        // the trailing mask marks arguments left at their defaults
        assertEquals(listOf("a", "b", "c"), KotlinStrings.split("a,b;c", charArrayOf(',', ';'), true, 1, 6, null))
        // The mask of 6 in the line above sets bits 1 and 2, so ignoreCase and limit fall back to
        // their defaults and the full split gives a, b and c; here the mask of 2 keeps limit 2, so
        // the split stops after the first comma and gives a and "b,c".
        assertEquals(listOf("a", "b,c"), KotlinStrings.split("a,b,c", arrayOf(","), false, 2, 2, null))
        assertEquals(3, KotlinStrings.indexOf("banana", 'a', 2, false, 0, null))
        // The mask of 2 defaults the start index, so the 0 passed here is ignored and the search
        // runs backwards from the end of "banana", finding the last 'a' at 5.
        assertEquals(5, KotlinStrings.lastIndexOf("banana", 'a', 0, false, 2, null))
        assertEquals(42, KotlinStrings.toIntOrNull("42"))
        assertNull(KotlinStrings.toIntOrNull("4x2"))
        assertEquals(9_000_000_000L, KotlinStrings.toLongOrNull("9000000000"))
    }
}
