package app.library

import o9.g_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LibraryStringsTest {
    @Test
    fun forwardsSplitIndexAndNumberParse() {
        // the trailing mask marks arguments left at their defaults
        assertEquals(listOf("a", "b", "c"), g_2.h0("a,b;c", charArrayOf(',', ';'), true, 1, 6, null))
        assertEquals(listOf("a", "b,c"), g_2.i0("a,b,c", arrayOf(","), false, 2, 2, null))
        assertEquals(3, g_2.M("banana", 'a', 2, false, 0, null))
        assertEquals(5, g_2.R("banana", 'a', 0, false, 2, null))
        assertEquals(42, g_2.f("42"))
        assertNull(g_2.f("4x2"))
        assertEquals(9_000_000_000L, g_2.h("9000000000"))
    }
}
