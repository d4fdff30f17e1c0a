/*
 * Checks the util.ranges helpers: clamping, stepped progressions and IntRange equality, including
 * the exact error messages.
 */
package com.symedor.batteryalert

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import util.ranges.IntRange
import util.ranges.coerceAtLeast
import util.ranges.coerceAtMost
import util.ranges.coerceIn
import util.ranges.downTo
import util.ranges.step
import util.ranges.until

class RangesTest {

    @Test
    fun rangeHelpersFollowTheirRules() {
        assertEquals(3, 5.coerceIn(1, 3))
        assertEquals(1, (-2).coerceIn(1, 3))
        val inverted = assertThrows(IllegalArgumentException::class.java) { 2.coerceIn(3, 1) }
        assertEquals("Cannot coerce value to an empty range: maximum 1 is less than minimum 3.", inverted.message)
        assertEquals(4, 2.coerceAtLeast(4))
        assertEquals(7L, 7L.coerceAtLeast(4L))
        assertEquals(4, 9.coerceAtMost(4))
        assertEquals(3L, 3L.coerceAtMost(4L))

        // 10 downTo 1 step 3 visits 10, 7, 4, 1, so last is 1 and the step is stored as -3.
        val down = 10 downTo 1 step 3
        assertEquals(listOf(10, 1, -3), listOf(down.first, down.last, down.step))
        // Stepping up, last is the final reachable value: 1, 5, 9 for step 4, and 1, 4, 7 for step
        // 3.
        val up = 1 until 10 step 4
        assertEquals(listOf(1, 9, 4), listOf(up.first, up.last, up.step))
        assertEquals(7, (1 until 10 step 3).last)
        val zero = assertThrows(IllegalArgumentException::class.java) { 1 until 10 step 0 }
        assertEquals("Step must be positive, was: 0.", zero.message)

        assertEquals("3..6", (3 until 7).toString())
        // until Int.MIN_VALUE returns the shared EMPTY instance, which is checked by identity.
        assertTrue(3 until Int.MIN_VALUE === IntRange.EMPTY)
        assertTrue(5 in IntRange(1, 5))
        assertFalse(6 in IntRange(1, 5))
        assertTrue(IntRange(5, 2).isEmpty())
        // Any two empty ranges are equal and hash to -1, whatever their bounds.
        assertEquals(IntRange(5, 2), IntRange(1, 0))
        assertEquals(-1, IntRange(5, 2).hashCode())
        assertEquals(-1, IntRange(1, 0).hashCode())
    }
}
