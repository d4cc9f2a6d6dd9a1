/*
 * Pins down two helpers. cleanText strips surrounding whitespace and control characters and
 * removes every comma, but keeps inner spaces. isValidIndex accepts indices from zero to the last
 * one.
 */
package app.shared

import app.utils.cleanText
import app.utils.isValidIndex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SharedExtensionsTest {
    @Test
    fun cleanTextTrimsControlCharsAndDropsCommas() {
        assertEquals("1250000", "  1,250,000 \n".cleanText())
        assertEquals("1 250", "\t1 250\r".cleanText())
        assertEquals("5", " ,5 ".cleanText())
        assertEquals("", "   ".cleanText())
        assertEquals("", "".cleanText())
    }

    @Test
    fun isValidIndexChecksTheBoundsOfAFilledList() {
        val list = listOf("a", "b", "c")
        assertTrue(list.isValidIndex(0))
        assertTrue(list.isValidIndex(2))
        assertFalse(list.isValidIndex(3))
        assertFalse(list.isValidIndex(-1))
    }

    /**
     * On an empty list, 0 is accepted although no element sits there; only the negative index
     * fails.
     */
    @Test
    fun isValidIndexOnAnEmptyListAcceptsAnyNonNegativeIndex() {
        assertTrue(emptyList<String>().isValidIndex(0))
        assertFalse(emptyList<String>().isValidIndex(-1))
    }
}
